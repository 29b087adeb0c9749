package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

/**
 * Dismisses before reporting. The parent gets rateUsArgs and rateUsDialogId, not RatingDialog's own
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
        dialog.rateUsCallback.onSupportDialogNegativeClick(dialog, dialog.rateUsArgs, dialog.rateUsDialogId);
    }
}
