/*
 * Tests of the chat screen against a live test server and Sinch messaging. Each test seeds a
 * question with ChatSeed, syncs it into DataCache through ParseApi.fetchQuestionsForUser, and
 * opens ActivitySinchMessaging at that cached position. It then checks the screen, the stored
 * server objects and the PushLog entries the server records for cloud-function calls. DoctorPhone
 * acts as the doctor's side of a Sinch conversation. Tests that send or receive call connectSinch
 * first so the app holds a bound SinchService. The cache is cleared before every test so position
 * 0 is always the question seeded by that test.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseUser;
import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.messaging.Message;
import com.sinch.android.rtc.messaging.MessageClient;
import com.sinch.android.rtc.messaging.MessageClientListener;
import com.sinch.android.rtc.messaging.MessageDeliveryInfo;
import com.sinch.android.rtc.messaging.MessageFailureInfo;
import com.sinch.android.rtc.messaging.WritableMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityCheckout;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityProfessionalProfile;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivitySinchMessaging;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.dialogs.UploadFileDialog;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.services.SinchService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fields are set by setup and by sync. Tests that seed directly through ChatSeed assign ids
 * themselves.
 */
public class ChatJobsTest extends AppTestCase {
    /**
     * The patient signed up for this test, whose object id also marks patient messages in seeds.
     */
    ParseUser patient;
    /**
     * The seeded doctor's user object id.
     */
    String doctor;
    /**
     * As the stored lookups show, ids[0] is the Question id and ids[1] is the conversation id.
     */
    String[] ids;

    /** A doctor's phone: a started Sinch client that keeps what it receives. */
    static class DoctorPhone implements MessageClientListener {
        /**
         * Collects every incoming message in arrival order so tests can poll its size.
         */
        final List<Message> received = new ArrayList<>();
        final SinchClient client;

        /**
         * The listener is added before start() so no message arriving right after start is missed.
         */
        DoctorPhone(String userId) {
            client = Sinch.getSinchClientBuilder().context(RuntimeEnvironment.getApplication()).userId(userId)
                    .applicationKey("key").applicationSecret("secret").environmentHost("host").build();
            client.setSupportMessaging(true);
            client.getMessageClient().addMessageClientListener(this);
            client.start();
        }

        /**
         * Only incoming messages matter to these tests, so the other callbacks do nothing.
         */
        public void onIncomingMessage(MessageClient c, Message m) { received.add(m); }
        public void onMessageSent(MessageClient c, Message m, String r) { }
        public void onMessageFailed(MessageClient c, Message m, MessageFailureInfo f) { }
        public void onMessageDelivered(MessageClient c, MessageDeliveryInfo i) { }
        public void onShouldSendPushData(MessageClient c, Message m, List<PushPair> p) { }
    }

