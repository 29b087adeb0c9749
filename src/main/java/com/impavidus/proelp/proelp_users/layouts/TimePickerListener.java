package main.java.com.impavidus.proelp.proelp_users.layouts;

import android.widget.NumberPicker;

/**
 * Copies the time picker's value into AppointmentLayout.selectedTimeIndex. Nothing in this
 * listener resets it when the day changes.
 */
class TimePickerListener implements NumberPicker.OnValueChangeListener {

    final AppointmentLayout appointmentLayout;

    TimePickerListener(AppointmentLayout appointmentLayout) {
        this.appointmentLayout = appointmentLayout;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        appointmentLayout.selectedTimeIndex = newVal;
    }
}
