/*
 * Reports CommonDialog's positive button with its id and args, then dismisses; onDismiss then
 * sends the host a negative click too.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

class CommonPositiveListener implements View.OnClickListener {
    final CommonDialog dialog;

    CommonPositiveListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onDialogPositiveClick(dialog, dialog.dialogId, dialog.args);
        dialog.dismiss();
    }
}