    /** Hands the app's pending SinchService binding its binder, as Android does once bound. */
    static void connectSinch() {
        Application app = RuntimeEnvironment.getApplication();
        // Idles first so the app's pending bindService call is recorded before the connections are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // A real SinchService is created and its binder is what each connection receives, as
        // Android would pass it.
        IBinder binder = Robolectric.buildService(SinchService.class).create().get().onBind(null);
        // Every bound connection the shadow application has recorded gets the binder, not just the
        // first one.
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceConnected(new ComponentName(app, SinchService.class), binder);
        }
        // Runs work the connection callbacks posted, such as starting the client.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void answeredQuestion() throws Exception {
        // Clears every cached list so positions in DataCache.questions refer only to this test's
        // questions.
        DataCache.clearCache();
        patient = signUp("Ravi Kumar");
        doctor = ChatSeed.doctor("Dr Asha Rao", "Dermatologist");
    }

    /** Seeds the patient's question with the doctor and syncs it, as the History list does. */
    void sync(JSONObject service, String... messages) throws Exception {
        // Messages alternate sender id and text, and the participants are the patient and the
        // doctor in that order.
        ids = ChatSeed.question(patient.getObjectId(), "Dry cough and mild fever for five days, what should I take?",
                new String[]{patient.getObjectId(), doctor}, messages, service);
        // The sync must report success, or later position lookups would point at nothing.
        assertTrue(ParseApi.fetchQuestionsForUser(patient));
    }

    /** The chat of a cached question, opened as its History row does. */
    static ActivityController<ActivitySinchMessaging> open(int position) {
        // The chat finds its question by "conversation_position", an index into
        // DataCache.questions.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivitySinchMessaging.class).putExtra("conversation_position", position);
        return Robolectric.buildActivity(ActivitySinchMessaging.class, open).setup();
    }

    ActivityController<ActivitySinchMessaging> openChat(JSONObject service, String... messages) throws Exception {
        sync(service, messages);
        return open(0);
    }

    static RecyclerView rows(ActivitySinchMessaging chat) {
        return ChatSeed.laidOut(chat.findViewById(R.id.mRecyclerView));
    }

    static String text(RecyclerView list, int row, int id) {
        return ChatSeed.text(list.findViewHolderForAdapterPosition(row).itemView, id);
    }

    /** The recipients of what the server would have pushed for the patient's call of a cloud function. */
    String pushedTo(String name) throws Exception {
        // PushLog is filtered by cloud function name and by a pointer to the patient as sender.
        JSONArray rows = admin("GET", "classes/PushLog?where=" + URLEncoder.encode(new JSONObject().put("name", name)
                .put("sender", ChatSeed.ptr("_User", patient.getObjectId())).toString(), "UTF-8"), null).getJSONArray("results");
        // Returns null while nothing has been logged, so callers can poll it with waitFor.
        // Otherwise it returns the first row's recipient array as JSON text.
        return rows.length() == 0 ? null : rows.getJSONObject(0).getJSONArray("recipients").toString();
    }

    JSONObject stored(String cls, String id) throws Exception {
        // include expands the messages and fileList pointers into full objects.
        return admin("GET", "classes/" + cls + "/" + id + "?include=messages,fileList", null);
    }

    /** J28: the synced chat shows its messages; a sent message reaches the doctor and the server. */
    @Test
    public void readAndSend() throws Exception {
        // Sinch is bound before the chat opens so sending can use the client.
        connectSinch();
        final DoctorPhone phone = new DoctorPhone(doctor);
        ActivitySinchMessaging chat = openChat(ChatSeed.paidChat(7), patient.getObjectId(), "Dry cough", doctor, "Take steam twice a day.").get();
        RecyclerView list = rows(chat);
        // Two seeded messages give three rows here, and row 2 holds the doctor's reply.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Take steam twice a day.", text(list, 2, R.id.msgContent));
        TextView input = (TextView) chat.findViewById(R.id.textInput);
        assertEquals(View.VISIBLE, input.getVisibility());

        chat.findViewById(R.id.sendButton).performClick();
        // An empty input is refused with a toast and nothing is sent.
        assertEquals("Please enter a message first", ShadowToast.getTextOfLatestToast());

        input.setText("Should I take the syrup after food?");
        chat.findViewById(R.id.sendButton).performClick();
        assertEquals("", input.getText().toString());
        // The sent message appears at once as a fourth row while delivery goes on in the
        // background.
        assertEquals(4, list.getAdapter().getItemCount());
        // Sinch delivery is asynchronous, so the test polls until the doctor's client has the
        // message.
        waitFor(() -> phone.received.size() == 1);
        assertEquals("Should I take the syrup after food?", phone.received.get(0).getTextBody());
        // The conversationId header carries the server conversation id, which ties the message to
        // this chat.
        assertEquals(ids[1], phone.received.get(0).getHeaders().get("conversationId"));

        // The push log entry is written asynchronously, so the test polls for it.
        waitFor(() -> pushedTo("submitChat") != null);
        assertEquals("[\"" + doctor + "\"]", pushedTo("submitChat"));
        JSONArray messages = stored("conversation", ids[1]).getJSONArray("messages");
        // The stored conversation now holds both seeded messages plus the new one.
        assertEquals(3, messages.length());
        assertEquals("Should I take the syrup after food?", messages.getJSONObject(2).getString("text"));
        assertEquals(patient.getObjectId(), messages.getJSONObject(2).getString("senderId"));
        // the sender stays a participant of the chat after the send
        assertEquals(2, DataCache.questions.get(0).getConversation().getTags().size());
    }

    /** J29: a doctor's Sinch message reaches the open chat through the application. */
    @Test
    public void incomingMessageRefreshesChat() throws Exception {
        connectSinch();
        DoctorPhone phone = new DoctorPhone(doctor);
        final ActivitySinchMessaging chat = openChat(ChatSeed.paidChat(7), patient.getObjectId(), "Dry cough").get();
        assertEquals(2, rows(chat).getAdapter().getItemCount());
        // The flag is cleared so the assertion below proves the incoming message set it.
        PEApplication.hasUnreadMessage = false;

        // The reply is addressed to the patient and tagged with this chat's conversation id.
        WritableMessage reply = new WritableMessage(Arrays.asList(patient.getObjectId()), "Take the syrup after meals.");
        reply.addHeader("conversationId", ids[1]);
        phone.client.getMessageClient().send(reply);

        waitFor(() -> rows(chat).getAdapter().getItemCount() == 3);
        // Idles again so the new row is bound before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Take the syrup after meals.", text(rows(chat), 2, R.id.msgContent));
        assertTrue(PEApplication.hasUnreadMessage);
        // The index points at the cached question, position 0, that received the message.
        assertEquals(0, PEApplication.conversationIndex);
    }

    /** J30: the paid chat's title names the doctor and opens the doctor's profile. */
    @Test
    public void doctorNameOpensProfile() throws Exception {
        ActivitySinchMessaging chat = openChat(ChatSeed.paidChat(7), patient.getObjectId(), "Dry cough").get();
        final TextView title = (TextView) chat.findViewById(R.id.title_fragment);
        // The title is filled asynchronously, so the test polls it before tapping.
        waitFor(() -> "Dr Asha Rao".equals(title.getText().toString()));
        title.performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityProfessionalProfile.class.getName(), profile.getComponent().getClassName());
        Doctor shown = profile.getParcelableExtra("user");
        // The profile gets the chat's doctor with the designation seeded for them.
        assertEquals(doctor, shown.getObjectId());
        assertEquals("Dermatologist", shown.getDesignation());
    }

    /** J31: of two answering doctors the patient picks one; the other is rejected on the server. */
    @Test
    public void pickOneOfSeveralDoctors() throws Exception {
        String other = ChatSeed.doctor("Dr Vikram Shah", "General Physician");
        // Both doctors are participants and each has answered once after the patient, so the chat
        // asks the patient to choose.
        ids = ChatSeed.question(patient.getObjectId(), "Dry cough and mild fever for five days, what should I take?",
                new String[]{patient.getObjectId(), other, doctor},
                new String[]{patient.getObjectId(), "Dry cough", other, "I can help.", doctor, "Your temperature?"}, null);
        assertTrue(ParseApi.fetchQuestionsForUser(patient));
        ActivitySinchMessaging chat = open(0).get();
        // Until a doctor is picked the title asks for a choice and the send box is hidden.
        assertEquals("Select a doctor", ((TextView) chat.findViewById(R.id.title_fragment)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.textInput).getVisibility());
        RecyclerView list = rows(chat);
        assertEquals("\u20b9179", text(list, 3, R.id.txt_chat_rate));

        // Picks row 3's doctor, whom the assertions below show as the one kept.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.chat_button).performClick();
        ShadowActivity.IntentForResult checkout = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ActivityCheckout.class.getName(), checkout.intent.getComponent().getClassName());
        assertEquals("Chat", checkout.intent.getStringExtra("service_type"));
        assertEquals(199.0, checkout.intent.getDoubleExtra("total_amount", 0), 0);
        // A RESULT_OK reply is delivered as if the checkout succeeded, which triggers the
        // server-side selection.
        shadowOf(chat).receiveResult(checkout.intent, Activity.RESULT_OK, new Intent());

        assertEquals(View.VISIBLE, chat.findViewById(R.id.textInput).getVisibility());
        // All four server changes happen asynchronously, so they are polled together: the push,
        // status 4000, two remaining messages and two participants.
        waitFor(() -> pushedTo("sendNotif") != null && stored("Question", ids[0]).optInt("status") == 4000
                && stored("conversation", ids[1]).getJSONArray("messages").length() == 2
                && stored("conversation", ids[1]).getJSONArray("participantUsers").length() == 2);
        JSONObject conversation = stored("conversation", ids[1]);
        // The other doctor ends up in rejectedUsers, and their message is no longer among the two
        // stored.
        assertEquals(other, conversation.getJSONArray("rejectedUsers").getJSONObject(0).getString("objectId"));
        assertEquals(doctor, conversation.getJSONArray("participantUsers").getJSONObject(1).getString("objectId"));
        assertEquals("Your temperature?", conversation.getJSONArray("messages").getJSONObject(1).getString("text"));
        assertEquals("[\"" + doctor + "\"]", pushedTo("sendNotif"));
    }

    /** J32: without a paid session the chat offers follow-ups; paying one opens the send box. */
    @Test
    public void buyFollowUp() throws Exception {
        // A null service seeds no paid session, so the chat offers follow-up purchases instead of
        // the send box.
        ActivitySinchMessaging chat = openChat(null, patient.getObjectId(), "Dry cough", doctor, "Get well soon.").get();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.followup_layout).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.textInput).getVisibility());
        assertEquals("\u20b9 269", ((TextView) chat.findViewById(R.id.txt_audio_rate)).getText().toString());

        chat.findViewById(R.id.audio_button).performClick();
        ShadowActivity.IntentForResult checkout = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("Audio", checkout.intent.getStringExtra("service_type"));
        assertEquals(299.0, checkout.intent.getDoubleExtra("total_amount", 0), 0);
        // A successful checkout result unlocks sending on this screen.
        shadowOf(chat).receiveResult(checkout.intent, Activity.RESULT_OK, new Intent());

        // The offer is hidden and the send box shown right after the result, before the server
        // confirms.
        assertEquals(View.GONE, chat.findViewById(R.id.followup_layout).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.textInput).getVisibility());
        waitFor(() -> stored("Question", ids[0]).optInt("status") == 4000 && pushedTo("sendNotif") != null);
        assertEquals("[\"" + doctor + "\"]", pushedTo("sendNotif"));
    }

    /** J33 + J68: a report picked from the chat screen is uploaded to the question under its name, also when the screen is recreated with the dialog open and again while the picker is open; a toast says so. */
    @Test
    public void uploadReportFromChat() throws Exception {
        ActivityController<ActivitySinchMessaging> controller = openChat(ChatSeed.paidChat(7), patient.getObjectId(), "Dry cough");
        // The report name travels in the dialog's arguments, so it survives recreation with the
        // fragment.
        UploadFileDialog dialog = new UploadFileDialog();
        dialog.setArguments(new Bundle());
        dialog.getArguments().putString("report_name", "Chest X-ray");
        dialog.show(controller.get().getSupportFragmentManager(), "DialogUpload");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating with the dialog open checks that the fragment manager restores it under the
        // same tag.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ((UploadFileDialog) controller.get().getSupportFragmentManager().findFragmentByTag("DialogUpload"))
                .getDialog().findViewById(R.id.upload_file).performClick();

        // The picker request is taken from the old activity, and then the activity is recreated
        // again while the picker is open.
        ShadowActivity.IntentForResult picker = shadowOf(controller.get()).getNextStartedActivityForResult();
        ActivitySinchMessaging chat = controller.recreate().get();
        // The result is delivered to the new instance, so it must handle request code 2 without
        // state from the old one.
        assertEquals(2, picker.requestCode);
        // The started intent is a chooser wrapping a content request for any type.
        assertEquals("*/*", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Four bytes in a temp file are enough for an upload to be stored.
        File report = File.createTempFile("xray", ".png");
        Files.write(report.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));

        waitFor(() -> "File Upload successful!".equals(ShadowToast.getTextOfLatestToast()));
        // The question details object that owns fileList is read from the cached question.
        String details = DataCache.questions.get(0).getDetail().getParseObject().getObjectId();
        waitFor(() -> stored("DoctorQuestionDetails", details).getJSONArray("fileList").length() == 1);
        assertEquals("Chest X-ray", stored("DoctorQuestionDetails", details).getJSONArray("fileList").getJSONObject(0).getString("name"));
    }

    /** J28 rules: an unsent draft comes back, a sent one does not; a new month starts a new date row. */
    @Test
    public void draftsAndDateRows() throws Exception {
        sync(ChatSeed.paidChat(7), patient.getObjectId(), "Dry cough", doctor, "Take steam.");
        Calendar day = Calendar.getInstance();
        // The first message is dated on the last day of one month and the second on the first day
        // of the next, to cross a month boundary.
        day.set(2024, Calendar.JANUARY, 31, 10, 0);
        DataCache.questions.get(0).getConversation().getMessages().get(0).setCreatedAt(day.getTime());
        day.set(2024, Calendar.FEBRUARY, 1, 9, 0);
        DataCache.questions.get(0).getConversation().getMessages().get(1).setCreatedAt(day.getTime());

        ActivityController<ActivitySinchMessaging> chat = open(0);
        // The month change adds a second date row, which sits at row 2 before the second message.
        assertEquals(4, rows(chat.get()).getAdapter().getItemCount());
        assertEquals("01 FEB 2024", text(rows(chat.get()), 2, R.id.txt_date));
        ((TextView) chat.get().findViewById(R.id.textInput)).setText("Is honey fine?");
        // Destroying the screen with unsent text keeps it as a draft.
        chat.pause().stop().destroy();

        // Reopening the same position restores the draft into the input.
        chat = open(0);
        TextView input = (TextView) chat.get().findViewById(R.id.textInput);
        assertEquals("Is honey fine?", input.getText().toString());
        chat.get().findViewById(R.id.sendButton).performClick();
        chat.pause().stop().destroy();
        // After a send the draft is gone, so a third opening shows an empty input.
        assertEquals("", ((TextView) open(0).get().findViewById(R.id.textInput)).getText().toString());
    }

    /** J28 rules: an expired paid chat offers follow-ups; a question no doctor has taken says to wait. */
    @Test
    public void screenFollowsTheSession() throws Exception {
        // This question has only the patient as participant, so no doctor has taken it.
        ChatSeed.question(patient.getObjectId(), "Headache every morning for a week, should I worry?",
                new String[]{patient.getObjectId()}, new String[]{patient.getObjectId(), "Headache"}, null);
        // A negative argument seeds a paid session that has already run out.
        sync(ChatSeed.paidChat(-3), patient.getObjectId(), "Dry cough", doctor, "Time is over.");
        ActivitySinchMessaging expired = open(0).get();
        // The expired session shows follow-up offers and hides the send box.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.followup_layout).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.textInput).getVisibility());
        ActivitySinchMessaging waiting = open(1).get();
        // The doctorless question at position 1 shows the wait message and no follow-up offers.
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.wait_layout).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.followup_layout).getVisibility());
    }
}
