/*
 * Robolectric tests of the app's call screens and its Sinch service, with a second in-process
 * Sinch client standing in as the doctor's phone. Each test signs up a user and writes a doctor,
 * conversation, service and question through admin REST calls. It syncs them with ParseApi, binds
 * SinchService by hand, then drives the incoming, audio and video call activities by popping the
 * intents they start. Calls placed or received by the doctor's phone collect in rung, and every
 * MediaPlayer created collects in players. Asynchronous work only runs when the main looper is
 * idled, so most steps are followed by idle.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseUser;
import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.calling.CallState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.services.ServiceCallback;
import main.java.com.impavidus.proelp.proelp_users.services.SinchService;
import main.java.com.impavidus.proelp.proelp_users.services.SinchServiceBinder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls (J34-J37) over the Sinch service (J63); the doctor's phone is a second in-process client. */
public class CallJobsTest extends AppTestCase {
    /**
     * The Robolectric application, set before each test; intents, shadow lookups and shared
     * preferences all go through it.
     */
    Application app;
    /**
     * Controller of the service built by bindSinch; a test that destroys it itself sets it to null
     * so teardown does not destroy it twice.
     */
    ServiceController<SinchService> sinch;
    /**
     * The doctor's client, built only by callBooked; it stays null in tests that never book a
     * call.
     */
    SinchClient phone;
    /** The doctor's side of each call. */
    final List<Call> rung = new ArrayList<>();
    /**
     * Every MediaPlayer the shadow creates, in creation order, so ringing checks the newest one.
     */
    final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Set by callBooked to the object ids of the doctor user and the booked question.
     */
    String doctorId;
    String questionId;

    /**
     * DataCache is cleared first, because row and conversation positions used by the tests are
     * indexes into its questions. ShadowMediaPlayer refuses a data source it has no media info
     * for, so the default ringtone is registered with a duration of 3000 ms and no preparation
     * delay.
     */
    @Before
    public void sounds() {
        app = RuntimeEnvironment.getApplication();
        DataCache.clearCache();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Every new player is recorded, including any created by the ringing screen.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * The doctor's client is terminated before the service is destroyed; the final idle runs any
     * callbacks the two posted on the way down.
     */
    @After
    public void hangUpPhones() {
        if (phone != null) phone.terminate();
        if (sinch != null) sinch.destroy();
        idle(Duration.ZERO);
    }

    /**
     * Advances the main looper's clock by d and runs every task due by then; Duration.ZERO runs
     * only tasks already due.
     */
    static void idle(Duration d) {
        shadowOf(getMainLooper()).idleFor(d);
    }

    /**
     * Parse REST pointer JSON, referencing an existing row by class name and object id.
     */
    static JSONObject pointer(String cls, String id) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", cls).put("objectId", id);
    }

    /**
     * Parse REST date JSON, with the ISO-8601 UTC text from Instant.toString.
     */
    static JSONObject date(long ms) throws Exception {
        return new JSONObject().put("__type", "Date").put("iso", java.time.Instant.ofEpochMilli(ms).toString());
    }

    /**
     * Creates a row through AppTestCase's admin call and returns its objectId; cls is a REST path
     * such as classes/Service or users.
     */
    static String id(String cls, JSONObject row) throws Exception {
        return admin("POST", cls, row).getString("objectId");
    }

    /** A doctor (Consultant, practicing 3 years) and a question of the signed-in user to them with a paid call of the type at the time. */
    static String[] bookedQuestion(String doctor, int type, long time) throws Exception {
        // Rows are written in dependency order: each later row points at ids returned for earlier
        // ones. The practicing date is 3 × 366 days back (1098 days), always at least three full
        // years whatever the leap days, which the screens show as "Consultant, 3 Years".
        String userId = ParseUser.getCurrentUser().getObjectId();
        String profile = id("classes/DoctorProfile", new JSONObject().put("speciality", "Dermatology")
                .put("designation", "Consultant").put("practicing", date(System.currentTimeMillis() - 3 * 366 * 86400000L)));
        // The nanoTime suffix keeps usernames unique when one test books two doctors.
        String doc = id("users", new JSONObject().put("username", doctor + System.nanoTime()).put("password", "secret")
                .put("name", doctor).put("doc", pointer("DoctorProfile", profile)));
        String message = id("classes/message", new JSONObject().put("senderId", userId).put("text", "Itchy rash"));
        String conversation = id("classes/conversation", new JSONObject().put("participantUsers", new JSONArray()
                .put(pointer("_User", userId)).put(pointer("_User", doc))).put("messages", new JSONArray().put(pointer("message", message))));
        // The call window runs from time to time plus 3600000 ms, one hour.
        String service = id("classes/Service", new JSONObject().put("type", type).put("status", 200)
                .put("time1", date(time)).put("time2", date(time + 3600000)));
        String question = id("classes/Question", new JSONObject().put("user", pointer("_User", userId))
                .put("validation", 40000).put("text", "Itchy rash").put("type", "Doctor").put("subType", "Skin")
                .put("doctorDetails", pointer("DoctorQuestionDetails", id("classes/DoctorQuestionDetails", new JSONObject())))
                .put("conversation", pointer("conversation", conversation)).put("services", new JSONArray().put(pointer("Service", service))));
        // Index 0 is the doctor's user id, index 1 the question id.
        return new String[]{doc, question};
    }

