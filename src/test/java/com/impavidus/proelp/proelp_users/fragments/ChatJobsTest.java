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

public class ChatJobsTest extends AppTestCase {
    ParseUser patient;
    String doctor;
    String[] ids;

    /** A doctor's phone: a started Sinch client that keeps what it receives. */
    static class DoctorPhone implements MessageClientListener {
        final List<Message> received = new ArrayList<>();
        final SinchClient client;

        DoctorPhone(String userId) {
            client = Sinch.getSinchClientBuilder().context(RuntimeEnvironment.getApplication()).userId(userId)
                    .applicationKey("key").applicationSecret("secret").environmentHost("host").build();
            client.setSupportMessaging(true);
            client.getMessageClient().addMessageClientListener(this);
            client.start();
        }

        public void onIncomingMessage(MessageClient c, Message m) { received.add(m); }
        public void onMessageSent(MessageClient c, Message m, String r) { }
        public void onMessageFailed(MessageClient c, Message m, MessageFailureInfo f) { }
        public void onMessageDelivered(MessageClient c, MessageDeliveryInfo i) { }
        public void onShouldSendPushData(MessageClient c, Message m, List<PushPair> p) { }
    }

    /** Hands the app's pending SinchService binding its binder, as Android does once bound. */
    static void connectSinch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        IBinder binder = Robolectric.buildService(SinchService.class).create().get().onBind(null);
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceConnected(new ComponentName(app, SinchService.class), binder);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void answeredQuestion() throws Exception {
        DataCache.clearCache();
        patient = signUp("Ravi Kumar");
        doctor = ChatSeed.doctor("Dr Asha Rao", "Dermatologist");
    }

    /** Seeds the patient's question with the doctor and syncs it, as the History list does. */
    void sync(JSONObject service, String... messages) throws Exception {
        ids = ChatSeed.question(patient.getObjectId(), "Dry cough and mild fever for five days, what should I take?",
                new String[]{patient.getObjectId(), doctor}, messages, service);
        assertTrue(ParseApi.fetchQuestionsForUser(patient));
    }

