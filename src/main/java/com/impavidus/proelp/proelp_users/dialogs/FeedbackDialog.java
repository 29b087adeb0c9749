/*
 * Shows a feedback form with a title and one text field, and hands the typed text to the host
 * through SupportDialogCallbacks. It extends RatingDialog but replaces onCreateDialog whole, so
 * RatingDialog's layout, tracker and listeners are not used here. FeedbackSubmitListener reads
 * feedbackArgs, feedbackCallback and feedbackDialogId from this dialog.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.interfaces.SupportDialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextRegular;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;

public class FeedbackDialog extends RatingDialog {
    int feedbackDialogId;
    SupportDialogCallbacks feedbackCallback; //listener which is responsible for interaction between dialogFrag and parent activity
    Bundle feedbackArgs;
    Context context;

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach also sets RatingDialog's callback field from the same activity.
        super.onAttach(activity);
        feedbackCallback = (SupportDialogCallbacks) activity;
        context = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // After recreation feedbackArgs is the saved-state bundle itself, so the typed text is
        // later put there rather than in the arguments.
        if (savedInstanceState == null) {
            feedbackArgs = getArguments();
        } else {
            feedbackArgs = savedInstanceState;
        }

        // The id always comes from getArguments(), which the fragment keeps across recreation.
        feedbackDialogId = getArguments().getInt("id");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater;

        if (getActivity() != null) {
            inflater = LayoutInflater.from(getActivity());
            final View root = inflater.inflate(R.layout.dialog_feedback, null);

            builder.setView(root);

            ((TextViewMedium) root.findViewById(R.id.title_dialog_feedback)).setText(context.getResources().getString(R.string.feedback));

            final EditTextRegular input = ((EditTextRegular) root.findViewById(R.id.textInputFeedback));

            (root.findViewById(R.id.btn_submit)).setOnClickListener(new FeedbackSubmitListener(this, input));

        }

        return builder.create();
    }
}
