/*
 * Handles the confirm tap of a OneOptionDialog by passing the dialog, its id and its args to the
 * dialog's callback as a positive click, then dismissing it.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final OneOptionDialog dialog;

    ConfirmClickListener(OneOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onDialogPositiveClick(dialog, dialog.dialogId, dialog.args);
        dialog.dismiss();
    }
}
