/*
 * Base support-library fragment that caches its host activity as context and requires that host to
 * implement ChangeFragmentListener. Through BaseFragmentLayoutListener, it turns layout passes of
 * its own root view into the hooks onKeyboardHeightChanged and onKeyboardHidden. The listener is
 * registered in onViewCreated and removed in onDestroyView, so the hooks only fire while a view
 * exists.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.interfaces.ChangeFragmentListener;

public class SupportBaseFragment extends Fragment {
    Activity activity;
    Context context;
    private ChangeFragmentListener changeListener;
    /**
     * Package-private so BaseFragmentLayoutListener can measure it.
     */
    ViewGroup rootView;
    public String tag;
    private Toast toast;
    private boolean visible = false;
    /**
     * One instance per fragment, so the object added in onViewCreated is the same one removed in
     * onDestroyView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new BaseFragmentLayoutListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        this.activity = getActivity();
        this.tag = getClass().getSimpleName();
    }

    @Override
    public Context getContext() {
        if (this.context == null) {
            this.context = getActivity();
        }
        return this.context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.activity = activity;
        this.toast = new Toast(this.context);
        if (activity instanceof ChangeFragmentListener) {
            this.changeListener = (ChangeFragmentListener) activity;
            return;
        }
        throw new ClassCastException(activity.getClass().getSimpleName() + " does not implement ChangeFragment interface");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment's own layout shrinks while the keyboard shows.
        rootView = (ViewGroup) view;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDestroyView();
    }

    protected void showToast(String message) {
        try {
            // A Toast built with new Toast(context) has no view, so the first call throws here and
            // the catch builds a makeText toast; later calls only replace its text.
            this.toast.getView().isShown();
            this.toast.setText(message);
        } catch (Exception e) {
            this.toast = Toast.makeText(this.context, message, Toast.LENGTH_SHORT);
        }
        // What the user sees comes from AppUtils.showStyledToast, not from the toast field.
        AppUtils.showStyledToast(context, message);
    }

    /**
     * Called on every layout pass while the keyboard is judged open, so the same height can arrive
     * more than once; subclasses override it.
     */
    protected void onKeyboardHeightChanged(int height) {
    }

    protected void onKeyboardHidden() {
    }
}
