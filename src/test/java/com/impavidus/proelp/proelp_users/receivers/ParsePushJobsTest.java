/*
 * Checks the app's Parse push receiver. A push broadcast with the receive action, carrying its
 * JSON in the com.parse.Data extra, is sent to the app's own package and the main looper is idled
 * so the receiver runs. The shown notification must take its title and text from that JSON, use
 * the launcher icon and have a large icon. Its tap intent must be a broadcast with Parse's open
 * action and the same JSON.
 */
package main.java.com.impavidus.proelp.proelp_users.receivers;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.impavidus.proelp.proelp_users.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParsePushJobsTest extends AppTestCase {

    /** J64: a Parse push shows a notification with the app icon, whose tap comes back as Parse's open intent. */
    @Test
    public void pushShowsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to receivers in the app's own package. The data extra is a
        // JSON string, not a bundle.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", new JSONObject().put("title", "ProElp")
                        .put("alert", "Dr Asha Rao answered your question").toString()));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for one push.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("ProElp", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Dr Asha Rao answered your question", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_launcher, shown.getSmallIcon().getResId());
        assertNotNull(shown.getLargeIcon());

        // a tap on it is sent back to this receiver as Parse's open intent
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The content intent is a broadcast PendingIntent rather than an activity start. Its saved
        // intent keeps the push JSON, so the alert text comes back unchanged.
        assertTrue(shadowOf(shown.contentIntent).isBroadcast());
        assertEquals("com.parse.push.intent.OPEN", tap.getAction());
        assertEquals(app.getPackageName(), tap.getPackage());
        assertEquals("Dr Asha Rao answered your question", new JSONObject(tap.getStringExtra("com.parse.Data")).getString("alert"));
    }
}
