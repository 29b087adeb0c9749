package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Intent;
import android.os.Looper;

import com.parse.ui.ParseLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

    /** J1: the splash moves on to the login gate, which asks a new user to log in. */
    @Test
    public void splashLeadsToLogin() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityPEDispatch.class.getName(), next.getComponent().getClassName());

        ActivityPEDispatch dispatch = Robolectric.buildActivity(ActivityPEDispatch.class, next).setup().get();
        Intent login = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(ParseLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
