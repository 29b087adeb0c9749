/*
 * Click handler that only dismisses the dialog it was built with and leaves all water alarm data
 * unchanged.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ActivityWaterAlarm alarm;

    final Dialog dialog;

    DismissDialogClickListener(ActivityWaterAlarm a, Dialog d) {
        alarm = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
