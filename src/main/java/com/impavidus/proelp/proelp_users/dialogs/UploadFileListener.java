/*
 * Reports the upload-file row as an item click with the dialog's args and dialogId; the dialog
 * stays open.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

class UploadFileListener implements View.OnClickListener {
    final UploadFileDialog dialog;

    UploadFileListener(UploadFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onSupportDialogItemClick(dialog, dialog.args, dialog.dialogId);
    }
}
