/*
 * Handles the referral dialog's submit button: the code is sent as typed, empty or not, and the
 * host hears of it before dismiss() closes the dialog.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextRegular;

class ReferralSubmitListener implements View.OnClickListener {
    final ReferralCodeDialog dialog;
    final EditTextRegular input;

    ReferralSubmitListener(ReferralCodeDialog dialog, EditTextRegular input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        dialog.args.putString("referral_string", input.getText().toString());
        dialog.callback.onSupportDialogPositiveClick(dialog, dialog.args, dialog.dialogId);
        dialog.dismiss();
    }
}
