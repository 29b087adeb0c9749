/*
 * Opens a time picker for editing a water entry's time, starting at the current hour and minute.
 * TimeSetListener writes the chosen time into timeView.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

class TimePickerClickListener implements View.OnClickListener {
    final ActivityWaterAlarm alarm;

    final TextViewRegular timeView;

    TimePickerClickListener(ActivityWaterAlarm a, TextViewRegular v) {
        alarm = a;
        timeView = v;
    }

    @Override
    public void onClick(View v) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        // The false argument shows a 12-hour picker with AM/PM, which matches the hh:mm format
        // used for entries.
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                alarm, new TimeSetListener(this), hour,
                min,false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }
}
