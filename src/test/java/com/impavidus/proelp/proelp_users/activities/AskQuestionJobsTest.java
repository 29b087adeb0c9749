package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.dialogs.OneOptionDialog;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.utils.QuestionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: asking a question (J20), editing its details (J22), attaching files (J23), uploaded items (J24). */
public class AskQuestionJobsTest extends AppTestCase {

    @Before
    public void freshState() {
        ActivityHome.conversationFragment = null;
        DataCache.questions.clear();
    }

    static ActivityController<ActivityHome> home() {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences(ctx.getPackageName(), 0).edit().putString("category", "Doctor")
                .putString("subcategory", "Skin").commit();
        return Robolectric.buildActivity(ActivityHome.class).setup();
    }

    static EditText field(Activity a, int layout, int input) {
        return (EditText) a.findViewById(layout).findViewById(input);
    }

    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    static File jpegFile(File file) throws Exception {
        java.nio.file.Files.write(file.toPath(), jpeg());
        return file;
    }

    /** Saves a question of the current user (a report, a prescription, base details, subject) and syncs it. */
    static void seedQuestion(ParseUser user) throws Exception {
        ParseObject base = new ParseObject("detailsBase");
        base.put("age", "40");
        base.put("height", "172");
        base.put("weight", "70");
        base.put("gender", "female");
        ParseObject detail = new ParseObject("DoctorQuestionDetails");
        detail.put("moreDetails", "Headache at night");
        detail.put("detailsBase", base);
        detail.put("fileList", Arrays.asList(fileItem("Blood test")));
        detail.put("prescriptions", Arrays.asList(fileItem("Rx 1")));
        ParseObject message = new ParseObject("message");
        message.put("senderId", user.getObjectId());
        message.put("text", "Headaches every night for two weeks now.");
        ParseObject conversation = new ParseObject("conversation");
        conversation.put("participantUsers", Arrays.asList(user));
        conversation.put("messages", Arrays.asList(message));
        ParseObject question = new ParseObject("Question");
        question.put("text", "Headaches every night for two weeks now.");
        question.put("user", user);
        question.put("status", 0);
        question.put("validation", 0);
        question.put("type", "Doctor");
        question.put("subType", "Skin");
        question.put("doctorDetails", detail);
        question.put("conversation", conversation);
        question.save();
        ParseApi.fetchQuestionsForUser(user);
    }

    static ParseObject fileItem(String name) throws Exception {
        ParseFile file = new ParseFile("report.jpg", jpeg());
        file.save();
        ParseObject item = new ParseObject("FileItem");
        item.put("name", name);
        item.put("localUrl", "/sdcard/report.jpg");
        item.put("image", file);
        return item;
    }

