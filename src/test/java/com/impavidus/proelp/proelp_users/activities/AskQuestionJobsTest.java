/*
 * Drives the question flow against the local Parse server: the home screen's Ask tab, the details
 * form, the History list, the chat screen and the uploaded-items screen, checking what ends up
 * stored. Helpers seed a question graph with the Parse SDK and sync it, open screens from the
 * intents the app starts, play a camera app and the media provider through MediaStand, and read
 * rows back with the master-key admin call. Server checks poll with waitFor rather than reading
 * once, because the app's saves complete after the tap returns.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.dialogs.OneOptionDialog;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.QuestionMapper;
import main.java.com.impavidus.proelp.proelp_users.utils.QuestionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: asking a question (J20), editing its details (J22), attaching files (J23), uploaded items (J24). */
public class AskQuestionJobsTest extends AppTestCase {

    /**
     * The home fragment and the question cache are static and outlive a test; without this reset a
     * previous test's rows would show at History position 0.
     */
    @Before
    public void freshState() {
        ActivityHome.conversationFragment = null;
        DataCache.questions.clear();
    }

    static ActivityController<ActivityHome> home() {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the home screen reads category "Doctor" and subcategory
        // "Skin" when set up; the asked question is expected to carry them as type and subType.
        ctx.getSharedPreferences(ctx.getPackageName(), 0).edit().putString("category", "Doctor")
                .putString("subcategory", "Skin").commit();
        return Robolectric.buildActivity(ActivityHome.class).setup();
    }

