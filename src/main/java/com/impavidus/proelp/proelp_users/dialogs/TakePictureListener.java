/*
 * Reports the take-picture row as a neutral click with the dialog's args and dialogId; the dialog
 * stays open.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

class TakePictureListener implements View.OnClickListener {
    final UploadFileDialog dialog;

    TakePictureListener(UploadFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onSupportDialogNeutralClick(dialog, dialog.args, dialog.dialogId);
    }
}
