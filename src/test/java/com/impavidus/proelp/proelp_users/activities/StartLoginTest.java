/*
 * Follows the app from launch to a working session. The path runs from the splash to
 * ActivityPEDispatch to the Parse login screen, then through signup and login against the server,
 * the blocked-user screen, forced update by the server's min_version_user, and home's reaction to
 * blocked content. Server state is read and written through admin REST calls and polled with
 * waitFor, and reflection reads the user identity that Crashlytics holds. serveMinVersion changes
 * the server config for one fetchAppConfig only, and the @After method fetches again, so the next
 * test starts with a config snapshot that matches the server.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.ui.ParseLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.items.CodeTextItem;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.health.LabeledValue;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.services.SinchService;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.QuestionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: launch, app start-up, login and dispatch, the blocked screen, forced update, blocked content. */
public class StartLoginTest extends AppTestCase {

    @After
    public void refetchConfig() {
        // a test that served another min_version_user leaves the app's snapshot as the server has it
        ParseApi.fetchAppConfig();
    }

    /** J1: the splash shows, logs the Branch link data and moves on to the login gate. */
    @Test
    public void splashLeadsToLogin() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // text searches the content tree for a TextView that shows exactly that string.
        assertNotNull(text(splash.findViewById(android.R.id.content), "ProElp"));
        // Advances 1.6 s of simulated time, which covers the splash's delayed move to the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The first entry under that log tag holds the link data, which is empty because no link
        // opened the app.
        assertEquals("deep link data: {}", ShadowLog.getLogsForTag("BranchConfigTest").get(0).msg);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityPEDispatch.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The captured intent is built into a real dispatch activity, which, with no session,
        // starts the login screen with the requested permission list.
        ActivityPEDispatch dispatch = Robolectric.buildActivity(ActivityPEDispatch.class, next).setup().get();
        Intent login = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(ParseLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Arrays.asList("public_profile", "user_friends", "email", "user_location", "user_birthday"),
                login.getStringArrayListExtra("com.parse.ui.FacebookLoginPermissions"));
    }

    /** J2: the Application starts Parse on the local server, subscribes to "User" and binds SinchService. */
    @Test
    public void applicationStartsParseAndBindsSinch() throws Exception {
        PEApplication app = (PEApplication) RuntimeEnvironment.getApplication();
        signUp("Sam Sinch");
        // the host's part: the service the app binds hands over its binder
        Intent bind = new Intent(app, SinchService.class);
        // Robolectric does not connect bound services, so the test creates SinchService, takes the
        // binder from onBind and hands it to the first recorded connection, as the system would.
        IBinder binder = Robolectric.buildService(SinchService.class, bind).create().get().onBind(bind);
        shadowOf(app).getBoundServiceConnections().get(0).onServiceConnected(new ComponentName(app, SinchService.class), binder);

        // Queries this device's installation row by its installationId; the row's channels list
        // must show the User subscription.
        final String where = URLEncoder.encode(new JSONObject().put("installationId",
                ParseInstallation.getCurrentInstallation().getInstallationId()).toString(), "UTF-8");
        waitFor(() -> admin("GET", "classes/_Installation?where=" + where, null).getJSONArray("results")
                .toString().contains("\"channels\":[\"User\"]"));
        assertTrue(PEApplication.getTracker() != null && PEApplication.getTypeface() != null);
        assertSame(binder, PEApplication.getSinchBinder());
        // The bound client starts asynchronously, so the test waits for isStarted.
        waitFor(() -> PEApplication.getSinchBinder().isStarted());
    }

    /** J3: a new account signs up on the login screen; dispatch links the installation and opens home. */
    @Test
    public void newAccountLogsInAndOpensHome() throws Exception {
        ActivityPEDispatch dispatch = Robolectric.buildActivity(ActivityPEDispatch.class).setup().get();
        Intent loginIntent = shadowOf(dispatch).getNextStartedActivity();
        ParseLoginActivity login = Robolectric.buildActivity(ParseLoginActivity.class, loginIntent).setup().get();
        // nanoTime keeps the address unique, so signup never collides with an account from an
        // earlier run.
        String email = "alice" + System.nanoTime() + "@example.com";
        logIn(login, email, "secret12", "Sign up");
        // The login screen finishes only after the server replies, so the test polls isFinishing.
        waitFor(login::isFinishing);

        // Hands the login result to dispatch by hand; on RESULT_OK it opens home.
        shadowOf(dispatch).receiveResult(loginIntent, ParseLoginActivity.RESULT_OK, null);
        assertEquals(ActivityHome.class.getName(), shadowOf(dispatch).getNextStartedActivity().getComponent().getClassName());
        final ParseUser user = ParseUser.getCurrentUser();
        assertEquals(email, user.getEmail());
        // Crashlytics keeps the user identity in private static fields, which the crashlytics
        // helper reads by reflection.
        assertEquals(user.getObjectId(), crashlytics("userIdentifier"));
        assertEquals(email, crashlytics("userEmail"));
        assertEquals(user.getString("name"), crashlytics("userName"));
        // A pointer match on the user field finds the installations linked to this user, and
        // exactly one shows that dispatch made the link.
        final String where = URLEncoder.encode(new JSONObject().put("user", new JSONObject().put("__type", "Pointer")
                .put("className", "_User").put("objectId", user.getObjectId())).toString(), "UTF-8");
        waitFor(() -> admin("GET", "classes/_Installation?where=" + where, null).getJSONArray("results").length() == 1);
    }

    /** J3 and J4: a blocked account, after one wrong password, reaches the blocked screen and mails support. */
    @Test
    public void blockedAccountMailsSupport() throws Exception {
        ParseUser user = signUp("Bea Blocked");
        // The block flag is set through the admin call, so the client only meets it after logging
        // out and in again.
        admin("PUT", "users/" + user.getObjectId(), new JSONObject().put("blocked", true));
        ParseUser.logOut();
        ActivityPEDispatch dispatch = Robolectric.buildActivity(ActivityPEDispatch.class).setup().get();
        Intent loginIntent = shadowOf(dispatch).getNextStartedActivity();
        ParseLoginActivity login = Robolectric.buildActivity(ParseLoginActivity.class, loginIntent).setup().get();
        // A wrong password keeps the login screen open and shows the server's error as a toast.
        logIn(login, user.getUsername(), "wrong", "Log in");
        waitFor(() -> "Invalid username/password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        logIn(login, user.getUsername(), "secret", "Log in");
        waitFor(login::isFinishing);

        shadowOf(dispatch).receiveResult(loginIntent, ParseLoginActivity.RESULT_OK, null);
        Intent next = shadowOf(dispatch).getNextStartedActivity();
        // The blocked flag sends dispatch to ActivityUserBlocked instead of home.
        assertEquals(ActivityUserBlocked.class.getName(), next.getComponent().getClassName());
        ActivityUserBlocked blocked = Robolectric.buildActivity(ActivityUserBlocked.class, next).setup().get();
        assertEquals("help@proelp.example", ((TextView) blocked.findViewById(R.id.txt_support_mail)).getText().toString());
        blocked.findViewById(R.id.btn_send_mail).performClick();
        // The last sent hit is the mail button's event; its category, action and label are joined
        // with slashes so they compare in one assert.
        Map<String, String> hit = Tracker.getSentHits().get(Tracker.getSentHits().size() - 1);
        assertEquals("ActivityUserBlocked/Send Mail Button/help@proelp.example", hit.get("&ec") + "/" + hit.get("&ea") + "/" + hit.get("&el"));
        // The mail is an ACTION_SEND whose first recipient is the support address, with a fixed
        // subject.
        Intent mail = shadowOf(blocked).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("help@proelp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("[Customer] Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** J5: a server min_version_user of 44 puts the update dialog on a screen; its button opens the store page. */
    @Test
    public void forcedUpdateOpensStorePage() throws Exception {
        // After this call the app holds 44 as its minimum version, while the server is already
        // back to its earlier value.
        serveMinVersion(44);
        // ActivityUserBlocked is the screen used here to run the version check.
        ActivityUserBlocked screen = Robolectric.buildActivity(ActivityUserBlocked.class).setup().get();
        DialogFragment update = (DialogFragment) screen.getFragmentManager().findFragmentByTag("force_update");
        // The dialog is not cancelable, so Back and outside taps cannot dismiss it.
        assertFalse(update.isCancelable());
        assertEquals("Update", ((TextView) update.getDialog().findViewById(R.id.title_dialog_common)).getText().toString());
        // btn_positive is the Update button.
        update.getDialog().findViewById(R.id.btn_positive).performClick();
        // no store app on this host: the web page of the store
        assertEquals("http://play.google.com/store/apps/details?id=com.impavidus.proelp.proelp_users",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** J5 rules: 43 is not above 43, so no dialog; with a store app the link is the store's own. */
    @Test
    public void versionRuleAndStoreLink() throws Exception {
        serveMinVersion(43);
        ActivityUserBlocked screen = Robolectric.buildActivity(ActivityUserBlocked.class).setup().get();
        assertNull(screen.getFragmentManager().findFragmentByTag("force_update"));

        Context app = RuntimeEnvironment.getApplication();
        // Registers an activity that resolves the market link, so createRateAppIntent returns that
        // link instead of the web page.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.example";
        store.activityInfo.name = "store.example.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        assertEquals(market.getDataString(), CommonUtils.createRateAppIntent(app).getDataString());
    }

    /** J18: a blocked user's question comes back 160000 on home: the notice shows, the user is logged out; OK leaves. */
    @Test
    public void blockedQuestionShowsNoticeAndLogsOut() throws Exception {
        ParseUser user = signUp("Cora Blocked");
        // Stores category, subcategory and accepted_tou in the package-named preferences, so home
        // opens without the specialty picker.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.impavidus.proelp.proelp_users", Context.MODE_PRIVATE)
                .edit().putString("category", "Skin").putString("subcategory", "Dermatologist").putBoolean("accepted_tou", true).commit();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The block is set after home is up, so the first thing to meet it is the question submit.
        admin("PUT", "users/" + user.getObjectId(), new JSONObject().put("blocked", true));

        ((EditText) home.findViewById(R.id.questionEditText)).setText("An itchy red rash on both arms for a week");
        home.findViewById(R.id.questionSubmitButton).performClick();
        // The submit starts the details form; its result is produced by filling the current
        // question's detail and handing RESULT_OK back to home.
        Intent details = shadowOf(home).getNextStartedActivity();
        QuestionManager.getInstance().getCurrentQuestion().setDetail(filledDetail());   // as the details form leaves it
        shadowOf(home).receiveResult(details, ActivityHome.RESULT_OK, null);

        // The notice is a framework DialogFragment, so it is looked up in the framework fragment
        // manager, not the support one.
        waitFor(() -> home.getFragmentManager().findFragmentByTag("dialog_block_user") != null);
        final DialogFragment notice = (DialogFragment) home.getFragmentManager().findFragmentByTag("dialog_block_user");
        assertFalse(notice.isCancelable());
        assertEquals("Content blocked", ((TextView) notice.getDialog().findViewById(R.id.title_dialog_common)).getText().toString());
        // The block is recorded in the package-named preferences as user_blocked.
        assertTrue(home.getSharedPreferences("com.impavidus.proelp.proelp_users", Context.MODE_PRIVATE).getBoolean("user_blocked", false));
        waitFor(() -> ParseUser.getCurrentUser() == null);
        String where = URLEncoder.encode(new JSONObject().put("user", new JSONObject().put("__type", "Pointer")
                .put("className", "_User").put("objectId", user.getObjectId())).toString(), "UTF-8");
        // The question saved on the server for this user carries the validation code 160000.
        assertEquals(160000, admin("GET", "classes/Question?where=" + where, null).getJSONArray("results")
                .getJSONObject(0).getInt("validation"));

        // btn_negative is the notice's OK button; it opens dispatch and finishes home.
        notice.getDialog().findViewById(R.id.btn_negative).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ActivityPEDispatch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** J18 rule: only 160000 marks the user blocked and logs out; 80000 (sensitive content) does neither. */
    @Test
    public void sensitiveCodeKeepsUser() throws Exception {
        signUp("Dev Sensitive");
        ActivityUserBlocked screen = Robolectric.buildActivity(ActivityUserBlocked.class).setup().get();
        // Posts the code on the default EventBus, where the open screen receives it.
        de.greenrobot.event.EventBus.getDefault().post(new CodeTextItem(80000, "q1"));
        // One second of looper time lets the main-thread subscriber run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.getSharedPreferences("com.impavidus.proelp.proelp_users", Context.MODE_PRIVATE).getBoolean("user_blocked", false));
        assertTrue(ParseUser.getCurrentUser() != null);
    }

    /**
     * Reads the current value first and restores it in finally, so only the app's fetched snapshot
     * holds the test value, even when the fetch throws.
     */
    private static void serveMinVersion(int version) throws Exception {
        int kept = admin("GET", "config", null).getJSONObject("params").getInt("min_version_user");
        admin("PUT", "config", new JSONObject().put("params", new JSONObject().put("min_version_user", version)));
        try {
            ParseApi.fetchAppConfig();
        } finally {
            admin("PUT", "config", new JSONObject().put("params", new JSONObject().put("min_version_user", kept)));
        }
    }

    private static void logIn(ParseLoginActivity login, String email, String password, String button) {
        // The form is the first child of the content view; its first two children are the email
        // and password fields, and the button is found anywhere in the form by its text.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(email);
        ((EditText) form.getChildAt(1)).setText(password);
        text(form, button).performClick();
    }

    /**
     * Depth-first search that returns the first TextView, buttons included, whose text equals the
     * string, or null when there is none.
     */
    private static TextView text(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads a private static String field of the Crashlytics class; the null receiver works
     * because the field is static.
     */
    private static String crashlytics(String field) throws Exception {
        Field f = Crashlytics.class.getDeclaredField(field);
        f.setAccessible(true);
        return (String) f.get(null);
    }

    /**
     * Sets the age to 34 years and gives the other listed fields empty LabeledValue objects rather
     * than null, in the shape the details form leaves behind.
     */
    private static DoctorQuestionDetail filledDetail() {
        DoctorQuestionDetail detail = new DoctorQuestionDetail();
        detail.setAge(new LabeledValue("34", "years"));
        detail.setWeight(new LabeledValue());
        detail.setHeight(new LabeledValue());
        detail.setBloodPressure(new LabeledValue());
        detail.setPulse(new LabeledValue());
        detail.setMedicalHistory(new LabeledValue());
        detail.setTemperature(new LabeledValue());
        detail.setSugarLevel(new LabeledValue());
        detail.setAllergies(new LabeledValue());
        detail.setMedications(new LabeledValue());
        detail.setSmoking(new LabeledValue());
        detail.setAlcohol(new LabeledValue());
        return detail;
    }
}