    /**
     * Looks the input up inside one included layout, because the same input id, such as detailText
     * or lab_test_name, repeats in several sections.
     */
    static EditText field(Activity a, int layout, int input) {
        return (EditText) a.findViewById(layout).findViewById(input);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static File jpeg(File file) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40 wide by 30 high black image; the rotation check relies on these two sides
        // differing.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    /**
     * Takes alternating key and value arguments, so ("age", "40") puts age=40; an odd count throws
     * on the missing value, and every key must be a String.
     */
    static ParseObject row(String className, Object... keysAndValues) {
        ParseObject row = new ParseObject(className);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    static ParseObject fileItem(String name) throws Exception {
        // The ParseFile is saved first so the FileItem can point to a stored file; the FileItem
        // row itself is saved later with the question that holds it.
        ParseFile file = new ParseFile("report.jpg", Files.readAllBytes(jpeg(File.createTempFile("report", ".jpg")).toPath()));
        file.save();
        return row("FileItem", "name", name, "localUrl", "/sdcard/report.jpg", "image", file);
    }

    /** Saves a question of the user (subject, base details, a test report, a prescription) and syncs it. */
    static void seedQuestion(ParseUser user) throws Exception {
        String text = "Headaches every night for two weeks now.";
        ParseObject detail = row("DoctorQuestionDetails", "moreDetails", "Headache at night",
                "detailsBase", row("detailsBase", "age", "40", "height", "172", "weight", "70", "gender", "female",
                        "profResponders", Arrays.asList("doctor1")),
                "fileList", Arrays.asList(fileItem("Blood test")), "prescriptions", Arrays.asList(fileItem("Rx 1")));
        ParseObject conversation = row("conversation", "participantUsers", Arrays.asList(user),
                "messages", Arrays.asList(row("message", "senderId", user.getObjectId(), "text", text)));
        // Saving the Question saves the unsaved rows nested in it, so one save stores the
        // conversation, message, detail, base details and both file items; the tests then expect
        // this question as the first cached one.
        row("Question", "text", text, "user", user, "status", 0, "validation", 0, "type", "Doctor", "subType", "Skin",
                "doctorDetails", detail, "conversation", conversation).save();
        ParseApi.fetchQuestionsForUser(user);
    }

    static View historyRow(ActivityHome home) {
        // Page 1 of the pager is the History list; idling lets it lay out, since
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet.
        home.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView list = ActivityHome.conversationFragment.getView().findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps "details" on the first History row; returns the request it starts. */
    static ShadowActivity.IntentForResult tapHistoryDetails(ActivityHome home) {
        historyRow(home).findViewById(R.id.item_feed_details_button).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    static ActivityQuestionDetails open(Intent intent) {
        // Builds the details screen from the very intent the caller started, as Android would
        // deliver it.
        return Robolectric.buildActivity(ActivityQuestionDetails.class, intent).setup().get();
    }

    /** The server path of the first question's detail, read with the master key. */
    static String savedDetail() {
        // Needs the first cached question's detail to have an objectId, so it only works once that
        // detail is stored.
        return "classes/DoctorQuestionDetails/" + DataCache.questions.get(0).getDetail().getParseObject().getObjectId();
    }

    /** The sorted display names in the server's fileList of the first question's detail. */
    static List<String> serverFiles() throws Exception {
        // include=fileList expands the stored pointers so each entry has its name; the names are
        // sorted because the server's order is not asserted.
        JSONArray files = admin("GET", savedDetail() + "?include=fileList", null).getJSONArray("fileList");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.length(); i++) {
            names.add(files.getJSONObject(i).getString("name"));
        }
        Collections.sort(names);
        return names;
    }

    /** Answers the framework's MediaStore "scan_file" call for a camera intent's file Uri, and the file path of a picked photo, as the media provider would. */
    public static class MediaStand extends ContentProvider {
        /**
         * Static so the test reads what the provider instance saw: scanned is the path from the
         * last call, picked must be set before any query or the query throws.
         */
        static String scanned;
        static File picked;
        @Override public Bundle call(String method, String path, Bundle extras) {
            // The camera tests later write a JPEG at this path, doing what the camera app would,
            // before delivering the capture result.
            scanned = path;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // One row whose DATA column holds the picked file's path, the way the app turns a
            // content Uri into a file path.
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            row.addRow(new Object[]{picked.getAbsolutePath()});
            return row;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A camera app on the device, and the media provider it reports to. */
    static void camera(Activity a) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Capture";
        // Makes the capture intent resolve to an activity, so the app can start it; MediaStand is
        // then installed under the media store authority.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
    }

    static List<String> base(ParseObject detail) {
        ParseObject base = detail.getParseObject("detailsBase");
        // Order age, height, weight, gender, matching the expected lists in the tests.
        return Arrays.asList(base.getString("age"), base.getString("height"), base.getString("weight"), base.getString("gender"));
    }

    /** Taps a choice of the upload dialog; returns the request it starts. */
    static ShadowActivity.IntentForResult choose(Activity a, int choice) {
        // The upload tap shows the dialog through a fragment transaction; idling attaches it so
        // the tag lookup finds it.
        ShadowLooper.idleMainLooper();
        ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("DialogUpload"))
                .getDialog().findViewById(choice).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Picks "upload file" and answers with a JPEG as a picker app would. */
    static void pickFile(Activity a, String name) throws Exception {
        ShadowActivity.IntentForResult picker = choose(a, R.id.upload_file);
        assertEquals(222, picker.requestCode);
        assertEquals("image/*", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        File picked = jpeg(new File(a.getCacheDir(), name));
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** J20: Ask tab, details form, terms dialog; the question and its graph are saved; the chat tab shows. */
    @Test
    public void askQuestionSavesItAndShowsChatTab() throws Exception {
        ParseUser user = signUp("Ravi Kumar");
        ActivityHome home = home().get();
        // Text this short is refused with the provide_more_detail toast; the longer text below
        // passes and starts the details screen for result code 12.
        type(home, R.id.questionEditText, "  Dry cough, mild fever.  ");
        home.findViewById(R.id.questionSubmitButton).performClick();
        assertEquals(home.getString(R.string.provide_more_detail), ShadowToast.getTextOfLatestToast());
        String text = "I have had a dry cough and a mild fever for five days.";
        type(home, R.id.questionEditText, text);
        home.findViewById(R.id.questionSubmitButton).performClick();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(12, next.requestCode);

        ActivityQuestionDetails details = open(next.intent);
        ((RadioButton) details.findViewById(R.id.maleButton)).setChecked(true);
        type(details, R.id.ageEditText, "34");
        // Item 1 of the height-unit spinner is chosen before typing; the stored height is then
        // expected as "172".
        QuestionDetailsFormTest.select(details, R.id.spiner_heightUnit, 1);
        type(details, R.id.inch_height, "172");
        type(details, R.id.weightEditText, "70");
        // Opens the more-details section before its subject field is filled.
        details.findViewById(R.id.more_details_layout_header).performClick();
        field(details, R.id.currentDetailsLayout, R.id.detailText).setText("Dry cough for 5 days");
        details.findViewById(R.id.submitButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // Handing the details result back to home shows the terms dialog; tapping its positive
        // button accepts the terms, stores accepted_tou and starts the save.
        shadowOf(home).receiveResult(next.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        ((OneOptionDialog) home.getFragmentManager().findFragmentByTag("dialog_accept_tou")).getDialog()
                .findViewById(R.id.btn_positive).performClick();
        final QuestionModel q = QuestionManager.getInstance().getCurrentQuestion();
        // The title is read as the stored Question's objectId below, so a non-null title marks the
        // save as done.
        waitFor(() -> q.getTitle() != null);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(View.GONE, ActivityHome.conversationFragment.getView().findViewById(R.id.txt_no_queries).getVisibility());
        assertEquals("", ((EditText) home.findViewById(R.id.questionEditText)).getText().toString());
        assertTrue(home.getSharedPreferences(home.getPackageName(), 0).getBoolean("accepted_tou", false));

        // Both include paths bring the nested rows back already fetched in this one query.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Question");
        query.include("conversation.messages");
        query.include("doctorDetails.detailsBase");
        ParseObject saved = query.get(q.getTitle());
        ParseObject conversation = saved.getParseObject("conversation");
        ParseObject message = (ParseObject) conversation.getList("messages").get(0);
        ParseObject detail = saved.getParseObject("doctorDetails");
        String id = user.getObjectId();
        // Expected in order: question text, type, subType, owner, first participant, message text,
        // message sender, and the subject typed in more-details.
        assertEquals(Arrays.asList(text, "Doctor", "Skin", id, id, text, id, "Dry cough for 5 days"), Arrays.asList(
                saved.getString("text"), saved.getString("type"), saved.getString("subType"), saved.getParseUser("user").getObjectId(),
                ((ParseObject) conversation.getList("participantUsers").get(0)).getObjectId(), message.getString("text"),
                message.getString("senderId"), detail.getString("moreDetails")));
        assertEquals(Arrays.asList("34", "172", "70", "male"), base(detail));

        // Saving the same question again updates its conversation and message.
        final String path = "classes/Question/" + q.getTitle();
        // Read with the master key; a changed updatedAt shows the second save reached the server.
        final String updatedAt = admin("GET", path, null).getString("updatedAt");
        QuestionMapper.saveQuestion(q);
        waitFor(() -> !updatedAt.equals(admin("GET", path, null).getString("updatedAt")));
        ParseObject again = query.get(q.getTitle()).getParseObject("conversation");
        // The second save keeps the same conversation and message objectIds, so it updates those
        // rows rather than adding new ones.
        assertEquals(Arrays.asList(conversation.getObjectId(), message.getObjectId()), Arrays.asList(again.getObjectId(),
                ((ParseObject) again.getList("messages").get(0)).getObjectId()));
    }

    /** J22: History row "details" shows the stored values locked; a new allergy is saved back, the rest kept. */
    @Test
    public void editDetailsFromHistorySavesThem() throws Exception {
        seedQuestion(signUp("Omar Haddad"));
        ActivityHome home = home().get();
        ShadowActivity.IntentForResult next = tapHistoryDetails(home);
        // The first History row is sent as position 0; -1 is only the fallback when the extra is
        // missing.
        assertEquals(0, next.intent.getIntExtra("conversation_position", -1));
        ActivityQuestionDetails details = open(next.intent);
        EditText subject = field(details, R.id.currentDetailsLayout, R.id.detailText);
        assertEquals("Headache at night", subject.getText().toString());
        // The stored subject shows but is disabled, so only the empty sections can be edited.
        assertFalse(subject.isEnabled());
        assertEquals("40", ((EditText) details.findViewById(R.id.ageEditText)).getText().toString());
        assertTrue(((RadioButton) details.findViewById(R.id.femaleButton)).isChecked());
        field(details, R.id.allergiesDetailsLayout, R.id.detailText).setText("Penicillin");
        details.findViewById(R.id.submitButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        shadowOf(home).receiveResult(next.intent, Activity.RESULT_OK, null);
        final String saved = savedDetail();
        // The app saves once home receives the result, so the server is polled until the new
        // allergy appears.
        waitFor(() -> "Penicillin".equals(admin("GET", saved, null).optString("allergies")));
        JSONObject detail = admin("GET", saved + "?include=detailsBase", null);
        assertEquals("Headache at night", detail.getString("moreDetails"));
        JSONObject base = detail.getJSONObject("detailsBase");
        assertEquals(Arrays.asList("40", "172", "70", "female"), Arrays.asList(base.getString("age"),
                base.getString("height"), base.getString("weight"), base.getString("gender")));
        // The responders list in the base details survives the edit unchanged.
        assertEquals("[\"doctor1\"]", base.getJSONArray("profResponders").toString());
    }

    /** J23 rule: a photo picked from the gallery (a content Uri) is saved turned as its EXIF orientation says. */
    @Test
    public void pickedPhotoIsTurnedUpright() throws Exception {
        seedQuestion(signUp("Aiko Tanaka"));
        ActivityQuestionDetails details = open(tapHistoryDetails(home().get()).intent);
        MediaStand.picked = jpeg(File.createTempFile("rash", ".jpg"));
        ExifInterface exif = new ExifInterface(MediaStand.picked.getAbsolutePath());
        // The file is tagged as turned 90 degrees, so an upright copy must swap width and height.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content Uri has no file behind it; the resolver hands out the tagged JPEG when the
        // app opens it.
        shadowOf(details.getContentResolver()).registerInputStreamSupplier(photo, () -> {
            try {
                return new FileInputStream(MediaStand.picked);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        field(details, R.id.lab_test_2, R.id.lab_test_name).setText("Rash photo");
        details.findViewById(R.id.lab_test_2).findViewById(R.id.lab_test_upload).performClick();
        ShadowActivity.IntentForResult picker = choose(details, R.id.upload_file);
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The copy is stored under Pictures/ProElp named by the Uri's last segment, 7; 30 wide by
        // 40 high shows the 40 by 30 original was turned.
        BufferedImage saved = ImageIO.read(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ProElp/7"));
        assertEquals(Arrays.asList(30, 40), Arrays.asList(saved.getWidth(), saved.getHeight()));
    }

    /** J23 rule: a picture taken while the screen is recreated is attached under the name typed before. */
    @Test
    public void pictureKeepsItsNameAcrossRecreation() throws Exception {
        seedQuestion(signUp("Ines Costa"));
        ActivityController<ActivityQuestionDetails> controller = Robolectric.buildActivity(ActivityQuestionDetails.class,
                tapHistoryDetails(home().get()).intent).setup();
        camera(controller.get());
        field(controller.get(), R.id.lab_test_2, R.id.lab_test_name).setText("CBC report");
        controller.get().findViewById(R.id.lab_test_2).findViewById(R.id.lab_test_upload).performClick();
        ShadowActivity.IntentForResult capture = choose(controller.get(), R.id.take_picture);
        // Writes the JPEG where the app asked the media provider to scan, then recreates the
        // screen before the result arrives.
        jpeg(new File(MediaStand.scanned));
        shadowOf(controller.recreate().get()).receiveResult(capture.intent, Activity.RESULT_OK, null);
        List<UploadFileItem> files = ((DoctorQuestionDetail) DataCache.questions.get(0).getDetail()).getAttachments();
        // The newest attachment carries the name typed before recreation, so the name was kept
        // across it.
        assertEquals("CBC report", files.get(files.size() - 1).getDisplayName());
    }

    /** J22 from the chat: the details icon's result comes back to the messaging screen, which saves the edit. */
    @Test
    public void editDetailsFromChatSavesThem() throws Exception {
        seedQuestion(signUp("Lea Novak"));
        ActivitySinchMessaging chat = Robolectric.buildActivity(ActivitySinchMessaging.class,
                new Intent().putExtra("conversation_position", 0)).setup().get();
        chat.findViewById(R.id.icon_detail).performClick();
        ShadowActivity.IntentForResult next = shadowOf(chat).getNextStartedActivityForResult();
        ActivityQuestionDetails details = open(next.intent);
        field(details, R.id.currentMedicationsLayout, R.id.detailText).setText("Ibuprofen");
        details.findViewById(R.id.submitButton).performClick();
        shadowOf(chat).receiveResult(next.intent, Activity.RESULT_OK, null);
        final String saved = savedDetail();
        waitFor(() -> "Ibuprofen".equals(admin("GET", saved, null).optString("currentMedications")));
    }

    /** J23: slot 1 shows the stored report; slot 2 by camera, slot 3 by picker; both are listed and uploaded with the save. */
    @Test
    public void attachPictureAndFileUploadsThem() throws Exception {
        seedQuestion(signUp("Ana Silva"));
        ActivityHome home = home().get();
        ShadowActivity.IntentForResult next = tapHistoryDetails(home);
        ActivityQuestionDetails details = open(next.intent);
        camera(details);

        // Slot 1 already shows the stored report's name, so the camera and the picker go to slots
        // 2 and 3.
        assertEquals("Blood test", field(details, R.id.lab_test_1, R.id.lab_test_name).getText().toString());
        View upload2 = details.findViewById(R.id.lab_test_2).findViewById(R.id.lab_test_upload);
        upload2.performClick();
        // An upload tap with an empty name only shows this toast and opens no dialog.
        assertEquals("Please enter a name first", ShadowToast.getTextOfLatestToast());
        field(details, R.id.lab_test_2, R.id.lab_test_name).setText("CBC report");
        upload2.performClick();
        ShadowActivity.IntentForResult capture = choose(details, R.id.take_picture);
        // The camera request uses request code 111; the picker uses 222.
        assertEquals(111, capture.requestCode);
        jpeg(new File(MediaStand.scanned));
        shadowOf(details).receiveResult(capture.intent, Activity.RESULT_OK, null);
        field(details, R.id.lab_test_3, R.id.lab_test_name).setText("X-ray");
        details.findViewById(R.id.lab_test_3).findViewById(R.id.lab_test_upload).performClick();
        pickFile(details, "xray.jpg");

        // The list holds four rows here while three files are expected on the server after the
        // save.
        assertEquals(4, ((RecyclerView) details.findViewById(R.id.lab_test_recycler)).getAdapter().getItemCount());
        // A picked file is copied into Pictures/ProElp under the name it was picked with.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ProElp/xray.jpg").exists());
        details.findViewById(R.id.submitButton).performClick();
        shadowOf(home).receiveResult(next.intent, Activity.RESULT_OK, null);
        // Uploads go with the save, so the server is polled until the stored report and the two
        // new ones are listed.
        waitFor(() -> serverFiles().size() == 3);
        assertEquals(Arrays.asList("Blood test", "CBC report", "X-ray"), serverFiles());
    }

    /** J24: History "prescription" lists the doctor's files; reports added from the details "View" row are uploaded once each. */
    @Test
    public void uploadedItemsShowPrescriptionsAndAddReports() throws Exception {
        seedQuestion(signUp("Kofi Mensah"));
        ActivityHome home = home().get();
        historyRow(home).findViewById(R.id.item_feed_prescription_button).performClick();
        // The prescription button starts the uploaded-items screen as a plain start, not for
        // result.
        ActivityViewUploadedItems prescriptions = Robolectric.buildActivity(ActivityViewUploadedItems.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = prescriptions.findViewById(R.id.prescriptions_recycler);
        assertEquals("Rx 1", ((TextView) list.getChildAt(0).findViewById(R.id.prescription_name)).getText().toString());
        // The prescriptions view hides the bottom input bar; the reports view below keeps it for
        // adding files.
        assertEquals(View.GONE, prescriptions.findViewById(R.id.bottomLayout).getVisibility());

        ActivityQuestionDetails details = open(tapHistoryDetails(home).intent);
        ((RecyclerView) details.findViewById(R.id.lab_test_recycler)).getChildAt(0)
                .findViewById(R.id.lab_test_upload_layout).performClick();
        ActivityViewUploadedItems reports = Robolectric.buildActivity(ActivityViewUploadedItems.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        list = reports.findViewById(R.id.prescriptions_recycler);
        assertEquals("Blood test", ((TextView) list.getChildAt(0).findViewById(R.id.prescription_name)).getText().toString());
        reports.findViewById(R.id.sendButton).performClick();
        // Send with an empty name only shows this toast; once a name is typed, send opens the
        // upload dialog.
        assertEquals("Please give it a name first", ShadowToast.getTextOfLatestToast());
        type(reports, R.id.textInput, "Lipid profile");
        reports.findViewById(R.id.sendButton).performClick();
        pickFile(reports, "lipid.jpg");
        assertEquals(2, list.getAdapter().getItemCount());
        // Each report added here is uploaded at once, without a separate save.
        waitFor(() -> serverFiles().size() == 2);

        type(reports, R.id.textInput, "Thyroid");
        reports.findViewById(R.id.sendButton).performClick();
        pickFile(reports, "thyroid.jpg");
        waitFor(() -> serverFiles().size() >= 3);
        // Keeps the looper running about 1.5 seconds more, so a second upload of the same file
        // would still show up in the list read below.
        for (int i = 0; i < 75; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        // Exactly three sorted names: every report is stored once, none twice.
        assertEquals(Arrays.asList("Blood test", "Lipid profile", "Thyroid"), serverFiles());
    }
}
