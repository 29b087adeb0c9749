/*
 * Shows a two-choice rating dialog and reports the choice to the host through
 * SupportDialogCallbacks. Each choice has its own listener class, which logs a "Rate" event
 * through tracker, dismisses, and then sends a negative click for poor or a positive click for
 * good, with args and dialogId. FeedbackDialog and RateUsDialog extend it and replace
 * onCreateDialog.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.interfaces.SupportDialogCallbacks;

public class RatingDialog extends DialogFragment {
    int dialogId;
    SupportDialogCallbacks callback; //listener which is responsible for interaction between dialogFrag and parent activity
    Bundle args;
    Tracker tracker;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SupportDialogCallbacks, or this cast throws
        // ClassCastException.
        callback = (SupportDialogCallbacks) activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // args is restored from the nested "bundle" entry that onSaveInstanceState writes.
        if (savedInstanceState == null)
            args = getArguments();
        else
            args = savedInstanceState.getBundle("bundle");
        // The tracker is fetched before the listeners are attached, since both pass it to
        // Analytics.trackEvent.
        tracker = PEApplication.getTracker();

        // The id always comes from getArguments(), which the fragment keeps across recreation.
        dialogId = getArguments().getInt("id");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater;

        if (getActivity() != null) {
            inflater = LayoutInflater.from(getActivity());
            final View root = inflater.inflate(R.layout.dialog_rate_us, null);

            builder.setView(root);

            View poor = root.findViewById(R.id.feedback_poor);
            View good = root.findViewById(R.id.feedback_good);
            poor.setOnClickListener(new RatingPoorListener(this));

            good.setOnClickListener(new RatingGoodListener(this));
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The args are kept whole, so a recreated dialog hands its parent the same bundle.
        outState.putBundle("bundle", args);
    }
}
