/*
 * Writes the time picked in the dialog into the parent listener's timeView as 12-hour text.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TimePickerClickListener parent;
    TimeSetListener(TimePickerClickListener p) {
        parent = p;
    }
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay,
                          int minute) {
        // store the data in one string and set it to text
        Calendar calendar = Calendar.getInstance();
        // Year, month and day are set to zero because only the time of day is formatted, so hour
        // 18 and minute 30 give "06:30 PM".
        calendar.set(0,0,0,hourOfDay,minute);
        String time = (String) DateFormat.format("hh:mm aaa",calendar);
        parent.timeView.setText(time);
    }
}