    /** The chat of a cached question, opened as its History row does. */
    static ActivityController<ActivitySinchMessaging> open(int position) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivitySinchMessaging.class).putExtra("conversation_position", position);
        return Robolectric.buildActivity(ActivitySinchMessaging.class, open).setup();
    }

    ActivityController<ActivitySinchMessaging> openChat(JSONObject service, String... messages) throws Exception {
        sync(service, messages);
        return open(0);
    }

    static RecyclerView rows(ActivitySinchMessaging chat) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    static JSONArray rows(String cls, JSONObject where) throws Exception {
        return admin("GET", "classes/" + cls + "?include=messages&where=" + URLEncoder.encode(where.toString(), "UTF-8"), null)
                .getJSONArray("results");
    }

    /** What the server would have pushed for the patient's calls to the cloud function. */
    JSONArray pushes(String name) throws Exception {
        return rows("PushLog", new JSONObject().put("name", name).put("sender", ChatSeed.ptr("_User", patient.getObjectId())));
    }

    /** J28: the synced chat shows its messages; a sent message reaches the doctor and the server. */
    @Test
    public void readAndSend() throws Exception {
        connectSinch();
        final DoctorPhone phone = new DoctorPhone(doctor);
        ActivitySinchMessaging chat = openChat(ChatSeed.paidChat(7), patient.getObjectId(), "Dry cough and mild fever for five days",
                doctor, "Take steam twice a day and drink warm water.").get();
        RecyclerView list = rows(chat);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Take steam twice a day and drink warm water.", text(list, 2, R.id.msgContent));
        TextView input = (TextView) chat.findViewById(R.id.textInput);
        assertEquals(View.VISIBLE, input.getVisibility());

        chat.findViewById(R.id.sendButton).performClick();
        assertEquals("Please enter a message first", ShadowToast.getTextOfLatestToast());

        input.setText("Should I take the syrup after food?");
        chat.findViewById(R.id.sendButton).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        waitFor(() -> phone.received.size() == 1);
        assertEquals("Should I take the syrup after food?", phone.received.get(0).getTextBody());
        assertEquals(ids[1], phone.received.get(0).getHeaders().get("conversationId"));

        waitFor(() -> pushes("submitChat").length() == 1);
        assertEquals(new JSONArray().put(doctor).toString(),
                pushes("submitChat").getJSONObject(0).getJSONArray("recipients").toString());
        JSONArray stored = admin("GET", "classes/conversation/" + ids[1] + "?include=messages", null).getJSONArray("messages");
        assertEquals(3, stored.length());
        assertEquals("Should I take the syrup after food?", stored.getJSONObject(2).getString("text"));
        assertEquals(patient.getObjectId(), stored.getJSONObject(2).getString("senderId"));
        // the sender stays a participant of the chat after the send
        assertEquals(2, DataCache.questions.get(0).getConversation().getTags().size());
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString()
                .replace('\u00a0', ' ').trim();
    }

    /** J29: a doctor's Sinch message reaches the open chat through the application. */
    @Test
    public void incomingMessageRefreshesChat() throws Exception {
        connectSinch();
        DoctorPhone phone = new DoctorPhone(doctor);
        final ActivitySinchMessaging chat = openChat(ChatSeed.paidChat(7), patient.getObjectId(), "Dry cough and mild fever").get();
        assertEquals(2, rows(chat).getAdapter().getItemCount());
        PEApplication.hasUnreadMessage = false;

        WritableMessage other = new WritableMessage(Arrays.asList(patient.getObjectId()), "Wrong chat");
        other.addHeader("conversationId", "noSuchChat");
        phone.client.getMessageClient().send(other);
        WritableMessage reply = new WritableMessage(Arrays.asList(patient.getObjectId()), "Take the syrup after meals.");
        reply.addHeader("conversationId", ids[1]);
        phone.client.getMessageClient().send(reply);

        waitFor(() -> rows(chat).getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Take the syrup after meals.", text(rows(chat), 2, R.id.msgContent));
        assertTrue(PEApplication.hasUnreadMessage);
        assertEquals(0, PEApplication.conversationIndex);
    }

    /** J30: the paid chat's title names the doctor and opens the doctor's profile. */
    @Test
    public void doctorNameOpensProfile() throws Exception {
        ActivitySinchMessaging chat = openChat(ChatSeed.paidChat(7), patient.getObjectId(), "Dry cough and mild fever").get();
        final TextView title = (TextView) chat.findViewById(R.id.title_fragment);
        waitFor(() -> "Dr Asha Rao".equals(title.getText().toString()));
        title.performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityProfessionalProfile.class.getName(), profile.getComponent().getClassName());
        Doctor shown = profile.getParcelableExtra("user");
        assertEquals(doctor, shown.getObjectId());
        assertEquals("Dermatologist", shown.getDesignation());
    }

    /** J31: of two answering doctors the patient picks one; the other is rejected on the server. */
    @Test
    public void pickOneOfSeveralDoctors() throws Exception {
        String other = ChatSeed.doctor("Dr Vikram Shah", "General Physician");
        ids = ChatSeed.question(patient.getObjectId(), "Dry cough and mild fever for five days, what should I take?",
                new String[]{patient.getObjectId(), other, doctor},
                new String[]{patient.getObjectId(), "Dry cough and mild fever", other, "I can help with that.", doctor, "Please share your temperature."}, null);
        assertTrue(ParseApi.fetchQuestionsForUser(patient));
        ActivitySinchMessaging chat = open(0).get();
        assertEquals("Select a doctor", ((TextView) chat.findViewById(R.id.title_fragment)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.textInput).getVisibility());
        RecyclerView list = rows(chat);
        assertEquals("\u20b9179", text(list, 3, R.id.txt_chat_rate));

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.chat_button).performClick();
        ShadowActivity.IntentForResult checkout = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ActivityCheckout.class.getName(), checkout.intent.getComponent().getClassName());
        assertEquals("Chat", checkout.intent.getStringExtra("service_type"));
        assertEquals(199.0, checkout.intent.getDoubleExtra("total_amount", 0), 0);
        shadowOf(chat).receiveResult(checkout.intent, Activity.RESULT_OK, new Intent());

        assertEquals(View.VISIBLE, chat.findViewById(R.id.textInput).getVisibility());
        waitFor(() -> pushes("sendNotif").length() > 0
                && admin("GET", "classes/Question/" + ids[0], null).optInt("status") == 4000
                && admin("GET", "classes/conversation/" + ids[1], null).getJSONArray("messages").length() == 2
                && admin("GET", "classes/conversation/" + ids[1], null).getJSONArray("participantUsers").length() == 2);
        JSONObject conversation = admin("GET", "classes/conversation/" + ids[1], null);
        assertEquals(other, conversation.getJSONArray("rejectedUsers").getJSONObject(0).getString("objectId"));
        assertEquals(doctor, conversation.getJSONArray("participantUsers").getJSONObject(1).getString("objectId"));
        assertEquals(new JSONArray().put(doctor).toString(), pushes("sendNotif")
                .getJSONObject(0).getJSONArray("recipients").toString());
    }

    /** J32: without a paid session the chat offers follow-ups; paying one opens the send box. */
    @Test
    public void buyFollowUp() throws Exception {
        ActivitySinchMessaging chat = openChat(null, patient.getObjectId(), "Dry cough and mild fever", doctor, "Your 7 days are over.").get();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.followup_layout).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.textInput).getVisibility());
        assertEquals("\u20b9 269", ((TextView) chat.findViewById(R.id.txt_audio_rate)).getText().toString());

        chat.findViewById(R.id.audio_button).performClick();
        ShadowActivity.IntentForResult checkout = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("Audio", checkout.intent.getStringExtra("service_type"));
        assertEquals(299.0, checkout.intent.getDoubleExtra("total_amount", 0), 0);
        shadowOf(chat).receiveResult(checkout.intent, Activity.RESULT_OK, new Intent());

        assertEquals(View.GONE, chat.findViewById(R.id.followup_layout).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.textInput).getVisibility());
        waitFor(() -> admin("GET", "classes/Question/" + ids[0], null).optInt("status") == 4000 && pushes("sendNotif").length() == 1);
        assertEquals(new JSONArray().put(doctor).toString(), pushes("sendNotif").getJSONObject(0).getJSONArray("recipients").toString());
    }

    /** J33 + J68: a report picked from the chat screen is uploaded to the question; a toast says so. */
    @Test
    public void uploadReportFromChat() throws Exception {
        ActivitySinchMessaging chat = openChat(ChatSeed.paidChat(7), patient.getObjectId(), "Dry cough and mild fever").get();
        UploadFileDialog dialog = new UploadFileDialog();
        Bundle args = new Bundle();
        args.putString("report_name", "Chest X-ray");
        dialog.setArguments(args);
        dialog.show(chat.getSupportFragmentManager(), "DialogUpload");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.upload_file).performClick();

        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(2, picker.requestCode);
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", pick.getType());
        File report = File.createTempFile("xray", ".png");
        Files.write(report.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));

        waitFor(() -> "File Upload successful!".equals(ShadowToast.getTextOfLatestToast()));
        String details = DataCache.questions.get(0).getDetail().getParseObject().getObjectId();
        waitFor(() -> admin("GET", "classes/DoctorQuestionDetails/" + details + "?include=fileList", null)
                .getJSONArray("fileList").length() == 1);
        assertEquals("Chest X-ray", admin("GET", "classes/DoctorQuestionDetails/" + details + "?include=fileList", null)
                .getJSONArray("fileList").getJSONObject(0).getString("name"));
    }

    /** J28 rules: an unsent draft comes back, a sent one does not; a new month starts a new date row. */
    @Test
    public void draftsAndDateRows() throws Exception {
        sync(ChatSeed.paidChat(7), patient.getObjectId(), "Dry cough and mild fever", doctor, "Take steam twice a day.");
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JANUARY, 31, 10, 0);
        DataCache.questions.get(0).getConversation().getMessages().get(0).setCreatedAt(day.getTime());
        day.set(2024, Calendar.FEBRUARY, 1, 9, 0);
        DataCache.questions.get(0).getConversation().getMessages().get(1).setCreatedAt(day.getTime());

        ActivityController<ActivitySinchMessaging> chat = open(0);
        assertEquals(4, rows(chat.get()).getAdapter().getItemCount());
        assertEquals("01 FEB 2024", text(rows(chat.get()), 2, R.id.txt_date));
        ((TextView) chat.get().findViewById(R.id.textInput)).setText("Is honey with warm water fine?");
        chat.pause().stop().destroy();

        chat = open(0);
        TextView input = (TextView) chat.get().findViewById(R.id.textInput);
        assertEquals("Is honey with warm water fine?", input.getText().toString());
        chat.get().findViewById(R.id.sendButton).performClick();
        chat.pause().stop().destroy();
        assertEquals("", ((TextView) open(0).get().findViewById(R.id.textInput)).getText().toString());
    }

    /** J28 rules: an expired paid chat offers follow-ups; a question no doctor has taken says to wait. */
    @Test
    public void screenFollowsTheSession() throws Exception {
        sync(ChatSeed.paidChat(-3), patient.getObjectId(), "Dry cough and mild fever", doctor, "Your chat time is over.");
        ChatSeed.question(patient.getObjectId(), "Headache every morning for a week, should I worry?",
                new String[]{patient.getObjectId()}, new String[]{patient.getObjectId(), "Headache every morning"}, null);
        DataCache.clearCache();
        assertTrue(ParseApi.fetchQuestionsForUser(patient));

        ActivitySinchMessaging waiting = open(0).get();
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.wait_layout).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.followup_layout).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.textInput).getVisibility());

        ActivitySinchMessaging expired = open(1).get();
        assertEquals(View.VISIBLE, expired.findViewById(R.id.followup_layout).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.textInput).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.txt_valid_till).getVisibility());
    }
}
