/*
 * Lets the user pick one of up to three days and then a time slot for that day, using two
 * NumberPickers from an inflated layout. setSlots fills in the day labels and each day's slot
 * strings. A change on the day picker goes through DatePickerListener, which stores the day index
 * and calls updateTimePicker to swap in that day's slots. Callers read the two selections back as
 * positions, not as slot strings.
 */
package main.java.com.impavidus.proelp.proelp_users.layouts;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.impavidus.proelp.proelp_users.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Provides a datepicker and a timepicker for booking appointments.
 *
 */
public class AppointmentLayout extends FrameLayout {

    private NumberPicker datePicker;
    private NumberPicker timePicker;
    private String[] firstSlots;
    private String[] secondSlots;
    private String[] thirdSlots;
    private String[] dateLabels;
    /**
     * Index into dateLabels and into the slot arrays, written by DatePickerListener. It stays 0
     * until the day first changes.
     */
    int selectedDateIndex;
    int selectedTimeIndex;

    public int getTimeSelected() {
        return selectedTimeIndex;
    }

    public int getDateSelected() {
        return selectedDateIndex;
    }

    public AppointmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public AppointmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.appointment_scheduler, this);

        datePicker = (NumberPicker) findViewById(R.id.date_picker);
        timePicker = (NumberPicker) findViewById(R.id.time_picker);
        setDividerDrawables();
        datePicker.setOnValueChangedListener(new DatePickerListener(this));

        selectedTimeIndex = timePicker.getValue();
        timePicker.setOnValueChangedListener(new TimePickerListener(this));
    }

    /**
     * Replaces NumberPicker's private divider drawable through reflection. If that field is
     * missing or can't be accessed, the stack trace is printed and both pickers keep the default
     * divider.
     */
    private void setDividerDrawables() {
        try {
            Field declaredField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            declaredField.setAccessible(true);

            declaredField.set(datePicker, ResourcesCompat.getDrawable(getResources(), R.drawable.picker_drawable, null));
            declaredField.set(timePicker, ResourcesCompat.getDrawable(getResources(), R.drawable.picker_drawable, null));
        } catch (NoSuchFieldException nsf) {
            nsf.printStackTrace();
        } catch (IllegalAccessException el) {
            el.printStackTrace();
        }
    }

    /**
     * Updates the timepicker to show valid values
     */
    final void updateTimePicker() {

        // The range is collapsed and the labels cleared first, so no step pairs a wider range with
        // a shorter label array. For example, going from a 2-slot day to a 5-slot day,
        // setMaxValue(4) runs while no labels are set, instead of the old 2.
        timePicker.setMinValue(0);
        timePicker.setMaxValue(0);
        timePicker.setDisplayedValues(null);
        // Only day indexes 0 to 2 have slots. Any other index leaves the picker with the single
        // value 0 and no labels.
        switch (selectedDateIndex) {
            case 0 :
                timePicker.setMaxValue(firstSlots.length - 1);
                timePicker.setDisplayedValues(firstSlots);
                break;
            case 1 :
                timePicker.setMaxValue(secondSlots.length - 1);
                timePicker.setDisplayedValues(secondSlots);
                break;
            case 2 :
                timePicker.setMaxValue(thirdSlots.length - 1);
                timePicker.setDisplayedValues(thirdSlots);
                break;
        }
        // The collapsed range put the picker back on the first slot; the index follows it.
        selectedTimeIndex = timePicker.getValue();
    }


    /**
     * Set the time slots available on each of the 3 days
     * 0th array for day 1, 1st array for day 2 and 2nd array for day 3
     * @param dates list of dates
     */
    public void setSlots(String[] dates, ArrayList<String> firstDaySlots, ArrayList<String> secondDaySlots, ArrayList<String> thirdDaySlots) {
        // Must run before the user changes the day, since updateTimePicker reads these arrays. An
        // empty first-day list becomes the single entry "No Slots", so the picker still shows one
        // row.
        dateLabels = dates;
        if (firstDaySlots.size() == 0) {
            firstSlots = new String[1];
            firstSlots[0] = "No Slots";
        } else {
            firstSlots = new String[firstDaySlots.size()];
            firstSlots = firstDaySlots.toArray(firstSlots);
        }
        secondSlots = new String[secondDaySlots.size()];
        secondSlots = secondDaySlots.toArray(secondSlots);
        thirdSlots = new String[thirdDaySlots.size()];
        thirdSlots = thirdDaySlots.toArray(thirdSlots);
        // Runs for the current day index before the date picker gets its range. Three labels give
        // a date range of 0 to 2.
        updateTimePicker();
        datePicker.setMinValue(0);
        datePicker.setMaxValue(dates.length - 1);
        datePicker.setDisplayedValues(dates);
    }

}
