/*
 * Tests the water alarm and the floating chat head that ChatHeadService shows over other apps.
 * startHead grants the overlay permission and then creates and starts the service. touch sends one
 * MotionEvent. params reads the WindowManager position of a view, and windows lists the views
 * added to the shadow window manager. Time-based behaviour (the dock animation, the long press,
 * hiding the message, the end of the alarm sound) is reached by advancing the main looper's clock
 * with idleFor rather than by waiting.
 */
package main.java.com.impavidus.proelp.proelp_users.services;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityWaterAlarm;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J66: a water alarm fires; J67: the floating chat head it starts. */
public class ChatHeadJobsTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<ChatHeadService> startHead() {
        // The permission is granted before create; without it the service stops itself and shows
        // nothing, as the last test checks.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<ChatHeadService> controller = Robolectric.buildService(ChatHeadService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static WindowManager.LayoutParams params(View view) {
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @Test
    public void alarmVibratesPlaysAndStartsHead() {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Registers the default notification sound as 800 ms of media, so the shadow player can
        // play it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(800, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, so the test can read the one the alarm
        // makes.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        // Schedules a water alarm one minute ahead with request code 23451. fireAlarm below
        // triggers it at once instead of waiting.
        CommonUtils.scheduleWaterAlarm(app, System.currentTimeMillis() + 60000, 23451);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Clears services started so far, so the next started service is the one the alarm starts.
        shadowOf(app).clearStartedServices();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChatHeadService.class.getName(), started.getComponent().getClassName());
        // One second of looper time passes the 800 ms length, so by then the player has reached
        // END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // The started service shows the head and its message over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // The service is built with the very intent the alarm started, so it shows the water
        // message.
        ChatHeadService head = Robolectric.buildService(ChatHeadService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows().contains(head.chatHeadView));
        assertEquals("Time for a glass of water", ((TextView) head.messageView).getText().toString());
        assertEquals(View.VISIBLE, head.messageView.getVisibility());
        // After five seconds of looper time the message bubble is hidden while the head stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, head.messageView.getVisibility());
    }

    @Test
    public void headDragsDocksAndOpensLogOnTap() {
        ChatHeadService head = startHead().get();
        View view = head.chatHeadView;
        // A non-zero width shows the head view was measured and laid out once added as a window.
        assertTrue(view.getWidth() > 0);
        int startX = params(view).x;
        int startY = params(view).y;
        touch(view, MotionEvent.ACTION_DOWN, 40, 200);
        touch(view, MotionEvent.ACTION_MOVE, 60, 240);
        // A move of (20, 40) from the down point shifts the window position by the same (20, 40).
        assertEquals(startX + 20, params(view).x);
        assertEquals(startY + 40, params(view).y);
        // Released left of the middle: docks to the left edge in 500 ms.
        touch(view, MotionEvent.ACTION_UP, 60, 240);
        // Released at x 60, left of the screen's middle, the head animates to x 0. 600 ms covers
        // the 500 ms dock, and y is unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, params(view).x);
        assertEquals(startY + 40, params(view).y);

        // Dragged to the right half: docks flush to the right edge.
        touch(view, MotionEvent.ACTION_DOWN, 10, 240);
        touch(view, MotionEvent.ACTION_MOVE, head.screenSize.x - 10, 240);
        touch(view, MotionEvent.ACTION_UP, head.screenSize.x - 10, 240);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // On the right half the head docks so its right edge meets the screen's: x = screen width
        // minus head width.
        assertEquals(head.screenSize.x - view.getWidth(), params(view).x);

        // A short tap opens the water log and ends the head.
        touch(view, MotionEvent.ACTION_DOWN, head.screenSize.x - 10, 240);
        // A one-pixel move with no delay counts as a tap: it starts ActivityWaterAlarm and the
        // service stops itself.
        touch(view, MotionEvent.ACTION_UP, head.screenSize.x - 9, 241);
        Intent log = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWaterAlarm.class.getName(), log.getComponent().getClassName());
        assertTrue(shadowOf(head).isStoppedBySelf());
    }

    @Test
    public void longPressDropOnCloseAreaStopsHead() {
        ServiceController<ChatHeadService> controller = startHead();
        ChatHeadService head = controller.get();
        assertEquals(View.GONE, head.closeView.getVisibility());
        touch(head.chatHeadView, MotionEvent.ACTION_DOWN, 30, 200);
        // Holding for 700 ms counts as a long press, which shows the close target centred
        // horizontally: x = (screen width minus close width) / 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, head.closeView.getVisibility());
        assertEquals((head.screenSize.x - head.closeView.getMeasuredWidth()) / 2, params(head.closeView).x);

        // Held over the close target, the head is enlarged and centred on it.
        int iconWidth = head.iconView.getLayoutParams().width;
        touch(head.chatHeadView, MotionEvent.ACTION_MOVE, head.screenSize.x / 2, head.screenSize.y - 5);
        // The move ends 5 px above the bottom at the screen's centre, over the close target. The
        // icon widens by 1.2, truncated to int, so a width of 100 becomes 120.
        assertEquals((int) (iconWidth * 1.2), head.iconView.getLayoutParams().width);
        touch(head.chatHeadView, MotionEvent.ACTION_UP, head.screenSize.x / 2, head.screenSize.y - 5);
        assertEquals(View.GONE, head.closeView.getVisibility());
        // Dropping the head on the target hides the close view and stops the service, which the
        // shadow records as a stopped service.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(ChatHeadService.class.getName(), stopped.getComponent().getClassName());
        controller.destroy();
        // Destroying the service removes every overlay window it added.
        assertTrue(windows().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionNoHeadIsShown() {
        ShadowSettings.setCanDrawOverlays(false);
        ChatHeadService head = Robolectric.buildService(ChatHeadService.class).create().startCommand(0, 1).get();
        // Without the overlay permission the service stops itself during start and never creates
        // the head view, so no window is added.
        assertTrue(shadowOf(head).isStoppedBySelf());
        assertNull(head.chatHeadView);
        assertTrue(windows().isEmpty());
    }
}