    /** Taps "details" on the first History row; returns the request it starts. */
    static ShadowActivity.IntentForResult tapHistoryDetails(ActivityHome home) {
        historyRow(home).findViewById(R.id.item_feed_details_button).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    static View historyRow(ActivityHome home) {
        home.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView list = ActivityHome.conversationFragment.getView().findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The display names in the server's fileList of the question's detail. */
    static List<String> serverFiles() throws Exception {
        String id = DataCache.questions.get(0).getDetail().getParseObject().getObjectId();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("DoctorQuestionDetails");
        query.include("fileList");
        List<ParseObject> files = query.get(id).getList("fileList");
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getString("name");
        }
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /** Answers MediaStore's "scan_file" call as the system media provider would; the framework makes it for a camera intent's file Uri. */
    public static class MediaStand extends android.content.ContentProvider {
        static String scanned;
        @Override
        public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
            scanned = path;
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Picks the "upload file" choice of the upload dialog and answers as a picker app would. */
    static void pickFile(Activity a, File picked) throws Exception {
        ShadowLooper.idleMainLooper();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("DialogUpload");
        dialog.getDialog().findViewById(R.id.upload_file).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(222, picker.requestCode);
        assertEquals("image/*", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpegFile(picked))));
    }

    /** J20: Ask tab, details form, terms dialog; the question and its graph are saved; the chat tab shows. */
    @Test
    public void askQuestionSavesItAndShowsChatTab() throws Exception {
        ParseUser user = signUp("Ravi Kumar");
        ActivityHome home = home().get();
        String text = "I have had a dry cough and a mild fever for five days.";
        ((EditText) home.findViewById(R.id.questionEditText)).setText(text);
        home.findViewById(R.id.questionSubmitButton).performClick();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(12, next.requestCode);

        ActivityQuestionDetails details = Robolectric.buildActivity(ActivityQuestionDetails.class, next.intent).setup().get();
        ((RadioButton) details.findViewById(R.id.maleButton)).setChecked(true);
        ((EditText) details.findViewById(R.id.ageEditText)).setText("34");
        ((Spinner) details.findViewById(R.id.spiner_heightUnit)).setSelection(1, false);
        ShadowLooper.idleMainLooper();
        ((EditText) details.findViewById(R.id.inch_height)).setText("172");
        ((EditText) details.findViewById(R.id.weightEditText)).setText("70");
        details.findViewById(R.id.more_details_layout_header).performClick();
        field(details, R.id.currentDetailsLayout, R.id.detailText).setText("Dry cough for 5 days");
        details.findViewById(R.id.submitButton).performClick();
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        shadowOf(home).receiveResult(next.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        OneOptionDialog terms = (OneOptionDialog) home.getFragmentManager().findFragmentByTag("dialog_accept_tou");
        terms.getDialog().findViewById(R.id.btn_positive).performClick();
        final QuestionModel q = QuestionManager.getInstance().getCurrentQuestion();
        waitFor(() -> q.getTitle() != null);

        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(View.GONE, ActivityHome.conversationFragment.getView().findViewById(R.id.txt_no_queries).getVisibility());
        assertEquals("", ((EditText) home.findViewById(R.id.questionEditText)).getText().toString());
        assertTrue(home.getSharedPreferences(home.getPackageName(), 0).getBoolean("accepted_tou", false));

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Question");
        query.include("conversation.messages");
        query.include("doctorDetails.detailsBase");
        ParseObject saved = query.get(q.getTitle());
        assertEquals(text, saved.getString("text"));
        assertEquals("Doctor", saved.getString("type"));
        assertEquals("Skin", saved.getString("subType"));
        assertEquals(user.getObjectId(), saved.getParseUser("user").getObjectId());
        ParseObject conversation = saved.getParseObject("conversation");
        assertEquals(user.getObjectId(), ((ParseObject) conversation.getList("participantUsers").get(0)).getObjectId());
        ParseObject message = (ParseObject) conversation.getList("messages").get(0);
        assertEquals(text, message.getString("text"));
        assertEquals(user.getObjectId(), message.getString("senderId"));
        ParseObject detail = saved.getParseObject("doctorDetails");
        assertEquals("Dry cough for 5 days", detail.getString("moreDetails"));
        ParseObject base = detail.getParseObject("detailsBase");
        assertEquals(Arrays.asList("34", "172", "70", "male"), Arrays.asList(base.getString("age"),
                base.getString("height"), base.getString("weight"), base.getString("gender")));
    }

    /** J22: History row "details" shows the stored values locked; a new allergy is saved back. */
    @Test
    public void editDetailsFromHistorySavesThem() throws Exception {
        seedQuestion(signUp("Omar Haddad"));
        ActivityHome home = home().get();
        ShadowActivity.IntentForResult next = tapHistoryDetails(home);
        assertEquals(0, next.intent.getIntExtra("conversation_position", -1));

        ActivityQuestionDetails details = Robolectric.buildActivity(ActivityQuestionDetails.class, next.intent).setup().get();
        EditText subject = field(details, R.id.currentDetailsLayout, R.id.detailText);
        assertEquals("Headache at night", subject.getText().toString());
        assertFalse(subject.isEnabled());
        assertEquals("40", ((EditText) details.findViewById(R.id.ageEditText)).getText().toString());
        assertTrue(((RadioButton) details.findViewById(R.id.femaleButton)).isChecked());
        field(details, R.id.allergiesDetailsLayout, R.id.detailText).setText("Penicillin");
        details.findViewById(R.id.submitButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        shadowOf(home).receiveResult(next.intent, Activity.RESULT_OK, null);
        final String id = DataCache.questions.get(0).getDetail().getParseObject().getObjectId();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("DoctorQuestionDetails");
        query.include("detailsBase");
        waitFor(() -> "Penicillin".equals(query.get(id).getString("allergies")));
        ParseObject saved = query.get(id);
        assertEquals("Headache at night", saved.getString("moreDetails"));
        ParseObject base = saved.getParseObject("detailsBase");
        assertEquals(Arrays.asList("40", "172", "70", "female"), Arrays.asList(base.getString("age"),
                base.getString("height"), base.getString("weight"), base.getString("gender")));
    }

    /** J23: slot 1 shows the stored report; slot 2 by camera, slot 3 by picker; both are listed and uploaded with the save. */
    @Test
    public void attachPictureAndFileUploadsThem() throws Exception {
        seedQuestion(signUp("Ana Silva"));
        ActivityHome home = home().get();
        ShadowActivity.IntentForResult next = tapHistoryDetails(home);
        ActivityQuestionDetails details = Robolectric.buildActivity(ActivityQuestionDetails.class, next.intent).setup().get();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Capture";
        shadowOf(details.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);

        assertEquals("Blood test", ((EditText) details.findViewById(R.id.lab_test_1).findViewById(R.id.lab_test_name)).getText().toString());
        View slot2 = details.findViewById(R.id.lab_test_2);
        slot2.findViewById(R.id.lab_test_upload).performClick();
        assertEquals("Please enter a name first", ShadowToast.getTextOfLatestToast());
        ((EditText) slot2.findViewById(R.id.lab_test_name)).setText("CBC report");
        slot2.findViewById(R.id.lab_test_upload).performClick();
        ShadowLooper.idleMainLooper();
        ((android.support.v4.app.DialogFragment) details.getSupportFragmentManager().findFragmentByTag("DialogUpload"))
                .getDialog().findViewById(R.id.take_picture).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(111, capture.requestCode);
        jpegFile(new File(MediaStand.scanned));
        shadowOf(details).receiveResult(capture.intent, Activity.RESULT_OK, null);

        View slot3 = details.findViewById(R.id.lab_test_3);
        ((EditText) slot3.findViewById(R.id.lab_test_name)).setText("X-ray");
        slot3.findViewById(R.id.lab_test_upload).performClick();
        pickFile(details, new File(RuntimeEnvironment.getApplication().getCacheDir(), "xray.jpg"));

        RecyclerView rows = details.findViewById(R.id.lab_test_recycler);
        assertEquals(4, rows.getAdapter().getItemCount());
        File stored = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "ProElp/xray.jpg");
        assertTrue(stored.exists());

        details.findViewById(R.id.submitButton).performClick();
        shadowOf(home).receiveResult(next.intent, Activity.RESULT_OK, null);
        waitFor(() -> serverFiles().size() == 3);
        assertEquals(Arrays.asList("Blood test", "CBC report", "X-ray"), serverFiles());
    }

    /** J24: History "prescription" lists the doctor's files; a test report added from the details "View" row is uploaded. */
    @Test
    public void uploadedItemsShowPrescriptionsAndAddReport() throws Exception {
        seedQuestion(signUp("Kofi Mensah"));
        ActivityHome home = home().get();
        historyRow(home).findViewById(R.id.item_feed_prescription_button).performClick();
        ActivityViewUploadedItems prescriptions = Robolectric.buildActivity(ActivityViewUploadedItems.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = prescriptions.findViewById(R.id.prescriptions_recycler);
        assertEquals("Rx 1", ((TextView) list.getChildAt(0).findViewById(R.id.prescription_name)).getText().toString());
        assertEquals(View.GONE, prescriptions.findViewById(R.id.bottomLayout).getVisibility());

        ActivityQuestionDetails details = Robolectric.buildActivity(ActivityQuestionDetails.class,
                tapHistoryDetails(home).intent).setup().get();
        RecyclerView rows = details.findViewById(R.id.lab_test_recycler);
        rows.getChildAt(0).findViewById(R.id.lab_test_upload_layout).performClick();
        ActivityViewUploadedItems reports = Robolectric.buildActivity(ActivityViewUploadedItems.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        list = reports.findViewById(R.id.prescriptions_recycler);
        assertEquals("Blood test", ((TextView) list.getChildAt(0).findViewById(R.id.prescription_name)).getText().toString());
        reports.findViewById(R.id.sendButton).performClick();
        assertEquals("Please give it a name first", ShadowToast.getTextOfLatestToast());
        ((EditText) reports.findViewById(R.id.textInput)).setText("Lipid profile");
        reports.findViewById(R.id.sendButton).performClick();
        pickFile(reports, new File(RuntimeEnvironment.getApplication().getCacheDir(), "lipid.jpg"));

        assertEquals(2, list.getAdapter().getItemCount());
        waitFor(() -> serverFiles().size() == 2);
        assertEquals(Arrays.asList("Blood test", "Lipid profile"), serverFiles());

        // a second report uploads only itself
        ((EditText) reports.findViewById(R.id.textInput)).setText("Thyroid");
        reports.findViewById(R.id.sendButton).performClick();
        pickFile(reports, new File(RuntimeEnvironment.getApplication().getCacheDir(), "thyroid.jpg"));
        waitFor(() -> serverFiles().size() >= 3);
        long settle = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < settle) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("Blood test", "Lipid profile", "Thyroid"), serverFiles());
    }

    /** J22 from the chat: the details icon's result comes back to the messaging screen, which saves the edit. */
    @Test
    public void editDetailsFromChatSavesThem() throws Exception {
        seedQuestion(signUp("Lea Novak"));
        ActivitySinchMessaging chat = Robolectric.buildActivity(ActivitySinchMessaging.class,
                new Intent().putExtra("conversation_position", 0)).setup().get();
        chat.findViewById(R.id.icon_detail).performClick();
        ShadowActivity.IntentForResult next = shadowOf(chat).getNextStartedActivityForResult();
        ActivityQuestionDetails details = Robolectric.buildActivity(ActivityQuestionDetails.class, next.intent).setup().get();
        field(details, R.id.currentMedicationsLayout, R.id.detailText).setText("Ibuprofen");
        details.findViewById(R.id.submitButton).performClick();
        shadowOf(chat).receiveResult(next.intent, Activity.RESULT_OK, null);
        final String id = DataCache.questions.get(0).getDetail().getParseObject().getObjectId();
        waitFor(() -> "Ibuprofen".equals(ParseQuery.getQuery("DoctorQuestionDetails").get(id).getString("currentMedications")));
    }
}
