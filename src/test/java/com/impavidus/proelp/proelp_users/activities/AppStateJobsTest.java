/*
 * Checks two behaviours of BaseActivity. A callback registered with registerCallback hears
 * onWentBackground once, about half a second after the last screen pauses with none resuming. A
 * screen and its attached SupportBaseFragment hear keyboard hooks when the window's bottom padding
 * changes. Screens, fragment and callbacks all append to the shared heard list, and idle moves the
 * main looper's clock by an exact amount, so timed reports can be asserted to the millisecond
 * range.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.impavidus.proelp.proelp_users.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.fragments.SupportBaseFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J69: app-in-background detection; J70: keyboard show/hide detection. */
public class AppStateJobsTest extends AppTestCase {

    /**
     * Static so the nested screen, fragment and callbacks can write to it; each test clears it
     * before the part it asserts.
     */
    static final List<String> heard = new ArrayList<>();

    /** A screen and a fragment that note the keyboard hooks they hear. */
    public static class NotingScreen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place before the base activity
            // does its own setup.
            setTheme(R.style.AppTheme_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void onKeyboardShown(int height) {
            heard.add("screen shown " + height);
        }

        @Override
        protected void onKeyboardHidden() {
            heard.add("screen hidden");
        }
    }

    public static class NotingFragment extends SupportBaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(getActivity());
        }

        @Override
        protected void onKeyboardHeightChanged(int height) {
            heard.add("fragment shown " + height);
        }

        @Override
        protected void onKeyboardHidden() {
            heard.add("fragment hidden");
        }
    }

    static class NotingCallback implements ActionCallback {
        public void onSuccess() {
        }

        public void onFailure() {
        }

        public void onWentBackground() {
            heard.add("background");
        }
    }

    /**
     * Registered first in the background test: the noting callback still hearing "background"
     * shows a throwing listener does not stop the ones after it.
     */
    static class FailingCallback extends NotingCallback {
        public void onWentBackground() {
            throw new IllegalStateException("failing listener");
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void leavingTheAppIsReportedOnce() {
        heard.clear();
        ActionCallback failing = new FailingCallback();
        ActionCallback noting = new NotingCallback();
        BaseActivity.registerCallback(failing);
        BaseActivity.registerCallback(noting);
        try {
            // The list pauses, then the form is set up, and only then does the list stop, the
            // order Android uses between two screens, so a resumed screen exists the whole time.
            ActivityController<ActivityChallenges> list = Robolectric.buildActivity(ActivityChallenges.class).setup();
            // Moving to another screen of the app is no leaving.
            list.pause();
            ActivityController<ActivityNewChallenge> form = Robolectric.buildActivity(ActivityNewChallenge.class).setup();
            list.stop();
            // One second is well past the half-second delay, so an empty list here means the
            // screen switch was never counted as leaving.
            idle(1000);
            assertEquals("[]", heard.toString());

            // Home: the form pauses and nothing resumes within half a second.
            form.pause().stop();
            // 400 ms after the pause nothing yet, 600 ms after it the report is in: the delay lies
            // between the two.
            idle(400);
            assertEquals("[]", heard.toString());
            idle(200);
            assertEquals("[background]", heard.toString());
            // Two more seconds with the form still stopped add nothing: one leave gives one
            // report.
            idle(2000);
            assertEquals(1, heard.size());

            // Back in the app and out again: reported again.
            form.start().resume();
            form.pause();
            idle(600);
            assertEquals("[background, background]", heard.toString());
        } finally {
            // The callback list is static on BaseActivity, so both callbacks are removed even when
            // an assertion fails, keeping them out of later tests.
            BaseActivity.callbacks.remove(failing);
            BaseActivity.callbacks.remove(noting);
        }
    }

    @Test
    public void keyboardShownAndHiddenOnScreenAndFragment() {
        ActivityController<NotingScreen> controller = Robolectric.buildActivity(NotingScreen.class).setup();
        NotingScreen screen = controller.get();
        NotingFragment fragment = new NotingFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The parent of the content view is the frame whose bottom padding the keyboard detection
        // reads here.
        View frame = (View) screen.findViewById(android.R.id.content).getParent();
        idle(10);
        // Layouts during setup may already have fired hooks; clearing after the idle keeps only
        // the padding changes below.
        heard.clear();

        // The keyboard takes the bottom 300 px of the window.
        frame.setPadding(0, 0, 0, 300);
        frame.requestLayout();
        idle(10);
        // The screen hears before the fragment, and the height passed is the bottom padding, 300.
        assertEquals("[screen shown 300, fragment shown 300]", heard.toString());
        heard.clear();
        frame.setPadding(0, 0, 0, 0);
        frame.requestLayout();
        idle(10);
        assertEquals("[screen hidden, fragment hidden]", heard.toString());

        // A removed fragment hears no more, and later layouts run without it.
        screen.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        heard.clear();
        frame.setPadding(0, 0, 0, 200);
        frame.requestLayout();
        idle(10);
        // With the fragment removed, a 200 px padding reaches only the screen, and no error comes
        // from the detached fragment.
        assertEquals("[screen shown 200]", heard.toString());
        controller.pause().stop().destroy();
    }
}
