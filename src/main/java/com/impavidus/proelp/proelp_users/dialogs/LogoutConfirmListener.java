/*
 * Reports the logout confirm button to the host as a positive click with a null bundle and the
 * dialog's id, then dismisses.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {
    final LogoutDialog dialog;

    LogoutConfirmListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.callback.onSupportDialogPositiveClick(dialog, null, dialog.dialogId);
        dialog.dismiss();
    }
}
