/*
 * Dialog button handler for the water alarm. It passes the captured list position and view to
 * confirmEntry and only then dismisses the dialog.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Dialog;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;

class ConfirmClickListener implements View.OnClickListener {
    final ActivityWaterAlarm alarm;

    final int position;

    final TextViewMedium view;

    final Dialog dialog;

    ConfirmClickListener(ActivityWaterAlarm a, int pos, TextViewMedium vm, Dialog d) {
        alarm = a;
        position = pos;
        view = vm;
        dialog = d;
    }
    @Override
    public void onClick(View v) {
        alarm.confirmEntry(position,view);
        dialog.dismiss();
    }
}
