package main.java.com.impavidus.proelp.proelp_users.layouts;

import android.widget.NumberPicker;

/**
 * Copies the time picker's value into AppointmentLayout.selectedTimeIndex; a day change resets it
 * in AppointmentLayout.updateTimePicker.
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
