/*
 * Forwards each date picker change to AppointmentLayout: the new value becomes the selected day
 * index, and the time picker is rebuilt for that day, which resets the time selection.
 */
package main.java.com.impavidus.proelp.proelp_users.layouts;

import android.widget.NumberPicker;

class DatePickerListener implements NumberPicker.OnValueChangeListener {

    final AppointmentLayout appointmentLayout;

    DatePickerListener(AppointmentLayout appointmentLayout) {
        this.appointmentLayout = appointmentLayout;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        appointmentLayout.selectedDateIndex = newVal;
        appointmentLayout.updateTimePicker();
    }
}
