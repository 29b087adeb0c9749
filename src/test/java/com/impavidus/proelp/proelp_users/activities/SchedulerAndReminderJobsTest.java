/*
 * Covers two flows. The first is ActivityAppointmentScheduler, where three blocks each pair a day
 * picker with a time-slot picker and Done returns the chosen dates as the result. The second is
 * the video-call reminders that a questions sync schedules through AlarmManager. pick sets a
 * picker value the way a user scroll does, so the screen's listeners rebuild the slot list; at
 * builds the expected Date in the default zone. The reminder test books calls, runs
 * DataDownloadService by hand through sync, and counts the completion broadcasts on the local
 * broadcast manager.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.NumberPicker;

import com.impavidus.proelp.proelp_users.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.services.DataDownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The standalone appointment scheduler (J38) and the video-call reminder alarm (J65). */
public class SchedulerAndReminderJobsTest extends AppTestCase {

    /** What a scroll of the picker to a value does: the value changes and its listener hears it. */
    static void pick(Activity screen, int layout, int picker, int value) {
        // The picker sits inside one of the three appointment blocks, so it is found by the
        // block's layout id and then by the picker id.
        NumberPicker p = screen.findViewById(layout).findViewById(picker);
        // setValueInternal with notify set to true calls the value-change listener, which the
        // public setValue does not.
        ReflectionHelpers.callInstanceMethod(p, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /**
     * Builds a Date from a day offset and a wall-clock time in the default zone; for example at(1,
     * 10, 0) is tomorrow at 10:00 local time.
     */
    static Date at(int daysAhead, int hour, int minute) {
        return Date.from(LocalDate.now().plusDays(daysAhead).atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant());
    }

    /** J38: tomorrow's slots read 10:00 AM to 07:00 PM; three picks, one day changed after its time, come back as three dates on Done. */
    @Test
    public void pickThreeAppointmentTimes() {
        Activity screen = Robolectric.buildActivity(ActivityAppointmentScheduler.class).setup().get();
        NumberPicker time = screen.findViewById(R.id.first_appointment).findViewById(R.id.time_picker);
        // Day value 1 is tomorrow, which has the full day of slots.
        pick(screen, R.id.first_appointment, R.id.date_picker, 1);
        String[] tomorrow = time.getDisplayedValues();
        assertEquals("10:00 AM", tomorrow[0]);
        assertEquals("07:00 PM", tomorrow[time.getMaxValue()]);
        // Index 0 is 10:00 AM and the maximum index is 18: 19 slots, 30 minutes apart, up to 07:00
        // PM.
        assertEquals(18, time.getMaxValue());

        pick(screen, R.id.second_appointment, R.id.date_picker, 2);
        // On day 2, slot 3 is 10:00 plus 3 × 30 minutes, which is 11:30.
        pick(screen, R.id.second_appointment, R.id.time_picker, 3);
        // The third block first takes the last slot of day 1 and then moves to day 2; its time
        // picker falls back to the first slot, 10:00 AM.
        pick(screen, R.id.third_appointment, R.id.date_picker, 1);
        pick(screen, R.id.third_appointment, R.id.time_picker, 18);
        pick(screen, R.id.third_appointment, R.id.date_picker, 2);
        NumberPicker third = screen.findViewById(R.id.third_appointment).findViewById(R.id.time_picker);
        assertEquals("10:00 AM", third.getDisplayedValues()[third.getValue()]);
        screen.findViewById(R.id.btn_done).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<?> dates = (List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("selected_dates");
        // The dates come back in block order, as a serializable list under selected_dates.
        assertEquals(Arrays.asList(at(1, 10, 0), at(2, 11, 30), at(2, 10, 0)), dates);
    }

    /** J38 rule: after 19:00 today has no slots; Done with a pick left on Today is refused, and a later day books. */
    @Test
    public void lateInTheDayTodayIsRefused() {
        // Keeps the default zone, so the finally block restores it for the tests that follow.
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now past 21:00
        int offset = Math.floorMod(21 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        // Picks a fixed offset that puts the local hour at 21. At 06:xx UTC, floorMod(21 - 6, 24)
        // = 15, which is above 14, so it becomes -9, and 06 - 9 gives 21:xx on the previous day.
        // The folding keeps every offset between -9 and +14.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        try {
            Activity screen = Robolectric.buildActivity(ActivityAppointmentScheduler.class).setup().get();
            NumberPicker time = screen.findViewById(R.id.first_appointment).findViewById(R.id.time_picker);
            // With no slots left today, the time picker's first shown value is No Slots.
            assertEquals("No Slots", time.getDisplayedValues()[0]);
            screen.findViewById(R.id.btn_done).performClick();
            assertEquals("Please select a valid slot", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            // Moving all three blocks to day 1 gives each of them valid slots, and Done then
            // finishes the screen.
            for (int layout : new int[]{R.id.first_appointment, R.id.second_appointment, R.id.third_appointment}) {
                pick(screen, layout, R.id.date_picker, 1);
            }
            screen.findViewById(R.id.btn_done).performClick();
            assertTrue(screen.isFinishing());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** J65: a sync with two booked video calls sets one alarm each, once; the alarm shows its message, vibrates 2 s and opens home. */
    @Test
    public void videoCallRemindersAfterSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the cached data, so the sync sees only the calls booked in this test.
        DataCache.clearCache();
        signUp("Meera Das");
        // Rounds now down to whole seconds and adds two hours, so the trigger times compare
        // exactly with the alarms.
        long first = System.currentTimeMillis() / 1000 * 1000 + 2 * 3600000;
        // Two booked calls, one hour apart, each with its own doctor.
        CallJobsTest.bookedQuestion("Dr Rao", 2, first);
        CallJobsTest.bookedQuestion("Dr Iyer", 2, first + 3600000);
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("category", "Doctor")
                .putString("subcategory", "Skin").commit();
        // Clears the static conversations page left by earlier tests before this home is built.
        ActivityHome.conversationFragment = null;
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.onNewIntent(new Intent().putExtra("fragment_position", 1));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // A one-element array lets the anonymous receiver count the broadcasts, because locals
        // captured by an inner class must be effectively final.
        final int[] syncs = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { syncs[0]++; }
        }, new IntentFilter("com.impavidus.proelp.proelp_users.util.api.action.questions_download"));

        // After the first sync's broadcast there must be one alarm per booked call, with trigger
        // times in booking order.
        sync(home);
        waitFor(() -> syncs[0] == 1);
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(Arrays.asList(first, first + 3600000), Arrays.asList(
                alarms.getScheduledAlarms().get(0).getTriggerAtMs(), alarms.getScheduledAlarms().get(1).getTriggerAtMs()));
        // Only the latest toast can be read, so either doctor's name may be in it.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Alarm Set for Video Chat With Dr (Rao|Iyer) on ProElp\\."));
        ShadowToast.reset();
        // A second sync of the same bookings keeps two alarms and shows no toast, so reminders
        // that are already set are not set again.
        sync(home);
        waitFor(() -> syncs[0] == 2);
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(0, ShadowToast.shownToastCount());

        // Drops earlier starts, so the next start read is the one made by the alarm.
        shadowOf(app).clearNextStartedActivities();
        // Firing the earliest alarm delivers its intent; the receiver shows a general message,
        // vibrates for 2000 ms and starts ActivityHome.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        waitFor(() -> "Video Chat With doctor on ProElp".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(ActivityHome.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The pull-to-refresh sync: the app starts DataDownloadService; the system runs it. */
    static void sync(Activity home) {
        // downloadQuestions asks the system to start the service; Robolectric records that start
        // instead of running it, so the test finds the intent and runs the service itself.
        PEApplication.downloadQuestions(home);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services can be started before it, so starts are skipped until the one for
        // DataDownloadService is found.
        while (!DataDownloadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Creates the IntentService with the captured intent and sends it one start command, with
        // flags 0 and start id 1.
        Robolectric.buildIntentService(DataDownloadService.class, service).create().startCommand(0, 1);
    }
}
