/*
 * Robolectric tests that drive the app's payment flows against a Parse server, which the tests
 * also read and write directly through admin REST calls. The flows covered are History's Pay row,
 * the checkout screen, the PayU page, Kenyan mobile-money codes, the slot booking dialog, coupons,
 * purchases from a doctor's profile and the sensitive-question dialog. Each test seeds rows with
 * the helpers (create, question, call), builds activities, taps views and hands PayU answers back
 * with receiveResult. It then polls server rows with waitFor, because the app saves in the
 * background. setUp resets process-wide static state and creates a fresh patient and doctor.
 * tearDown restores the PayU result, time zone and network, since these outlive a single test.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.payUMoney.sdk.PaymentActivity;
import com.payUMoney.sdk.SdkSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityCheckout;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHome;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityPayUPayments;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityPaymentOptions;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityProfessionalProfile;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.QuestionMapper;
import main.java.com.impavidus.proelp.proelp_users.utils.CategoryPrefs;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs J39-J48: paying for questions and sessions, against the local Parse server. */
public class PaymentJobsTest extends AppTestCase {
    /**
     * Signed up in setUp; its objectId goes into every pointer that links seeded rows to the
     * patient.
     */
    ParseUser patient;
    /**
     * Only the doctor's objectId is kept, because the doctor is created through the admin API and
     * never logged in.
     */
    String doctor;
    /**
     * Read when the test instance is built, before slotRules changes the default zone, so tearDown
     * can put the original back.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // Writes the category pair into the preference file named after the package, so code
        // reading it finds Doctor/Skin chosen.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("category", "Doctor").putString("subcategory", "Skin").commit();
        // conversationFragment is static on ActivityHome and so outlives each test's activities;
        // it is cleared before a new ActivityHome is built.
        Field home = ActivityHome.class.getDeclaredField("conversationFragment");
        home.setAccessible(true);
        home.set(null, null);
        // The network is set before sign-up so every screen starts on the Indian network and shows
        // rupee amounts; kenyanMobileMoney switches it later.
        network("40410");
        patient = signUp("Asha Rao");
        // The DoctorProfile row is created first and linked by pointer under "doc". The nanoTime
        // suffix keeps usernames unique, because rows from earlier tests stay on the server.
        doctor = admin("POST", "users", new JSONObject().put("username", "doc" + System.nanoTime())
                .put("password", "secret").put("name", "Dr Kiran Das").put("doc", ptr("DoctorProfile",
                        create("DoctorProfile", new JSONObject().put("designation", "Dermatologist")
                                .put("speciality", "Skin").put("practicing", date(1262304000000L))))))
                .getString("objectId");
    }

    @After
    public void tearDown() throws Exception {
        // The default next result is cancelled, so a test that never sets RESULT_OK gets an unpaid
        // PayU answer, as payuUnpaidAndCloudErrorPaths expects.
        SdkSession.setNextResult(Activity.RESULT_CANCELED);
        // slotRules moves the default zone to odd offsets; later tests compute slots with
        // Calendar.getInstance and need the real zone back.
        TimeZone.setDefault(zone);
        // An empty operator plus the cleared caches leaves no country behind for the next test.
        network("");
    }

    /** The mobile network (MCC 404 India, 639 Kenya); the app's cached value is dropped. */
    static void network(String operator) throws Exception {
        // Both statics of CommonUtils are nulled so the app re-reads the operator from
        // TelephonyManager. Without this, a value cached by an earlier test would win.
        for (String name : new String[]{"telephonyManager", "networkOperator"}) {
            Field f = CommonUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Robolectric's TelephonyManager shadow answers getNetworkOperator with this string from
        // now on.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator(operator);
    }

    /**
     * Parse REST pointer form; it is used inside bodies and where clauses alike.
     */
    static JSONObject ptr(String cls, String id) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", cls).put("objectId", id);
    }

