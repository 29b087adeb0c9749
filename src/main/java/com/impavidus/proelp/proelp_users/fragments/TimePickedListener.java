/*
 * Handles a time chosen in a TimePickerDialog for one alarm slot. It shows the time as two-digit
 * hour and minute in the given view, then has the fragment save and schedule the alarm for that
 * slot.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;

class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
    final KnowYourselfFragment fragment;
    /**
     * Alarm code given to both the save and the schedule call.
     */
    final int slot;
    final TextViewMedium timeView;

    TimePickedListener(KnowYourselfFragment knowYourselfFragment, TextViewMedium textViewMedium, int alarmCode) {
        fragment = knowYourselfFragment;
        timeView = textViewMedium;
        slot = alarmCode;
    }

    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // For 7:05, the view shows "07 : 05".
        timeView.setText(KnowYourselfFragment.twoDigits(hourOfDay) + " : " + KnowYourselfFragment.twoDigits(minute));
        fragment.saveAlarmTime(hourOfDay, minute, slot);
        fragment.scheduleAlarms(hourOfDay, minute, slot);
    }
}
