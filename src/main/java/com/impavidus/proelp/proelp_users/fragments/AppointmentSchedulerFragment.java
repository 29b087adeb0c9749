/*
 * Builds three identical appointment pickers, each offering half-hour slots for today, tomorrow
 * and the day after, and returns the three chosen times to the calling activity. onCreateView
 * first computes each day's window in epoch seconds with initTimeSlots. It then walks those
 * windows in 1800-second steps with buildTimeLabels, filling parallel label and timestamp lists,
 * and hands the labels to every picker. On Done, each picker's day index and time index are looked
 * up in slotSeconds to rebuild a Date, and the three Dates go back as an activity result before
 * the activity finishes.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.layouts.AppointmentLayout;

public class AppointmentSchedulerFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = AppointmentSchedulerFragment.class.getSimpleName();
    private AppointmentLayout firstAppointment;
    /**
     * Indexes 0, 1 and 2 follow the order of the days array and of slotSeconds.
     */
    private ArrayList<Long> dayEnds;
    private AppointmentLayout secondAppointment;
    private ArrayList<Date> selectedDates;
    private long nowMillis;
    /**
     * First slot of each day; index 0 depends on the current time, and the others are fixed
     * offsets from the previous day's end.
     */
    private ArrayList<Long> slotStarts;
    private AppointmentLayout thirdAppointment;
    private ArrayList<String> labelsToday;
    private ArrayList<String> labelsTomorrow;
    private ArrayList<String> labelsDayAfter;
    /**
     * One list per day of slot timestamps in seconds; entry i lines up with entry i of that day's
     * label list, which is how a picker's time index maps back to a time.
     */
    private ArrayList<ArrayList<Long>> slotSeconds = new ArrayList<>();
    private Tracker tracker;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        this.tracker = PEApplication.getTracker();

        View v = inflater.inflate(R.layout.fragment_appointment_scheduler, group, false);

        this.firstAppointment = (AppointmentLayout) v.findViewById(R.id.first_appointment);
        this.secondAppointment = (AppointmentLayout) v.findViewById(R.id.second_appointment);
        this.thirdAppointment = (AppointmentLayout) v.findViewById(R.id.third_appointment);
        v.findViewById(R.id.btn_done).setOnClickListener(this);

        initTimeSlots();
        buildTimeLabels();

        // The order must match indexes 0, 1 and 2 of slotSeconds, because getDateSelected() is
        // used directly as that index.
        String[] days = {"Today", "Tomorrow", "Day After"};

        this.firstAppointment.setSlots(days, this.labelsToday, this.labelsTomorrow, this.labelsDayAfter);
        this.secondAppointment.setSlots(days, this.labelsToday, this.labelsTomorrow, this.labelsDayAfter);
        this.thirdAppointment.setSlots(days, this.labelsToday, this.labelsTomorrow, this.labelsDayAfter);
        return v;
    }

    /**
     * Day ends and slot starts are in epoch seconds. Each day ends at 19:00:00 local time.
     */
    private void initTimeSlots() {
        this.nowMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        this.dayEnds = new ArrayList<>(3);
        this.slotStarts = new ArrayList<>(3);
        this.dayEnds.add(calendar.getTimeInMillis() / 1000);
        // Each later day end is the previous one plus 86400 seconds, one 24-hour day.
        this.dayEnds.add(this.dayEnds.get(0) + 86400);
        this.dayEnds.add(this.dayEnds.get(1) + 86400);
        // Today's first slot is the current time in seconds, passed to roundUpToMultiple with 1800
        // for a half-hour grid.
        this.slotStarts.add(CommonUtils.roundUpToMultiple(this.nowMillis / 1000, 1800));
        // 54000 seconds is 15 hours, so tomorrow starts at 19:00 today plus 15 h, which is 10:00;
        // the day after likewise starts at 10:00.
        this.slotStarts.add(this.dayEnds.get(0) + 54000);
        this.slotStarts.add(this.dayEnds.get(1) + 54000);
    }

    private void buildTimeLabels() {
        this.labelsToday = new ArrayList<>();
        this.labelsTomorrow = new ArrayList<>();
        this.labelsDayAfter = new ArrayList<>();
        // A view built again (back from the back stack) starts from three new lists.
        this.slotSeconds.clear();
        this.slotSeconds.add(new ArrayList<Long>());
        this.slotSeconds.add(new ArrayList<Long>());
        this.slotSeconds.add(new ArrayList<Long>());
        String timeFormat = "hh:mm a";
        long time = this.slotStarts.get(0);
        // The test is inclusive, so 19:00 itself is a slot: a start of 18:00 gives 18:00, 18:30
        // and 19:00. If today's start is already past 19:00, the loop never runs and today's lists
        // stay empty.
        while (time <= this.dayEnds.get(0)) {
            String label = CommonUtils.formatTimestamp(time * 1000, timeFormat);
            this.slotSeconds.get(0).add(time);
            this.labelsToday.add(label);
            time += 1800;
        }

        time = this.slotStarts.get(1);
        // From 10:00 to 19:00 inclusive this yields 19 half-hour slots, and the same holds for the
        // day after.
        while (time <= this.dayEnds.get(1)) {
            String label = CommonUtils.formatTimestamp(time * 1000, timeFormat);
            this.slotSeconds.get(1).add(time);
            this.labelsTomorrow.add(label);
            time += 1800;
        }

        time = this.slotStarts.get(2);
        while (time <= this.dayEnds.get(2)) {
            String label = CommonUtils.formatTimestamp(time * 1000, timeFormat);
            this.slotSeconds.get(2).add(time);
            this.labelsDayAfter.add(label);
            time += 1800;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                Analytics.trackEvent(this.tracker, "Appointment Schedular", "Appointment done", "");
                saveSelectedAppointments();
                break;
        }
    }

    private void saveSelectedAppointments() {
        // After 19:00 today has no slots, shown as "No Slots"; a pick left there is refused, as the
        // booking dialog does.
        if (this.slotSeconds.get(0).isEmpty() && (this.firstAppointment.getDateSelected() == 0
                || this.secondAppointment.getDateSelected() == 0 || this.thirdAppointment.getDateSelected() == 0)) {
            Toast.makeText(getActivity(), "Please select a valid slot", Toast.LENGTH_SHORT).show();
            return;
        }
        this.selectedDates = new ArrayList<>();
        // getDateSelected() picks the day list and getTimeSelected() the index within it; neither
        // is checked, so the picker's indexes must follow the lists passed through setSlots.
        int dayOne = this.firstAppointment.getDateSelected();
        int timeOne = this.firstAppointment.getTimeSelected();
        // Seconds times 1000 gives the milliseconds Date expects.
        Date bookedOne = new Date(this.slotSeconds.get(dayOne).get(timeOne) * 1000);
        this.selectedDates.add(bookedOne);

        int dayTwo = this.secondAppointment.getDateSelected();
        int timeTwo = this.secondAppointment.getTimeSelected();
        Date bookedTwo = new Date(this.slotSeconds.get(dayTwo).get(timeTwo) * 1000);
        this.selectedDates.add(bookedTwo);

        int dayThree = this.thirdAppointment.getDateSelected();
        int timeThree = this.thirdAppointment.getTimeSelected();
        Date bookedThree = new Date(this.slotSeconds.get(dayThree).get(timeThree) * 1000);
        this.selectedDates.add(bookedThree);

        // The three dates are logged and handed to the caller.
        Log.d(TAG, "First: " + bookedOne.toString() + "\n Second: " + bookedTwo.toString() + "\n Third: " + bookedThree.toString());
        // ArrayList is Serializable, so the list travels as a serializable extra; a caller must
        // read it with the selected_dates key.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("selected_dates", this.selectedDates));
        getActivity().finish();
    }

    @Override
    public void onPause() {
        // Logged on every pause, so it also fires when Done finishes the activity, not only on a
        // back press.
        Analytics.trackEvent(this.tracker, "Appointment Schedular", "Back Press", "");
        super.onPause();
    }
}
