/*
 * Dialog button handler for the PayU payment screen that only dismisses the dialog and leaves the
 * activity and its back-press state unchanged.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.DialogInterface;

class PayUDismissListener implements DialogInterface.OnClickListener {

    final ActivityPayUPayments activity;

    PayUDismissListener(ActivityPayUPayments activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
