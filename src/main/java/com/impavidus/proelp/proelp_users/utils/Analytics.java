/*
 * Sends Google Analytics event hits: each call builds one event from category, action and label,
 * plus a numeric value in the second overload, and hands it to the given tracker. sendEvent and
 * sendValueEvent only forward to the matching trackEvent overload.
 */
package main.java.com.impavidus.proelp.proelp_users.utils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends analytics events. A null tracker sends nothing.
 */
public class Analytics {

    public static void trackEvent(Tracker tracker, String category, String action, String label) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                    .setLabel(label).build());
        }
    }

    /**
     * Same as the first overload but also sets the event's value, for example a count or a
     * duration passed in by the caller.
     */
    public static void trackEvent(Tracker tracker, String category, String action, String label, long value) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                    .setLabel(label).setValue(value).build());
        }
    }

    public static void sendEvent(Tracker tracker, String category, String action, String label) {
        trackEvent(tracker, category, action, label);
    }

    public static void sendValueEvent(Tracker tracker, String category, String action, String label, long value) {
        trackEvent(tracker, category, action, label, value);
    }
}
