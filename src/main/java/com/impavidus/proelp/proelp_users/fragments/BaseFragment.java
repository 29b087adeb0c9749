/*
 * Base for the app's fragments. It keeps the host activity as both context and activity, and it
 * requires the host to implement ChangeFragmentListener. It also offers helpers for toasts,
 * delayed keyboard display and a one-time global layout listener. onAttach sets context and
 * activity and builds the toast, and onCreate later refreshes both from getActivity(). onReady and
 * onPageChanged are empty hooks for subclasses.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import main.java.com.impavidus.proelp.proelp_users.interfaces.ChangeFragmentListener;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

public class BaseFragment extends Fragment {

    Context context;
    public String tag;
    /**
     * Guards observeLayout so the layout listener is registered at most once per fragment
     * instance.
     */
    private boolean listening = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SubFragmentLayoutListener(this);
    private ChangeFragmentListener changeFragmentListener;
    ViewGroup attachedView;
    Activity activity;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        context = getActivity();
        activity = getActivity();
        // The runtime subclass's simple name, so log tags name the concrete fragment.
        tag = getClass().getSimpleName();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        this.activity = activity;
        // A bare Toast has no view, so the first showToast call throws inside its try and the
        // catch replaces this toast with Toast.makeText.
        toast = new Toast(context);
        try {
            // A host that does not implement ChangeFragmentListener fails attachment with a
            // ClassCastException naming the host class.
            changeFragmentListener = (ChangeFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " does not implement ChangeFragment interface");
        }
    }

    protected void postDelayedShow(View view) {
        view.postDelayed(new ShowKeyboardRunnable(this, view), 50);
    }

    private Toast toast;

    protected void showToast(String message) {
        try {
            // Throws while the current toast has no view, which routes to the catch and a freshly
            // built toast; the message itself is displayed by AppUtils.showStyledToast below.
            toast.getView().isShown();
            toast.setText(message);
        } catch (Exception e) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        AppUtils.showStyledToast(context, message);
    }

    protected void observeLayout(ViewGroup view) {
        if (!listening) {
            attachedView = view;
            // A null view is ignored and leaves listening false, so a later call can still
            // register.
            if (attachedView != null) {
                attachedView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                listening = true;
            }
        }
    }

    protected void onReady() {
    }

    protected void onPageChanged(int position) {
    }
}
