package main.java.com.impavidus.proelp.proelp_users;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.parse.ParseTestHelper;
import com.parse.ParseUser;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the manifest's PEApplication starts Parse against the local Parse server
 * (stubs/parse-server, started before the tests), and Parse is torn down after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    static final String SERVER = "http://127.0.0.1:1337/parse/";

    @After
    public void resetParse() {
        ParseTestHelper.reset();
        // Screens of a test that were never stopped stay subscribed to the default bus and
        // registered with the support library's broadcast manager.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Signs up and logs in a new user on the server, with its e-mail as user name. */
    public static ParseUser signUp(String name) throws Exception {
        ParseUser user = new ParseUser();
        String email = name.replace(' ', '.').toLowerCase() + System.nanoTime() + "@example.com";
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret");
        user.put("name", name);
        user.signUp();
        return user;
    }

    /**
     * Runs the main looper until the condition holds or about twenty seconds pass. The clock the
     * app reads is the host's, which the app's own code may move, so the wait counts sleeps.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !holds(condition); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** A condition that cannot be read yet (a value the server has not stored) does not hold. */
    private static boolean holds(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Exception notYet) {
            return false;
        }
    }

    /** A REST call with the master key (from localhost), for what the app cannot read itself. */
    public static JSONObject admin(String method, String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        c.setRequestProperty("X-Parse-Master-Key", "localMasterKey");
        c.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.hasNext() ? s.next() : "{}");
        }
    }
}
