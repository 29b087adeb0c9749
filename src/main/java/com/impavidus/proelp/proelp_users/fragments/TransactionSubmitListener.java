/*
 * Submit handler for CheckoutFragment's transaction-id dialog. An empty field shows the
 * please_enter_transaction_id toast and leaves the dialog open. Any other text goes unchanged to
 * verifyTransactionCode.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Dialog;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextMedium;

class TransactionSubmitListener implements View.OnClickListener {
    final CheckoutFragment owner;
    final EditTextMedium transactionIdField;
    final Dialog dialog;
    TransactionSubmitListener(CheckoutFragment owner, EditTextMedium transactionIdField, Dialog dialog) {
        this.owner = owner;
        this.transactionIdField = transactionIdField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty string is rejected; text is not trimmed, so input made only of
        // spaces still goes to verification.
        if (transactionIdField.getText().toString().isEmpty()) {
            owner.showToast(owner.context.getResources().getString(R.string.please_enter_transaction_id));
        } else {
            owner.verifyTransactionCode(transactionIdField.getText().toString());
            // The dialog closes only after verifyTransactionCode has been called with the id.
            dialog.dismiss();
        }
    }
}
