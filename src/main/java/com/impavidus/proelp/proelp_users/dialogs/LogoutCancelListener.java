/*
 * Reports the logout cancel button to the host as a negative click with a null bundle and the
 * dialog's id, then dismisses.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

class LogoutCancelListener implements View.OnClickListener {
    final LogoutDialog dialog;

    LogoutCancelListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.callback.onSupportDialogNegativeClick(dialog, null, dialog.dialogId);
        dialog.dismiss();
    }
}
