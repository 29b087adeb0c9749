/*
 * Saves an edited water entry from the edit dialog. The amount typed in mlAmountText replaces the
 * entry's old amount in the running total. The entry at position gets the new limit and the time
 * text, and then the progress display and that list row are refreshed.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Dialog;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

class SaveWaterAmountClickListener implements View.OnClickListener {
    final ActivityWaterAlarm alarm;

    final Dialog dialog;

    final TextViewMedium volumeView;

    final int position;

    final TextViewRegular timeView;

    SaveWaterAmountClickListener(ActivityWaterAlarm a, Dialog d, TextViewMedium vv, int pos, TextViewRegular tv) {
        alarm = a;
        dialog = d;
        volumeView = vv;
        position = pos;
        timeView = tv;
    }

    @Override
    public void onClick(View v) {
        // Input that is empty or exactly "0" is rejected with a toast. The dialog closes in both
        // branches.
        if (!alarm.mlAmountText.getText().toString().isEmpty() &&
                !alarm.mlAmountText.getText().toString().equals("0")) {
            // Takes the old amount from the label as the text before the first "m", so "300ml"
            // gives "300".
            String s[] = volumeView.getText().toString().split("m");
            // Changes the total by new minus old: with a total of 900, an old amount of 300 and a
            // new amount of 500, the total becomes 1100.
            ActivityWaterAlarm.totalMl = Integer.parseInt(alarm.mlAmountText.getText().toString()) -
                    Integer.valueOf(s[0]) + ActivityWaterAlarm.totalMl;
            DataCache.contacts.get(position).setLimit(Integer.parseInt(alarm
                    .mlAmountText.getText().toString()));
            DataCache.contacts.get(position).setText(timeView.getText()
                    .toString());
            alarm.updateProgress();
            alarm.adapter.notifyItemChanged(position);
            dialog.dismiss();
        } else {
            AppUtils.showStyledToast(alarm, "Please select valid amount");
            dialog.dismiss();
        }
    }
}
