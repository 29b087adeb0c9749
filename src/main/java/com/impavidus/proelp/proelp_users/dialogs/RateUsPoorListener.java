package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

/**
 * Dismisses before reporting. The parent receives args3 and dialogId3, not RatingDialog's own
 * fields.
 */
class RateUsPoorListener implements View.OnClickListener {
    final RateUsDialog dialog;

    RateUsPoorListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.callback3.onSupportDialogNegativeClick(dialog, dialog.args3, dialog.dialogId3);
    }
}
