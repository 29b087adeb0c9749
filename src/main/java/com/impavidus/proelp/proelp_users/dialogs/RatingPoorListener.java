/*
 * Logs a Rate/Poor event, dismisses RatingDialog, then reports a negative click with its args and
 * dialogId, so the dialog is already closing when the host is called.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class RatingPoorListener implements View.OnClickListener {
    final RatingDialog dialog;

    RatingPoorListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(dialog.tracker, "Rate", "Poor", "");
        dialog.dismiss();
        dialog.callback.onSupportDialogNegativeClick(dialog, dialog.args, dialog.dialogId);
    }
}