    /**
     * Parse REST Date form. The literal 'Z' in the pattern only holds because the formatter is
     * fixed to UTC; for example, date(0) gives "1970-01-01T00:00:00.000Z".
     */
    static JSONObject date(long time) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new JSONObject().put("__type", "Date").put("iso", f.format(new Date(time)));
    }

    /**
     * Admin POST to the class endpoint; only the new row's objectId is returned.
     */
    static String create(String cls, JSONObject body) throws Exception {
        return admin("POST", "classes/" + cls, body).getString("objectId");
    }

    /**
     * Fetched fresh on every call, so lambdas passed to waitFor see changes the app saves later.
     */
    static JSONObject row(String cls, String id) throws Exception {
        return admin("GET", "classes/" + cls + "/" + id, null);
    }

    /**
     * The where clause is URL-encoded JSON. path may be a class endpoint or another endpoint such
     * as "sessions", as the error-path test uses.
     */
    static JSONArray find(String path, JSONObject where) throws Exception {
        return admin("GET", path + "?where=" + URLEncoder.encode(where.toString(), "UTF-8"), null).getJSONArray("results");
    }

    /** A paid call (2 video, 4 audio) the doctor has not scheduled yet, with slot preferences. */
    static JSONObject call(int type, long... slots) throws Exception {
        // Every call row has status 200, amount 449 and duration 15. time1 and time2 are date(-1),
        // one millisecond before the epoch. The slots are stored as raw epoch milliseconds in the
        // order given.
        return new JSONObject().put("type", type).put("status", 200).put("amount", 449).put("duration", 15)
                .put("orderId", "PE" + System.nanoTime()).put("time1", date(-1)).put("time2", date(-1))
                .put("userPreferences", new JSONArray(slots));
    }

    /** The patient's question to the doctor, synced into the app; returns its id. */
    String question(int validation, JSONObject... services) throws Exception {
        // The same text is used for the question and its first message.
        String text = "Itchy red rash on both arms since Monday";
        JSONArray list = new JSONArray();
        // Each Service row is created and linked in argument order, so
        // updateModeChangesBookedSlots gets the video call first and the audio call second.
        for (JSONObject service : services) {
            list.put(ptr("Service", create("Service", service)));
        }
        // The patient is the first participant and the doctor the second; buyChatFromDoctorProfile
        // checks index 1 for the doctor in the same way.
        String conversation = create("conversation", new JSONObject().put("participantUsers", new JSONArray()
                .put(ptr("_User", patient.getObjectId())).put(ptr("_User", doctor))).put("messages", new JSONArray()
                .put(ptr("message", create("message", new JSONObject().put("senderId", patient.getObjectId()).put("text", text))))));
        String details = create("DoctorQuestionDetails", new JSONObject().put("fileList", new JSONArray())
                .put("detailsBase", ptr("detailsBase", create("detailsBase", new JSONObject().put("age", "34")))));
        // validation is 80000 where a test needs payment to unlock the question and 40000
        // otherwise. The paying tests assert the move from 80000 to 40000 on the server.
        String id = create("Question", new JSONObject().put("text", text).put("user", ptr("_User", patient.getObjectId()))
                .put("status", 0).put("validation", validation).put("type", "Doctor").put("subType", "Skin")
                .put("doctorDetails", ptr("DoctorQuestionDetails", details))
                .put("conversation", ptr("conversation", conversation)).put("services", list));
        // The cache is emptied and the sync time reset to the epoch, so questions from earlier
        // tests don't linger. The tests then read this question as DataCache.questions.get(0).
        DataCache.questions.clear();
        DataCache.lastSyncTime = new Date(0);
        // The sync must succeed, or every later read of DataCache.questions would fail.
        assertTrue(ParseApi.fetchQuestionsForUser(patient)); // the app's sync
        return id;
    }

    /**
     * setup runs create, start and resume. discount is a fraction: 0.1 shows as "10% OFF".
     */
    static ActivityController<ActivityCheckout> checkout(String type, double total, double discount) {
        return Robolectric.buildActivity(ActivityCheckout.class, ActivityCheckout.createIntent(
                RuntimeEnvironment.getApplication(), 0, total, discount, type, -1, -1)).setup();
    }

    static CheckoutFragment fragment(Activity checkout) {
        // The checkout fragment sits in R.id.container of the framework FragmentManager, not the
        // support one.
        return (CheckoutFragment) checkout.getFragmentManager().findFragmentById(R.id.container);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(Activity checkout, int id) {
        fragment(checkout).getView().findViewById(id).performClick();
    }

    /** The PayU page (the stand-in) the screen started, and the parameters it was given. */
    static ShadowActivity.IntentForResult payuPage(final Activity host) throws Exception {
        // The PayU page starts only after the app's background work for the tap, here the Service
        // row seen in buyChatSessionThroughPayu, so the start is polled.
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Robolectric also records the same start in the plain started-activity list; it is popped
        // so that a later peekNextStartedActivity sees only the screen that follows payment.
        shadowOf(host).getNextStartedActivity();
        // 1001 is the code the app uses to start PayU; checkout itself is started with 1000.
        assertEquals(1001, started.requestCode);
        return started;
    }

    @SuppressWarnings("unchecked")
    static HashMap<String, String> params(ShadowActivity.IntentForResult page) {
        // The SDK's parameter map travels as a serializable extra, hence the unchecked cast.
        return (HashMap<String, String>) page.intent.getSerializableExtra("com.payUMoney.sdk.params");
    }

    /** Runs the PayU page the screen started, hands its answer back and returns its parameters. */
    static HashMap<String, String> payu(final Activity host) throws Exception {
        ShadowActivity.IntentForResult started = payuPage(host);
        // setup runs the SDK's PaymentActivity with the same intent; the result it sets follows
        // SdkSession.setNextResult.
        Activity page = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        // Feeds the page's result code and intent to the host's onActivityResult, as the system
        // would when the page finishes.
        shadowOf(host).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return params(started);
    }

    /** Taps a slot row and returns the booking dialog it opens. */
    static Dialog slotDialog(Activity checkout, int row) {
        tap(checkout, row);
        // The tap only schedules the dialog fragment; executing pending transactions adds it, so
        // the tag lookup finds it.
        checkout.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) checkout.getFragmentManager().findFragmentByTag("dialog_appointment")).getDialog();
    }

    /** Turns a picker of the booking dialog to a value, as a swipe does. */
    static NumberPicker turn(Dialog dialog, int id, int value) {
        // setValue alone does not notify the listener, so the listener is called by hand through
        // the shadow with 0 as the old value. The dialog only learns the choice through that
        // listener.
        NumberPicker picker = (NumberPicker) dialog.findViewById(id);
        picker.setValue(value);
        ((ShadowNumberPicker) Shadow.extract(picker)).getOnValueChangeListener().onValueChange(picker, 0, value);
        return picker;
    }

    /** Picks day and time for a slot row and taps Done; returns the dialog. */
    static Dialog pickSlot(Activity checkout, int row, int day, int time) {
        Dialog dialog = slotDialog(checkout, row);
        turn(dialog, R.id.date_picker, day);
        turn(dialog, R.id.time_picker, time);
        // Done either accepts the slot and closes the dialog or shows a toast and stays open, as
        // slotRules checks.
        dialog.findViewById(R.id.btn_done).performClick();
        return dialog;
    }

    /** A slot time: dayOffset days after today, at the whole local hour. */
    static long slot(int dayOffset, int hour) {
        Calendar c = Calendar.getInstance();
        // Calendar is lenient, so a day past the month's end rolls over; for example, dayOffset 1
        // on the 31st of a 31-day month gives the 1st of the next month.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + dayOffset, hour, 0, 0);
        // set(year, month, day, hour, minute, second) leaves the current milliseconds in place;
        // zeroing them makes the value equal the app's stored slot.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String shown(long time) {
        // The pattern and default locale match the preference text the screen shows, so a slot can
        // be compared as displayed text.
        return new SimpleDateFormat("hh:mm a, dd MMM", Locale.getDefault()).format(new Date(time));
    }

    static JSONObject serviceByOrder(String orderId) throws Exception {
        // An orderId must match exactly one Service row; zero or duplicates fail here rather than
        // in a later assertion.
        JSONArray rows = find("classes/Service", new JSONObject().put("orderId", orderId));
        assertEquals(1, rows.length());
        return rows.getJSONObject(0);
    }

    /** J39: History row "Pay" on a sensitive question → checkout → PayU paid → question unlocked. */
    @Test
    public void payToUnlockQuestionFromHistory() throws Exception {
        // 80000 makes History show the blocked row with a Pay button.
        final String id = question(80000);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The History list is the ConversationsFragment among home's support fragments; get()
        // fails if none was added.
        Fragment history = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConversationsFragment).findFirst().get();
        RecyclerView rows = (RecyclerView) history.getView().findViewById(R.id.recyclerView);
        // 1 << 30 is MeasureSpec.EXACTLY. The RecyclerView has no child rows until it is measured
        // and laid out, so getChildAt(0) would be null without this.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, 1 << 30), View.MeasureSpec.makeMeasureSpec(2000, 1 << 30));
        rows.layout(0, 0, 480, 2000);
        assertEquals("Pay \u20b9 99 to ask", text(rows.getChildAt(0), R.id.txt_blocked_content_pay));
        rows.getChildAt(0).findViewById(R.id.btn_pay).performClick();

        // Home starts checkout for a result with code 1000; the checkout is then built from that
        // very intent.
        ShadowActivity.IntentForResult pay = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1000, pay.requestCode);
        ActivityCheckout checkout = Robolectric.buildActivity(ActivityCheckout.class, pay.intent).setup().get();
        View screen = fragment(checkout).getView();
        assertEquals("\u20b999", text(screen, R.id.txt_total_amount));
        // With no discount passed from History, the discount row is hidden and the total equals
        // the charge.
        assertEquals(View.GONE, screen.findViewById(R.id.discount_layout).getVisibility());
        assertEquals("Pay \u20b999", text(screen, R.id.btn_pay));

        SdkSession.setNextResult(Activity.RESULT_OK);
        tap(checkout, R.id.btn_pay);
        payu(checkout);
        assertTrue(ShadowToast.showedToast("Payment Successful"));
        assertEquals("Your question has been sent to the Doctor. Please wait for their reply.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        // Checkout's result is handed back to home, which only then updates the question on the
        // server.
        shadowOf(home).receiveResult(pay.intent, Activity.RESULT_OK, shadowOf(checkout).getResultIntent());
        // Payment moves the question's validation from 80000 to 40000.
        waitFor(() -> row("Question", id).getInt("validation") == 40000);
        final JSONObject sender = ptr("_User", patient.getObjectId());
        // The notification is logged on the server as a PushLog row; it is polled until exactly
        // one exists for this sender.
        waitFor(() -> find("classes/PushLog", new JSONObject().put("name", "sendNotifToDoctors").put("sender", sender)).length() == 1);
        JSONObject push = find("classes/PushLog", new JSONObject().put("sender", sender)).getJSONObject(0).getJSONObject("params");
        // The push parameters carry the question's subType and type.
        assertEquals("Skin Doctor", push.getString("subType") + " " + push.getString("type"));
    }

    /** J40 + J41: buy a chat follow-up (as the chat's buttons start it) through PayU, paid. */
    @Test
    public void buyChatSessionThroughPayu() throws Exception {
        final String id = question(40000);
        ActivityController<ActivityCheckout> controller = checkout("Chat", 199, 0.1);
        // recreate destroys and rebuilds the activity, so the assertions below check that the
        // amounts survive a configuration change.
        controller.recreate();
        ActivityCheckout checkout = controller.get();
        View screen = fragment(checkout).getView();
        assertEquals("\u20b9199", text(screen, R.id.txt_total_amount));
        assertEquals("Discount (10% OFF)", text(screen, R.id.name_discount));
        // 199 less 10% is 179.1, and the screen shows ₹179.
        assertEquals("\u20b9179", text(screen, R.id.txt_amount_payable));
        assertEquals("Unlimited", text(screen, R.id.txt_message_count));

        SdkSession.setNextResult(Activity.RESULT_OK);
        tap(checkout, R.id.btn_pay);
        waitFor(() -> shadowOf(checkout).peekNextStartedActivityForResult() != null);
        // payuParams holds the map built for the SDK, read before the page runs.
        HashMap<String, String> p = fragment(checkout).payuParams;
        // The order id in udf3 begins with "PE" and the patient's objectId.
        assertTrue(p.get("udf3").startsWith("PE" + patient.getObjectId()));
        // The amount is the payable 179 written as a double, "179.0", not the 199 total.
        assertEquals("179.0 https://app.example/payu_furl testkey", p.get("amount") + " " + p.get("FURL") + " " + p.get("key"));
        // 128 lowercase hex digits is the width of a 512-bit digest.
        assertTrue(p.get("hash").matches("[0-9a-f]{128}"));
        // The Service row already exists before the PayU page opens: type 1, amount 179, duration
        // 7 and status 100.
        final JSONObject service = serviceByOrder(p.get("udf3"));
        assertEquals("1 179 7 100", service.getInt("type") + " " + service.getInt("amount") + " "
                + service.getInt("duration") + " " + service.getInt("status"));
        // The new Service is appended as the question's last service.
        JSONArray linked = row("Question", id).getJSONArray("services");
        assertEquals(service.getString("objectId"), linked.getJSONObject(linked.length() - 1).getString("objectId"));

        payu(checkout);
        assertTrue(ShadowToast.showedToast("Payment Successful"));
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        // A paid answer moves the Service from status 100 to 200 on the server.
        waitFor(() -> row("Service", service.getString("objectId")).getInt("status") == 200);
        assertTrue(DataCache.questions.get(0).hasAccess());
        // The cached question now grants access and holds the service at the charged price.
        assertEquals(179, (int) DataCache.questions.get(0).getServices().get(0).getPrice());
    }

    /** J41: the stand-in answers unpaid, which is recorded; a cloud error gives the Pay button back. */
    @Test
    public void payuUnpaidAndCloudErrorPaths() throws Exception {
        question(40000);
        ActivityCheckout checkout = checkout("Chat", 199, 0.1).get();
        // No result is set, so the cancelled default from tearDown applies.
        tap(checkout, R.id.btn_pay);
        payu(checkout);
        assertTrue(ShadowToast.showedToast("Payment Unsuccessful"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());
        // getServiceId returns the order id, which serviceByOrder matches against the orderId
        // column.
        final String order = fragment(checkout).getServiceId();
        // The unpaid answer is recorded as status 400 on the Service row.
        waitFor(() -> serviceByOrder(order).getInt("status") == 400);
        assertFalse(DataCache.questions.get(0).hasAccess());

        ActivityCheckout second = checkout("Paid Question", 99, 0).get();
        // The patient's sessions are deleted through the admin API, so the app's session token
        // stops working and its next cloud call fails.
        JSONArray sessions = find("sessions", new JSONObject().put("user", ptr("_User", patient.getObjectId())));
        for (int i = 0; i < sessions.length(); i++) {
            admin("DELETE", "sessions/" + sessions.getJSONObject(i).getString("objectId"), null);
        }
        tap(second, R.id.btn_pay);
        final View pay = fragment(second).getView().findViewById(R.id.btn_pay);
        // The Pay button hides while the request runs and comes back when it fails.
        assertEquals(View.GONE, pay.getVisibility());
        waitFor(() -> pay.getVisibility() == View.VISIBLE);
        // A failed cloud step never reaches PayU.
        assertNull(shadowOf(second).getNextStartedActivityForResult());
    }

    /** J42: Kenyan mobile money: the code is checked against KenyaPayment rows and marked used. */
    @Test
    public void kenyanMobileMoney() throws Exception {
        // 639 is Kenya's MCC, so checkout uses shillings and the mobile-money dialog instead of
        // PayU.
        network("63902");
        question(40000);
        // nanoTime suffixes keep the codes unique against rows left by earlier runs.
        String wrong = "QK" + System.nanoTime(), good = "QL" + System.nanoTime();
        final String wrongRow = create("KenyaPayment", new JSONObject().put("transaction_code", wrong).put("transaction_amount", "300"));
        final String goodRow = create("KenyaPayment", new JSONObject().put("transaction_code", good).put("transaction_amount", "360"));
        // 400 less 10% gives the 360 KES asked for; the good row holds exactly 360 and the wrong
        // one 300.
        ActivityCheckout checkout = checkout("Chat", 400, 0.1).get();
        assertEquals("Pay 360KES", text(fragment(checkout).getView(), R.id.btn_pay));
        // The order matters. The wrong code first fails on amount and is marked used (status
        // 1000), so the same code then fails as already used, before the good code pays.
        String[][] tries = {{"", "Please enter the transaction ID."}, {"NOSUCHCODE", "Please enter a valid code."},
                {wrong, "You paid 300 KES. You have to pay 360 KES"}, {wrong, "This transaction code has already been used."},
                {good, "Payment Successful"}};
        for (String[] attempt : tries) {
            tap(checkout, R.id.btn_pay);
            // Each Pay tap opens a new dialog, so the latest one is the dialog for this attempt.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Send 360KES with M-Pesa and enter the transaction ID.", text(dialog.getWindow().getDecorView(), R.id.main_text_dialog_common));
            ((EditText) dialog.findViewById(R.id.kenya_transaction_id)).setText(attempt[0]);
            dialog.findViewById(R.id.btn_verify).performClick();
            waitFor(() -> attempt[1].equals(ShadowToast.getTextOfLatestToast()));
            // An identity check on the array picks out the first wrong-code attempt.
            if (attempt == tries[2]) {
                waitFor(() -> row("KenyaPayment", wrongRow).getInt("status") == 1000);
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        final String order = fragment(checkout).getServiceId();
        waitFor(() -> serviceByOrder(order).getInt("status") == 200);
        // The Service is charged the shillings paid, 360.
        assertEquals(360, serviceByOrder(order).getInt("amount"));
        waitFor(() -> row("KenyaPayment", goodRow).getInt("status") == 1000);
    }

    /** J43: a video call needs three slots; each is picked in the booking dialog and saved. */
    @Test
    public void videoCheckoutTakesThreeSlots() throws Exception {
        question(40000);
        // Video needs three slots before payment; Audio uses the same three rows.
        ActivityCheckout checkout = checkout("Video", 499, 0.1).get();
        assertEquals("Video Call Duration", text(fragment(checkout).getView(), R.id.service));
        tap(checkout, R.id.btn_pay);
        // Pay with no slots is refused before any Service row or PayU page.
        assertEquals("Please provide 3 slots", ShadowToast.getTextOfLatestToast());
        // On a later day, time index i maps to hour 9 + i: index 2 gives 11:00 on day 1, index 0
        // gives 9:00 and index 10 gives 19:00 on day 2.
        pickSlot(checkout, R.id.first_appointment_layout, 1, 2);
        pickSlot(checkout, R.id.second_appointment_layout, 2, 0);
        pickSlot(checkout, R.id.third_appointment_layout, 2, 10);
        assertEquals(shown(slot(1, 11)), text(fragment(checkout).getView(), R.id.first_preference));
        assertEquals(shown(slot(2, 19)), text(fragment(checkout).getView(), R.id.third_preference));

        tap(checkout, R.id.btn_pay);
        payu(checkout);
        assertTrue(ShadowToast.showedToast("Payment Unsuccessful"));
        JSONObject service = serviceByOrder(fragment(checkout).getServiceId());
        // 499 less 10% is 449.1, stored as 449.
        assertEquals(449, service.getInt("amount"));
        // The three slots are saved in row order as epoch milliseconds, even when unpaid.
        assertEquals(new JSONArray(new long[]{slot(1, 11), slot(2, 9), slot(2, 19)}).toString(),
                service.getJSONArray("userPreferences").toString());
    }

    /** J43 rules: slots on whole local hours (also at +05:30); the time resets with the day; "No Slots". */
    @Test
    public void slotRules() throws Exception {
        question(40000);
        // The zone is chosen so local time is near midday, whatever the real UTC hour. For
        // example, UTC hour 3 gives noon = 9 and GMT+09:30, local 12:30; UTC hour 15 gives 21,
        // shifted to -3, so GMT-03:30, local 11:30.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int noon = ((12 - utc) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:30", noon > 13 ? noon - 24 : noon)));
        ActivityCheckout checkout = checkout("Audio", 299, 0.1).get();
        Dialog dialog = slotDialog(checkout, R.id.first_appointment_layout);
        // Even with a half-hour offset, every offered time label is a whole local hour.
        for (String label : ((NumberPicker) dialog.findViewById(R.id.time_picker)).getDisplayedValues()) {
            assertTrue(label, label.endsWith(":00 AM") || label.endsWith(":00 PM"));
        }
        // Choosing a time on another day and then returning to day 0 resets the time picker, so
        // Done takes today's first offered hour.
        turn(dialog, R.id.date_picker, 1);
        turn(dialog, R.id.time_picker, 10);
        turn(dialog, R.id.date_picker, 0);
        dialog.findViewById(R.id.btn_done).performClick();
        assertFalse(dialog.isShowing());
        // The first slot today is the next whole hour; for example, local 12:30 gives 13, shown as
        // 01:00 PM today.
        int first = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        assertEquals(shown(slot(0, first)), text(fragment(checkout).getView(), R.id.first_preference));

        // The same trick with a whole-hour offset places local time near 21:00; for example, UTC
        // hour 18 gives 3 and GMT+03:00.
        int evening = ((21 - utc) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", evening > 14 ? evening - 24 : evening)));
        ActivityCheckout late = checkout("Video", 499, 0.1).get();
        // Day 0, first time, late in the evening is refused, and the dialog stays open.
        dialog = pickSlot(late, R.id.first_appointment_layout, 0, 0);
        assertEquals("Please select a valid slot", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** J44: a booked audio call not yet scheduled: checkout updates its slots, the video call keeps its own. */
    @Test
    public void updateModeChangesBookedSlots() throws Exception {
        // Both booked calls share the same three slots, so a change to one can be told apart from
        // the other.
        long a = slot(1, 10), b = slot(1, 12), c = slot(2, 15);
        question(40000, call(2, a, b, c), call(4, a, b, c));
        ActivityCheckout checkout = checkout("Audio", 299, 0.1).get();
        View screen = fragment(checkout).getView();
        // A booked call that is not yet scheduled switches checkout to Update instead of Pay.
        assertEquals("Update", text(screen, R.id.btn_pay));
        assertEquals(shown(c), text(screen, R.id.third_preference));
        // Day 2, index 1 is 10:00 by the 9 + i mapping, replacing only the first slot.
        pickSlot(checkout, R.id.first_appointment_layout, 2, 1);
        tap(checkout, R.id.btn_pay);
        // Update saves and closes checkout without any PayU page.
        assertTrue(checkout.isFinishing());
        // getTitle is used here as the Service row's objectId on the server.
        final String audio = DataCache.questions.get(0).getUnlimitedPremiumService().getTitle();
        waitFor(() -> row("Service", audio).getJSONArray("userPreferences").getLong(0) == slot(2, 10));
        // The untouched third slot keeps its old value.
        assertEquals(c, row("Service", audio).getJSONArray("userPreferences").getLong(2));
        String video = DataCache.questions.get(0).getUnlimitedBasicService().getTitle();
        // The video call's first slot stays at a.
        assertEquals(a, row("Service", video).getJSONArray("userPreferences").getLong(0));
    }

    /** J45: an empty code is refused; an applied coupon lowers the amount shown and the charge alike. */
    @Test
    public void couponLowersShownAmountAndCharge() throws Exception {
        question(40000);
        ActivityCheckout checkout = checkout("Chat", 199, 0.1).get();
        CheckoutFragment fragment = fragment(checkout);
        // An empty code is refused locally with a toast.
        tap(checkout, R.id.btn_apply_coupon);
        assertEquals("Enter coupon code first", ShadowToast.getTextOfLatestToast());
        tap(checkout, R.id.btn_have_coupon_code);
        fragment.couponCodeField.setText("WELCOME10");
        // Apply is retried up to 40 times until the button reads "Hurray!"; each failed try may
        // show only the invalid-code error.
        for (int i = 0; i < 40 && !"Hurray!".equals(fragment.applyCouponButton.getText().toString()); i++) {
            tap(checkout, R.id.btn_apply_coupon);
            CharSequence error = fragment.couponCodeField.getError();
            assertTrue(error == null || "Invalid coupon code".equals(error.toString()));
            // Setting the same text still counts as an edit and clears the error, so the next try
            // starts clean.
            fragment.couponCodeField.setText("WELCOME10"); // an edit clears the error
            assertNull(fragment.couponCodeField.getError());
        }
        View screen = fragment.getView();
        assertEquals("Hurray!", fragment.applyCouponButton.getText().toString());
        assertEquals("Total Discount", text(screen, R.id.name_discount));
        // The coupon takes ₹1 off the ₹179 payable, giving ₹178.
        assertEquals("\u20b9178", text(screen, R.id.txt_amount_payable));
        assertEquals("You saved \u20b91!", text(screen, R.id.after_coupon_message));
        tap(checkout, R.id.btn_pay);
        payu(checkout);
        // The Service row is charged the coupon price too, not the amount before the coupon.
        assertEquals(178, serviceByOrder(fragment.getServiceId()).getInt("amount"));
    }

    /** The doctor's profile, opened after home has restored the chosen specialty. */
    static ActivityController<ActivityProfessionalProfile> profile(String doctorId) throws Exception {
        // The specialty is set on the CategoryPrefs singleton, as home would restore it from
        // preferences.
        CategoryPrefs.getInstance().setCategory("Doctor");
        CategoryPrefs.getInstance().setSubcategory("Skin");
        // include("doc") fetches the DoctorProfile in the same query, so the Doctor is built with
        // its profile; the query runs synchronously.
        Doctor doctor = new Doctor(ParseQuery.<ParseUser>getQuery("_User").include("doc").get(doctorId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityProfessionalProfile.class).putExtra("user", doctor);
        return Robolectric.buildActivity(ActivityProfessionalProfile.class, intent).setup();
    }

    /** J46: Chat on a doctor's profile → PayU paid → a new question with that doctor → History. */
    @Test
    public void buyChatFromDoctorProfile() throws Exception {
        // A first sync gives the app a question cache before the profile opens.
        assertTrue(ParseApi.fetchQuestionsForUser(patient));
        ActivityProfessionalProfile profile = profile(doctor).get();
        assertEquals("Dr Kiran Das", text(profile.getWindow().getDecorView(), R.id.title_fragment));
        SdkSession.setNextResult(Activity.RESULT_OK);
        // Chat on the profile starts PayU straight away, with no checkout screen.
        profile.findViewById(R.id.btn_chat).performClick();
        payu(profile);
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("Payment Successful"));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        // After payment the app returns home at fragment position 1.
        assertEquals(1, next.getIntExtra("fragment_position", -1));

        // The patient is new, so the only Question for this user is the one the purchase created.
        JSONObject question = find("classes/Question", new JSONObject().put("user", ptr("_User", patient.getObjectId()))).getJSONObject(0);
        // The new question is saved with text "Hello Doctor", validation 40000 and status 4000.
        assertEquals("Hello Doctor 40000 4000", question.getString("text") + " " + question.getInt("validation")
                + " " + question.getInt("status"));
        final String service = question.getJSONArray("services").getJSONObject(0).getString("objectId");
        waitFor(() -> row("Service", service).getInt("status") == 200);
        JSONArray users = row("conversation", question.getJSONObject("conversation").getString("objectId")).getJSONArray("participantUsers");
        // The doctor is the second participant of the new conversation.
        assertEquals(doctor, users.getJSONObject(1).getString("objectId"));
    }

    /** J46 error path: when the question cannot be saved after the payment, the user is told and stays on the profile. */
    @Test
    public void questionNotSavedAfterPaymentIsShown() throws Exception {
        assertTrue(ParseApi.fetchQuestionsForUser(patient));
        ActivityProfessionalProfile profile = profile(doctor).get();
        // Creating a row first makes the Question class exist, so its schema can be read.
        create("Question", new JSONObject().put("text", "makes the class"));
        JSONObject open = admin("GET", "schemas/Question", null).getJSONObject("classLevelPermissions");
        // An empty create permission blocks new Question rows from the app; the rest of the
        // permissions are kept as they were.
        admin("PUT", "schemas/Question", new JSONObject().put("classLevelPermissions",
                new JSONObject(open.toString()).put("create", new JSONObject())));
        // finally restores the permissions even when the wait fails, so later tests can create
        // questions again.
        try {
            SdkSession.setNextResult(Activity.RESULT_OK);
            profile.findViewById(R.id.btn_chat).performClick();
            payu(profile);
            waitFor(() -> ShadowToast.showedToast("Question could not be saved"));
        } finally {
            admin("PUT", "schemas/Question", new JSONObject().put("classLevelPermissions", open));
        }
        // With the question unsaved, no next screen is started.
        assertNull(shadowOf(profile).peekNextStartedActivity());
    }

    /** J46 + J44: a re-created profile keeps its order (unpaid is recorded); a paid video opens the slot update. */
    @Test
    public void profileVideoKeepsOrderAndOpensSlotUpdate() throws Exception {
        assertTrue(ParseApi.fetchQuestionsForUser(patient));
        ActivityController<ActivityProfessionalProfile> controller = profile(doctor);
        controller.get().findViewById(R.id.btn_video).performClick();
        // The first Video tap leaves the PayU page started but unanswered, so its order id can be
        // read.
        ShadowActivity.IntentForResult started = payuPage(controller.get());
        final String unpaid = params(started).get("udf3");
        // The profile is rebuilt before the answer arrives, so the new instance must still know
        // the pending order.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Payment Unsuccessful", ShadowToast.getTextOfLatestToast());
        // The cancelled answer to the rebuilt profile marks that same order as status 400.
        waitFor(() -> serviceByOrder(unpaid).getInt("status") == 400);

        final ActivityProfessionalProfile profile = controller.get();
        SdkSession.setNextResult(Activity.RESULT_OK);
        profile.findViewById(R.id.btn_video).performClick();
        final String paid = payu(profile).get("udf3");
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent next = shadowOf(profile).getNextStartedActivity();
        // A paid video from the profile opens checkout in Video mode to collect slots.
        assertEquals("Video", next.getStringExtra("service_type"));
        ActivityCheckout checkout = Robolectric.buildActivity(ActivityCheckout.class, next).setup().get();
        // 449 is the amount the video order was paid at, shown with Update instead of Pay.
        assertEquals("\u20b9449", text(fragment(checkout).getView(), R.id.txt_amount_payable));
        assertEquals("Update", text(fragment(checkout).getView(), R.id.btn_pay));
        // Day 1, index 3 is 12:00 by the 9 + i mapping.
        pickSlot(checkout, R.id.first_appointment_layout, 1, 3);
        tap(checkout, R.id.btn_pay);
        // Both fields are checked together because the update lands on the already-paid Service
        // row.
        waitFor(() -> serviceByOrder(paid).getInt("status") == 200
                && serviceByOrder(paid).getJSONArray("userPreferences").getLong(0) == slot(1, 12));
    }

    /** J47: a question saved as sensitive (80000) offers payment (dialog 94) → checkout → unlocked. */
    @Test
    public void sensitiveQuestionOffersPayment() throws Exception {
        // 80000 marks the question sensitive, which makes home offer payment.
        final String id = question(80000);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Re-mapping the cached question from its ParseObject is what brings up the dialog tagged
        // "dialog_block_user" on home.
        QuestionMapper.fillQuestionFromObject(DataCache.questions.get(0), DataCache.questions.get(0).getParseObject());
        // The dialog fragment is only added once pending transactions run.
        home.getFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) home.getFragmentManager().findFragmentByTag("dialog_block_user")).getDialog();
        assertEquals("Sensitive content", text(dialog.getWindow().getDecorView(), R.id.title_dialog_common));
        assertEquals("Pay 99 to ask", text(dialog.getWindow().getDecorView(), R.id.main_text_dialog_common));
        dialog.findViewById(R.id.btn_positive).performClick();

        // The positive button starts the payment options screen, not checkout directly.
        Intent options = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityPaymentOptions.class.getName(), options.getComponent().getClassName());
        // The amount travels as the string "99", along with the question's id.
        assertEquals("99", options.getStringExtra("amount"));
        assertEquals(id, options.getStringExtra("question_id"));
        ActivityPaymentOptions screen = Robolectric.buildActivity(ActivityPaymentOptions.class, options).setup().get();
        // The options screen starts checkout as soon as it is set up, with the same 1000 code that
        // home uses.
        ShadowActivity.IntentForResult pay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1000, pay.requestCode);
        assertEquals("Paid Question 99.0 0", pay.intent.getStringExtra("service_type") + " "
                + pay.intent.getDoubleExtra("total_amount", 0) + " " + pay.intent.getIntExtra("conversation_position", -1));
        // A paid result naming conversation 0 closes the options screen, and the question is
        // unlocked on the server.
        shadowOf(screen).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("conversation_position", 0));
        assertTrue(screen.isFinishing());
        waitFor(() -> row("Question", id).getInt("validation") == 40000);
    }

    /** J48: Back on the PayU page asks first: Stay keeps the page, Exit leaves it. */
    @Test
    public void leavingPayuPageAsksFirst() throws Exception {
        ActivityPayUPayments page = Robolectric.buildActivity(ActivityPayUPayments.class).setup().get();
        // Back does not leave the page directly; it first asks.
        page.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to leave the payment?", shadowOf(ask).getMessage().toString());
        // The negative button is Stay: the dialog closes and the page remains.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the posted dismissal and any finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is Exit, which finishes the page.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
