/*
 * Reports CommonDialog's negative button as a neutral click, then dismisses, and that dismissal's
 * onDismiss also sends a negative click.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

class CommonNegativeListener implements View.OnClickListener {
    final CommonDialog dialog;

    CommonNegativeListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onDialogNeutralClick(dialog,dialog.dialogId,dialog.args);
        dialog.dismiss();
    }
}