    /** The user with a question to Dr Rao booked for a call of the type now; synced, and the doctor's phone on. */
    void callBooked(int type) throws Exception {
        // The booking starts 5 × 60000 = 300000 ms from now, which the History list treats as due;
        // a booking two hours away is not.
        signUp("Kiran Shah");
        String[] ids = bookedQuestion("Dr Rao", type, System.currentTimeMillis() + 5 * 60000);
        doctorId = ids[0];
        questionId = ids[1];
        // The sync must succeed so that DataCache holds the question before any screen looks it
        // up.
        assertTrue(ParseApi.fetchQuestionsForUser(ParseUser.getCurrentUser()));
        // The app's service is bound before the doctor's client starts.
        bindSinch();
        phone = Sinch.getSinchClientBuilder().context(app).userId(doctorId).build();
        phone.setSupportCalling(true);
        // Calls the doctor receives from the app land in rung too, so rung holds both directions.
        phone.getCallClient().addCallClientListener((client, call) -> rung.add(call));
        phone.start();
        // Lets the doctor's client finish starting before any call is placed.
        idle(Duration.ZERO);
    }

    /** The system's part of the app's bindService: it creates SinchService and hands its binder to the app's connection. */
    SinchServiceBinder bindSinch() {
        // Idling first runs pending work, so any bindService the app has queued is already
        // recorded. Each recorded connection then gets the same binder, as the system would hand
        // it. The cast relies on SinchService.onBind returning a SinchServiceBinder.
        idle(Duration.ZERO);
        Intent intent = new Intent(app, SinchService.class);
        sinch = Robolectric.buildService(SinchService.class, intent).create();
        IBinder binder = sinch.get().onBind(intent);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, SinchService.class), binder);
        }
        return (SinchServiceBinder) binder;
    }

    /** The doctor's phone calls the user about the question; the screen the app opens for it. */
    ActivitySinchIncomingCall callFromDoctor(String serviceType, String question) {
        // Returns the ringing screen after its create/start/resume setup.
        return ring(serviceType, question).get();
    }

    ActivityController<ActivitySinchIncomingCall> ring(String serviceType, String question) {
        // The app reads the question and the call type from these two call headers.
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        headers.put("question_id", question);
        headers.put("service_type", serviceType);
        String userId = ParseUser.getCurrentUser().getObjectId();
        // A Video type places a video call, and any other value an audio call; the call is kept in
        // rung either way.
        rung.add("Video".equals(serviceType) ? phone.getCallClient().callUserVideo(userId, headers)
                : phone.getCallClient().callUser(userId, headers));
        // Idling delivers the call to the app, which starts the ringing activity; started then
        // pops that intent.
        idle(Duration.ZERO);
        return Robolectric.buildActivity(ActivitySinchIncomingCall.class, started(ActivitySinchIncomingCall.class)).setup();
    }

    ActivitySinchIncomingCall ringFromDoctor(String serviceType) throws Exception {
        ActivitySinchIncomingCall screen = callFromDoctor(serviceType, questionId);
        // The doctor's name is filled in asynchronously, so the screen is returned only once it
        // shows.
        waitFor(() -> "Dr Rao".equals(text(screen, R.id.doctor_name)));
        return screen;
    }

    Intent started(Class<?> screen) {
        // Pops the next started intent, so each call consumes one launch; it fails if none was
        // started or if it targets another class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    boolean ringing() {
        // True only when at least one player exists and the most recent one is playing; older
        // players are ignored.
        return !players.isEmpty() && players.get(players.size() - 1).isPlaying();
    }

    /** J63: binding starts one client for the user; a failed start is reported and cleared, so the next start builds a new one; it ends with the service. */
    @Test
    public void sinchClientStartsForTheUserAndRecoversFromAFailedStart() throws Exception {
        // A second client for the same user is started first, so the service's own start fails
        // with Sinch's "Another client is started" error. That error reaches the callback on the
        // next idle.
        String userId = signUp("Lena Roy").getObjectId();
        SinchClient stale = Sinch.getSinchClientBuilder().context(app).userId(userId).build();
        stale.start();
        SinchServiceBinder binder = bindSinch();
        final List<String> reports = new ArrayList<>();
        binder.setCallback(new ServiceCallback() {
            public void onStarted() { reports.add("started"); }
            public void onStartFailed(SinchError error) { reports.add(error.getMessage()); }
        });
        idle(Duration.ZERO);
        assertEquals("Another client is started for user " + userId, reports.get(0));
        assertFalse(binder.isStarted());
        // With the stale client gone, a fresh start succeeds and is reported as the second entry.
        stale.terminate();
        binder.start(userId);
        idle(Duration.ZERO);
        assertEquals("started", reports.get(1));
        assertTrue(binder.isStarted());
        // Destroying the service must leave the binder reporting not started; sinch is cleared so
        // teardown skips it.
        sinch.destroy();
        sinch = null;
        assertFalse(binder.isStarted());
    }

    /** J34: on the History list a due video call opens the call screen for Dr Rao; Call rings the doctor with the question and the type. */
    @Test
    public void placeVideoCallFromHistory() throws Exception {
        // Type 2 is the video booking, due now; the second question, two hours (7200000 ms) out,
        // is booked but not due.
        callBooked(2);
        String later = bookedQuestion("Dr Iyer", 2, System.currentTimeMillis() + 2 * 3600000)[1];
        assertTrue(ParseApi.fetchQuestionsForUser(ParseUser.getCurrentUser()));
        // The home screen reads category and subcategory from these preferences.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("category", "Doctor")
                .putString("subcategory", "Skin").commit();
        // The static fragment reference is reset so the lookup below cannot see one left by an
        // earlier test.
        ActivityHome.conversationFragment = null;
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
        home.get().onNewIntent(new Intent().putExtra("fragment_position", 1));
        RecyclerView list = ActivityHome.conversationFragment.getView().findViewById(R.id.recyclerView);
        // A RecyclerView binds view holders only once measured and laid out; 480 × 4000 px is tall
        // enough for both rows, so findViewHolderForAdapterPosition returns non-null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Drops the home screen's own launches, so a null below means the tap on the later
        // question started nothing.
        shadowOf(app).clearNextStartedActivities();
        row(list, later).findViewById(R.id.request_layout).performClick();
        assertEquals("The call is not scheduled for now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        row(list, questionId).findViewById(R.id.request_layout).performClick();
        ActivitySinchIncomingCall screen = Robolectric.buildActivity(ActivitySinchIncomingCall.class,
                started(ActivitySinchIncomingCall.class)).setup().get();
        waitFor(() -> "Dr Rao".equals(text(screen, R.id.doctor_name)));
        assertEquals("Consultant, 3 Years", text(screen, R.id.doctor_designation));
        // Decline is hidden when the user places the call.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_decline_call).getVisibility());
        screen.findViewById(R.id.btn_answer_call).performClick();
        Intent callScreen = started(ActivitySinchVideoCall.class);
        assertEquals("Dr Rao", callScreen.getStringExtra("user_name"));
        assertEquals(doctorId, callScreen.getStringExtra("user_id"));
        assertTrue(screen.isFinishing());
        idle(Duration.ZERO);
        // Only one call reached the doctor, and its id matches the CALL_ID the app passed to the
        // video screen.
        assertEquals(1, rung.size());
        assertEquals(callScreen.getStringExtra("CALL_ID"), rung.get(0).getCallId());
        assertEquals(questionId, rung.get(0).getHeaders().get("question_id"));
        assertEquals("Video", rung.get(0).getHeaders().get("service_type"));
        assertTrue(rung.get(0).getDetails().isVideoOffered());
        home.pause().stop().destroy();
    }

    /**
     * Row lookup maps a question id to its index in DataCache.questions, where getTitle holds the
     * id, and uses that index as the adapter position. It relies on the list showing the questions
     * in cache order, and throws an AssertionError naming the question when none matches.
     */
    View row(RecyclerView list, String question) {
        for (int i = 0; i < DataCache.questions.size(); i++) {
            if (DataCache.questions.get(i).getTitle().equals(question)) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(question);
    }

    /** J35: the doctor's call rings with their name (a tap opens their profile); when they hang up first the ringing stops and the screen closes. */
    @Test
    public void incomingCallRingsUntilTheCallerHangsUp() throws Exception {
        // Type 4 is the audio booking; the audio tests use it and the video tests use 2.
        callBooked(4);
        ActivitySinchIncomingCall screen = ringFromDoctor("Audio");
        assertEquals(doctorId, screen.getIntent().getStringExtra("user_id"));
        assertEquals("Audio", screen.serviceType);
        assertEquals(rung.get(0).getCallId(), screen.callId);
        // conversationPosition must index the question the call's header named.
        assertEquals(questionId, DataCache.questions.get(screen.conversationPosition).getTitle());
        assertTrue(ringing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_decline_call).getVisibility());
        screen.findViewById(R.id.doctor_name).performClick();
        Doctor shown = started(ActivityProfessionalProfile.class).getParcelableExtra("user");
        assertEquals("Dr Rao", shown.getName());
        // The doctor hangs up while the phone still rings; the idle delivers the end to the app.
        rung.get(0).hangup();
        idle(Duration.ZERO);
        assertFalse(ringing());
        assertTrue(screen.isFinishing());
    }

    /** J34-J36 with the doctor already shown in the chat: the chat's call icon, the doctor's own call and both call screens show him at once. */
    @Test
    public void doctorShownInTheChatIsShownOnEveryCallScreen() throws Exception {
        // Position 0 is the only question this user has after callBooked.
        callBooked(4);
        ActivitySinchMessaging chat = Robolectric.buildActivity(ActivitySinchMessaging.class,
                new Intent(app, ActivitySinchMessaging.class).putExtra("conversation_position", 0)).setup().get();
        waitFor(() -> "Dr Rao".equals(text(chat, R.id.title_fragment)));
        chat.findViewById(R.id.icon_audio_call).performClick();
        ActivitySinchIncomingCall outgoing = Robolectric.buildActivity(ActivitySinchIncomingCall.class,
                started(ActivitySinchIncomingCall.class)).setup().get();
        // The placed audio call is hung up before the doctor's video call, so the two calls do not
        // overlap.
        showsDrRaoThenConnects(outgoing, ActivitySinchAudioCall.class, R.id.caller_name).findViewById(R.id.btn_hang_up).performClick();
        idle(Duration.ZERO);
        showsDrRaoThenConnects(callFromDoctor("Video", questionId), ActivitySinchVideoCall.class, R.id.remoteUser);
    }

    /** The outgoing or ringing screen shows Dr Rao at once; Call or Answer opens the call screen, which shows him too. */
    <T extends Activity> T showsDrRaoThenConnects(ActivitySinchIncomingCall screen, Class<T> callScreen, int nameId) {
        // No waitFor here: the name and designation must already be shown when the screen is
        // handed over.
        assertEquals("Dr Rao", text(screen, R.id.doctor_name));
        assertEquals("Consultant, 3 Years", text(screen, R.id.doctor_designation));
        screen.findViewById(R.id.btn_answer_call).performClick();
        T call = Robolectric.buildActivity(callScreen, started(callScreen)).setup().get();
        assertEquals("Dr Rao", text(call, nameId));
        return call;
    }

    /** J35 Decline: ringing stops, the doctor's call ends as denied, the screen closes cancelled; a call already over, or about no known question, rings not. */
    @Test
    public void declineEndsTheCallAndAGoneCallDoesNotRing() throws Exception {
        // The doctor's audio call is declined, so the end cause seen from the doctor's side is
        // DENIED.
        callBooked(4);
        ActivitySinchIncomingCall screen = ringFromDoctor("Audio");
        screen.findViewById(R.id.btn_decline_call).performClick();
        idle(Duration.ZERO);
        assertFalse(ringing());
        assertEquals(CallEndCause.DENIED, rung.get(0).getDetails().getEndCause());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // A screen opened for a call id the client does not know must finish at once. It must not
        // create a player, yet it still loads the doctor's name.
        Intent gone = new Intent(app, ActivitySinchIncomingCall.class).putExtra("CALL_ID", "no-such-call")
                .putExtra("user_id", doctorId).putExtra("service_type", "Audio").putExtra("conversation_position", 0);
        // Cleared so the emptiness checks below concern only the two screens that follow.
        players.clear();
        ActivitySinchIncomingCall goneScreen = Robolectric.buildActivity(ActivitySinchIncomingCall.class, gone).setup().get();
        assertTrue(goneScreen.isFinishing());
        assertTrue(players.isEmpty());
        waitFor(() -> "Dr Rao".equals(text(goneScreen, R.id.doctor_name)));

        // A real call whose question_id header matches no cached question closes its screen with a
        // toast and no ringtone.
        assertTrue(callFromDoctor("Audio", "no-such-question").isFinishing());
        assertEquals("Invalid Operation", ShadowToast.getTextOfLatestToast());
        assertTrue(players.isEmpty());
    }

    /** J35 Answer + J36: the audio screen shows the caller, state and duration; mute and speaker switch the audio; the doctor hanging up closes it. */
    @Test
    public void answeredAudioCallScreen() throws Exception {
        // Answering stops the ringtone before the audio screen is even built.
        callBooked(4);
        ActivitySinchIncomingCall ringingScreen = ringFromDoctor("Audio");
        ringingScreen.findViewById(R.id.btn_answer_call).performClick();
        assertFalse(ringing());
        ActivityController<ActivitySinchAudioCall> controller = Robolectric.buildActivity(ActivitySinchAudioCall.class,
                started(ActivitySinchAudioCall.class)).setup();
        ActivitySinchAudioCall screen = controller.get();
        waitFor(() -> "Dr Rao".equals(text(screen, R.id.caller_name)));
        // A one-second idle lets the call reach ESTABLISHED on both sides.
        idle(Duration.ofSeconds(1));
        assertEquals("ESTABLISHED", text(screen, R.id.callState));
        assertEquals(CallState.ESTABLISHED, rung.get(0).getState());
        // Real time is slept past one second; the duration text must then read under ten seconds
        // (prefix 00:0) but not 00:00.
        Thread.sleep(1100);
        waitFor(() -> text(screen, R.id.audio_call_duration).startsWith("00:0")
                && !text(screen, R.id.audio_call_duration).equals("00:00"));

        SinchServiceBinder binder = PEApplication.getSinchBinder();
        // Each tap toggles mute on the binder's audio controller, and the button swaps to the
        // record-cancel icon text while muted; the speaker button toggles the same way.
        screen.findViewById(R.id.btn_mute).performClick();
        assertTrue(binder.getAudioController().isMuted());
        assertEquals(screen.getString(R.string.flaticon_record_cancel), text(screen, R.id.btn_mute));
        screen.findViewById(R.id.btn_mute).performClick();
        assertFalse(binder.getAudioController().isMuted());
        screen.findViewById(R.id.speaker).performClick();
        assertTrue(binder.getAudioController().isSpeakerEnabled());
        screen.findViewById(R.id.speaker).performClick();
        assertFalse(binder.getAudioController().isSpeakerEnabled());
        // Back is refused with a toast while the call runs.
        screen.onBackPressed();
        assertEquals("End call to go back", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        rung.get(0).hangup();
        idle(Duration.ZERO);
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    /** J36 placed by the user: ring-back plays until the doctor answers; hang up ends the doctor's call. */
    @Test
    public void placedAudioCallRingsBackAndHangsUp() throws Exception {
        callBooked(4);
        // outgoing_call marks the screen as placing the call, so its answer button starts the call
        // rather than answering one.
        Intent incoming = new Intent(app, ActivitySinchIncomingCall.class).putExtra("user_id", doctorId)
                .putExtra("outgoing_call", true).putExtra("conversation_position", 0).putExtra("service_type", "Audio");
        ActivitySinchIncomingCall outgoing = Robolectric.buildActivity(ActivitySinchIncomingCall.class, incoming).setup().get();
        waitFor(() -> "Dr Rao".equals(text(outgoing, R.id.doctor_name)));
        outgoing.findViewById(R.id.btn_answer_call).performClick();
        ActivitySinchAudioCall screen = Robolectric.buildActivity(ActivitySinchAudioCall.class,
                started(ActivitySinchAudioCall.class)).setup().get();
        assertEquals("Dr Rao", text(screen, R.id.caller_name));
        // Reset here so the first recorded tone is the ring-back of this call.
        ShadowToneGenerator.reset();
        idle(Duration.ofSeconds(1));
        assertEquals(ToneGenerator.TONE_SUP_RINGTONE, ShadowToneGenerator.getPlayedTones().get(0).type());
        // rung.get(0) is the call the doctor's listener received; answering it moves the user's
        // screen to ESTABLISHED.
        rung.get(0).answer();
        idle(Duration.ofSeconds(1));
        assertEquals("ESTABLISHED", text(screen, R.id.callState));
        screen.findViewById(R.id.btn_hang_up).performClick();
        idle(Duration.ZERO);
        assertTrue(screen.isFinishing());
        // The user hung up an answered call, so the doctor's side ends with HUNG_UP.
        assertEquals(CallEndCause.HUNG_UP, rung.get(0).getDetails().getEndCause());
    }

    /** J35 Answer + J37: the video screen attaches both videos once established, with speaker on; camera, mute and hang up work; stop detaches the videos. */
    @Test
    public void answeredVideoCallScreen() throws Exception {
        callBooked(2);
        ringFromDoctor("Video").findViewById(R.id.btn_answer_call).performClick();
        ActivityController<ActivitySinchVideoCall> controller = Robolectric.buildActivity(ActivitySinchVideoCall.class,
                started(ActivitySinchVideoCall.class)).setup();
        ActivitySinchVideoCall screen = controller.get();
        waitFor(() -> "Dr Rao".equals(text(screen, R.id.remoteUser)));
        ViewGroup local = screen.findViewById(R.id.localVideo);
        ViewGroup remote = screen.findViewById(R.id.remoteVideo);
        // No local video is attached before the call is established.
        assertEquals(0, local.getChildCount());
        idle(Duration.ofSeconds(1));
        assertEquals("ESTABLISHED", text(screen, R.id.callState));
        assertEquals(1, local.getChildCount());
        assertEquals(1, remote.getChildCount());
        SinchServiceBinder binder = PEApplication.getSinchBinder();
        // Once established, the speaker is switched on for video without any tap.
        assertTrue(binder.getAudioController().isSpeakerEnabled());
        assertEquals("front camera", local.getChildAt(0).getContentDescription());
        // Switching the camera replaces the local view, whose content description names the camera
        // in use.
        screen.findViewById(R.id.btn_change_camera).performClick();
        assertEquals("back camera", local.getChildAt(0).getContentDescription());
        screen.findViewById(R.id.btn_mute).performClick();
        assertTrue(binder.getAudioController().isMuted());

        // Stopping the screen detaches the local video and makes the camera button unclickable;
        // starting again reattaches the remote video.
        controller.pause().stop();
        assertEquals(0, local.getChildCount());
        assertFalse(screen.findViewById(R.id.btn_change_camera).isClickable());
        controller.start();
        assertEquals(1, remote.getChildCount());
        // Hanging up from the screen ends the doctor's call too, so its state is ENDED.
        screen.findViewById(R.id.btn_hang_up).performClick();
        idle(Duration.ZERO);
        assertTrue(screen.isFinishing());
        assertEquals(CallState.ENDED, rung.get(0).getState());
    }

    /** J35 rule: Back on the ringing screen closes it, and the ringing ends with it. */
    @Test
    public void backOnTheRingingScreenStopsTheRinging() throws Exception {
        callBooked(4);
        // The controller is kept so the full pause-stop-destroy teardown can follow Back.
        ActivityController<ActivitySinchIncomingCall> controller = ring("Audio", questionId);
        assertTrue(ringing());
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Ringing must stop once the screen is destroyed.
        assertFalse(ringing());
    }

    /** J37 rule: a video screen recreated while the call connects attaches the videos once, and the call goes on. */
    @Test
    public void recreatedVideoScreenKeepsTheCall() throws Exception {
        // The screen is recreated before the idle that connects the call, so only the new instance
        // attaches videos. A single remote child shows they were attached once.
        callBooked(2);
        ringFromDoctor("Video").findViewById(R.id.btn_answer_call).performClick();
        ActivitySinchVideoCall screen = Robolectric.buildActivity(ActivitySinchVideoCall.class,
                started(ActivitySinchVideoCall.class)).setup().recreate().get();
        idle(Duration.ofSeconds(1));
        assertEquals(CallState.ESTABLISHED, rung.get(0).getState());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.remoteVideo)).getChildCount());
        assertFalse(screen.isFinishing());
    }
}
