/*
 * Dialog button handler whose onClick does nothing; if the dialog closes, the dialog does it
 * itself.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityWaterAlarm alarm;
    NoOpDialogClickListener(ActivityWaterAlarm a) {
        alarm = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
