package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.AlertDialog;

/**
 * Payment screen that asks before Back leaves a payment in progress.
 */
public class ActivityPayUPayments extends BaseActivity {
    /**
     * Set by PayUExitListener once the user has chosen to leave.
     */
    boolean backPressConfirmed = false;

    @Override
    public void onBackPressed() {
        if (backPressConfirmed) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("Do you want to leave the payment?")
                .setCancelable(true)
                .setPositiveButton("Exit", new PayUExitListener(this))
                .setNegativeButton("Stay", new PayUDismissListener(this))
                .create().show();
    }
}
