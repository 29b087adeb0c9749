/*
 * Logs a Rate/Good event, dismisses RatingDialog, then reports a positive click with its args and
 * dialogId, so the dialog is already closing when the host is called.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class RatingGoodListener implements View.OnClickListener {
    final RatingDialog dialog;

    RatingGoodListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(dialog.tracker, "Rate", "Good", "");
        dialog.dismiss();
        dialog.callback.onSupportDialogPositiveClick(dialog, dialog.args, dialog.dialogId);
    }
}
