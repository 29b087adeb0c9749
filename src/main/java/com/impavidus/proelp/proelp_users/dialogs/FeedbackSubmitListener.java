package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextRegular;

/**
 * Puts the typed text into args2 under "feedback_string", hands args2 to the parent, then
 * dismisses.
 */
class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackDialog feedbackDialog;
    final EditTextRegular input;

    FeedbackSubmitListener(FeedbackDialog f1, EditTextRegular regular) {
        this.feedbackDialog = f1;
        this.input = regular;
    }

    @Override
    public void onClick(View v) {
        // An empty field sends an empty string.
        feedbackDialog.args2.putString("feedback_string", input.getText().toString());
        feedbackDialog.callback2.onSupportDialogPositiveClick(feedbackDialog, feedbackDialog.args2, feedbackDialog.dialogId2);
        feedbackDialog.dismiss();
    }
}
