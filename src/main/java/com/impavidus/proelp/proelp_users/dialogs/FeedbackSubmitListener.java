/*
 * Click handler for FeedbackDialog's submit button; the text is not checked, so an empty field is
 * sent as an empty string.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextRegular;

/**
 * Puts the typed text under "feedback_string" in feedbackArgs, hands that bundle to the parent, then
 * dismisses.
 */
class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackDialog feedbackDialog;
    final EditTextRegular input;

    FeedbackSubmitListener(FeedbackDialog feedbackDialog, EditTextRegular input) {
        this.feedbackDialog = feedbackDialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The key is written into the dialog's own bundle, so it stays there after this click.
        feedbackDialog.feedbackArgs.putString("feedback_string", input.getText().toString());
        // The host is called while the dialog is still showing, before dismiss() runs.
        feedbackDialog.feedbackCallback.onSupportDialogPositiveClick(feedbackDialog, feedbackDialog.feedbackArgs, feedbackDialog.feedbackDialogId);
        feedbackDialog.dismiss();
    }
}
