/*
 * Confirms leaving the PayU screen: backPressConfirmed is set before onBackPressed is called, so
 * that call finds the confirmation already recorded.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.DialogInterface;

class PayUExitListener implements DialogInterface.OnClickListener {

    final ActivityPayUPayments activity;

    PayUExitListener(ActivityPayUPayments activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.backPressConfirmed = true;
        dialog.dismiss();
        activity.onBackPressed();
    }
}
