/*
 * Handles a tap on the add-water button of ActivityWaterAlarm. It logs an analytics event, hides
 * the guide text, appends an entry stamped with the current time to the shared DataCache.contacts
 * list, adds a fixed 300 to the static totalMl counter, and then refreshes the progress display
 * and the list.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.model.general.LimitedText;

class AddWaterClickListener implements View.OnClickListener {
    final ActivityWaterAlarm alarm;

    AddWaterClickListener(ActivityWaterAlarm a) {
        alarm = a;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(alarm.tracker, "Water Alarm", "Water Float Button Clicked", "");
        if (alarm.guideText.getVisibility() == View.VISIBLE) {
            alarm.guideText.setVisibility(View.GONE);
        }
        // Uses a 12-hour clock with an AM/PM marker and no date, so a tap at 14:05 is stored as
        // "02:05 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String currentDateTimeString = sdf.format(Calendar.getInstance()
                .getTime());
        LimitedText entry =
                new LimitedText(currentDateTimeString);
        DataCache.contacts.add(entry);
        ActivityWaterAlarm.totalMl = ActivityWaterAlarm.totalMl + 300;
        alarm.updateProgress();
        // The new entry was added last, so its index is size minus one; this works only because
        // the add above runs first.
        alarm.adapter.notifyItemInserted(DataCache.contacts.size() - 1);
    }
}
