/*
 * Tests of the Fitness tab's water reminders on ActivityHome, with Robolectric's shadow
 * AlarmManager. openFitnessTab signs up, opens the tab and its reminder screen. pick sets one
 * reminder through the shown TimePickerDialog. alarms turns every scheduled alarm into a sorted
 * map of request code to "HH:mm", checking on the way that each is a daily wake-up alarm in the
 * future aimed at WaterAlarmReceiver. The tests compare that map's text against the expected
 * schedule and read stored preferences and labels back.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.impavidus.proelp.proelp_users.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityChallenges;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHome;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityWaterAlarm;
import main.java.com.impavidus.proelp.proelp_users.receivers.WaterAlarmReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J58: the five water reminders of the Fitness tab; the tab's doors to J59 and J60. */
public class WaterReminderJobsTest extends AppTestCase {

    private ActivityHome openFitnessTab() throws Exception {
        signUp("Water Drinker");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.set_water_alarm).performClick();
        return home;
    }

    /** Taps a reminder row and sets the picker to hour:minute. */
    private static void pick(ActivityHome home, int row, int hour, int minute) {
        home.findViewById(row).performClick();
        // The picker is taken as the most recent dialog, so the row click must be what showed it.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Request code of each scheduled water alarm, mapped to its daily time "HH:mm". */
    private static TreeMap<Integer, String> alarms(Context context) {
        // A TreeMap orders the request codes ascending, so its toString is stable enough to
        // compare as one string.
        TreeMap<Integer, String> times = new TreeMap<>();
        ShadowAlarmManager am = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : am.getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            // Each trigger lies in the future, so a time already past today is scheduled for its
            // next day. Times are formatted in the default time zone.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            assertEquals(WaterAlarmReceiver.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            times.put(shadowOf(alarm.operation).getRequestCode(),
                    new SimpleDateFormat("HH:mm").format(new Date(alarm.getTriggerAtMs())));
        }
        return times;
    }

    private static String label(ActivityHome home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void wakeUpReminderSetAndTurnedOff() throws Exception {
        ActivityHome home = openFitnessTab();
        assertEquals("07 : 00", label(home, R.id.first_alarm));
        pick(home, R.id.wakeup, 6, 30);

        assertEquals("06 : 30", label(home, R.id.first_alarm));
        SharedPreferences prefs = home.getSharedPreferences(home.getPackageName() + "_ReminderDrinkWater", 0);
        // Hour and minute are stored as unpadded strings, "6" and "30", while the label pads them
        // to "06 : 30".
        assertEquals("6", prefs.getString("WakeupKey", null));
        assertEquals("30", prefs.getString("wakeupMinKey", null));
        // One alarm, code 23451, fires 15 minutes after the chosen wake-up time: 06:30 + 15 min =
        // 06:45.
        assertEquals("{23451=06:45}", alarms(home).toString());
        ToggleButton toggle = (ToggleButton) home.findViewById(R.id.wakeup_btn);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals("Alarm Off", ShadowToast.getTextOfLatestToast());
        assertTrue(alarms(home).isEmpty());
        // Turning the reminder off cancels its alarm and stores an empty hour string rather than
        // removing the key.
        assertEquals("", prefs.getString("WakeupKey", null));

        // The tab's doors to the water log (J59) and the challenges (J60).
        home.findViewById(R.id.alarm_button).performClick();
        assertEquals(ActivityWaterAlarm.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.challenges).performClick();
        assertEquals(ActivityChallenges.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderOffsetsTogglesAndRestore() throws Exception {
        ActivityHome home = openFitnessTab();
        pick(home, R.id.lunch, 14, 0);
        pick(home, R.id.sleep, 0, 30);
        pick(home, R.id.breakfast, 23, 0);
        // Dinner is switched on at its default time 20:00.
        home.findViewById(R.id.dinner_btn).performClick();
        // Lunch at 14:00 sets three alarms with codes 23452 to 23454, at 15:00, 13:30 and 17:00.
        // The other four codes come from sleep, breakfast and dinner.
        assertEquals("{23452=15:00, 23453=13:30, 23454=17:00, 23455=00:00, 23456=21:00, 23457=19:00, 23458=23:30}",
                alarms(home).toString());

        // Lunch off cancels all three lunch alarms.
        home.findViewById(R.id.lunch_btn).performClick();
        // Only lunch's three codes disappear; the other reminders' alarms stay scheduled.
        assertEquals("{23455=00:00, 23456=21:00, 23457=19:00, 23458=23:30}", alarms(home).toString());

        // A new Fitness tab shows the stored times with their toggles.
        ActivityHome again = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((ViewPager) again.findViewById(R.id.home_viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // A new activity reads the stored times back into the labels. Lunch keeps its 14:00 time
        // even though its toggle is off and its alarms are cancelled.
        assertEquals("20 : 00", label(again, R.id.fourth_alarm));
        assertTrue(((ToggleButton) again.findViewById(R.id.dinner_btn)).isChecked());
        assertEquals("00 : 30", label(again, R.id.fifth_alarm));
        assertEquals("14 : 00", label(again, R.id.third_alarm));
        assertFalse(((ToggleButton) again.findViewById(R.id.lunch_btn)).isChecked());
    }
}
