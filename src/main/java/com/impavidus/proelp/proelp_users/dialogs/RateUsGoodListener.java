package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

/**
 * Dismisses before reporting. The parent gets rateUsArgs and rateUsDialogId, not RatingDialog's own
 * fields.
 */
class RateUsGoodListener implements View.OnClickListener {
    final RateUsDialog dialog;

    RateUsGoodListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.rateUsCallback.onSupportDialogPositiveClick(dialog, dialog.rateUsArgs, dialog.rateUsDialogId);
    }
}
