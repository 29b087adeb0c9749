package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;

/**
 * Writes the picked time into its view, then saves and schedules the alarm for the slot fixed at
 * construction.
 */
class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
    final KnowYourselfFragment fragment;
    final int slot;
    final TextViewMedium timeView;

    TimePickedListener(KnowYourselfFragment knowYourselfFragment, TextViewMedium textViewMedium, int i) {
        fragment = knowYourselfFragment;
        timeView = textViewMedium;
        slot = i;
    }

    public void onTimeSet(TimePicker timePicker, int i, int i2) {
        // Hour and minute are each formatted by twoDigits and joined with " : ".
        timeView.setText(KnowYourselfFragment.twoDigits(i) + " : " + KnowYourselfFragment.twoDigits(i2));
        // The time is saved first, then scheduled with the same hour, minute and slot.
        fragment.saveAlarmTime(i, i2, slot);
        fragment.scheduleAlarms(i, i2, slot);
    }
}
