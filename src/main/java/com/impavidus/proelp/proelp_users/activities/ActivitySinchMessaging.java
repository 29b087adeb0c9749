/*
 * Hosts a MessagingFragment for the cached question at conversation_position and handles what the
 * fragment and dialogs return. onCreate reads the question from DataCache and builds the fragment
 * by calling onDialogResult with value 1. Report files arrive by two paths, each reading
 * report_name from the dialog's bundle. The neutral click starts the camera with a prepared file
 * (request 1), and the item click opens a picker for images and PDFs (request 2). Either result is
 * uploaded through ParseApi.uploadQuestionFile. Request 4 remaps QuestionManager's questions, and
 * request 1000 tells the fragment a payment completed. imagePath and reportName go through the
 * instance-state bundle so a result reaching a recreated instance still has them.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.impavidus.proelp.proelp_users.R;

import java.io.File;
import java.io.IOException;

import main.java.com.impavidus.proelp.proelp_users.interfaces.SupportDialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.fragments.MessagingFragment;
import main.java.com.impavidus.proelp.proelp_users.items.MessageItem;
import main.java.com.impavidus.proelp.proelp_users.items.TypedItem;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.QuestionManager;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.QuestionMapper;

public class ActivitySinchMessaging extends BaseActivity implements SupportDialogCallbacks{
    private static final String TAG = ActivitySinchMessaging.class.getSimpleName();
    private Conversation conversation;
    private QuestionModel question;
    private MessagingFragment messagingFragment;
    private int conversationPosition;

    private String reportName;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera app can outlive this instance; its result needs the path and the name
            // chosen before launch.
            imagePath = savedInstanceState.getString("current_image_file_path");
            reportName = savedInstanceState.getString("report_name");
        }

        // Defaults to 0, so a missing extra opens the first cached question.
        conversationPosition = getIntent().getIntExtra("conversation_position", 0);

        try {
            // An index past the cache throws IndexOutOfBoundsException. A null list or element
            // throws NullPointerException, and both are caught below.
            question = DataCache.questions.get(conversationPosition);
            conversation = DataCache.questions.get(conversationPosition).getConversation();
        }catch (IndexOutOfBoundsException | NullPointerException e){
            Log.e(TAG, e.getMessage());
            showMessage(this, "Please refresh data");
            // finish only schedules closing; the layout and fragment steps below still run.
            finish();
        }

        setContentView(R.layout.activity_blank_container);
        // Reuses the dialog-result path to build the fragment. data is null and is not read when
        // value is 1, and "sinch_messaging" becomes the fragment tag.
        onDialogResult(null, 1, "sinch_messaging");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onEvent(TypedItem typedItem) {
        // 12: conversation refresh event
        if(typedItem.getValue()==12){
            // Events with value 12 are cast to MessageItem. The conversation refreshes only when
            // the event's position matches this screen's and the fragment exists.
            if(messagingFragment!=null && ((MessageItem)typedItem).getPosition()==conversationPosition){
                messagingFragment.refreshConversation();
            }
        }else{
            super.onEvent(typedItem);
        }
    }

    @Override
    public void onDialogResult(Bundle data, int value, String tag) {
        if(value==1){
            // Each value-1 result builds a new fragment that replaces the one in R.id.container.
            messagingFragment = MessagingFragment.newInstance(conversationPosition, question);

            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container, messagingFragment, tag).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: camera capture, 2: file picker, 4: behaviour change, 1000: package purchase
        if(requestCode==1){
            if(resultCode==RESULT_OK){
                Log.d(TAG, "image returned : "+imagePath);
                // The camera wrote to imagePath, which was chosen before launch and restored after
                // any recreation.
                ParseApi.uploadQuestionFile(conversationPosition, reportName, imagePath);
            }else{
                showMessage(this, "Could not upload picture");
            }
        }else if(requestCode==2){
            if(resultCode==RESULT_OK){
                Uri fileUri = data.getData();
                Log.d(TAG, "File Uri: " + fileUri.toString());
                String filePath = CommonUtils.getFilePathFromUri(this, fileUri);
                Log.d(TAG, "File Path: " + filePath);
                // Unlike the camera path, the path resolved from the Uri is uploaded, not the Uri
                // itself.
                ParseApi.uploadQuestionFile(conversationPosition, reportName, filePath);
            }else{
                showMessage(this, "Could not upload file");
            }
        }else if(requestCode==4){
            if(resultCode==RESULT_OK){
                // Runs over every question QuestionManager holds.
                QuestionMapper.mapQuestions(QuestionManager.getInstance().getQuestions());
            }
        }else if(requestCode==1000){
            if(resultCode==RESULT_OK){
                messagingFragment.onPaymentCompleted();
            }
        }else {
            // Only request codes not handled above reach super.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("current_image_file_path", imagePath);
        outState.putString("report_name", reportName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSupportDialogPositiveClick(DialogFragment dialogFragment, Bundle data, int position) {

    }

    @Override
    public void onSupportDialogNegativeClick(DialogFragment dialogFragment, Bundle data, int position) {

    }

    @Override
    public void onSupportDialogNeutralClick(DialogFragment dialogFragment, Bundle data, int position) {
        dialogFragment.dismiss();

        // Bundle.getString returns null for a missing key, so a dialog without report_name leaves
        // reportName null.
        reportName = data.getString("report_name");
        Intent intentTakePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (intentTakePicture.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File pictureFile = null;
            try {
                pictureFile = CommonUtils.createImageFile(question.getText(), reportName);
                imagePath = pictureFile.getAbsolutePath();
            } catch (IOException ignored) {
            }

            // An IOException leaves pictureFile null, so nothing is launched and no message is
            // shown.
            if (pictureFile != null) {
                intentTakePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
                startActivityForResult(intentTakePicture, 1);
            }
        }
    }

    @Override
    public void onSupportDialogItemClick(DialogFragment dialogFragment, Bundle data, int position) {
        dialogFragment.dismiss();
        reportName = data.getString("report_name");
        Intent intentGetDocument = new Intent(Intent.ACTION_GET_CONTENT);
        intentGetDocument.setType("*/*");
        intentGetDocument.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
        intentGetDocument.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intentGetDocument, "Select a File to Upload"), 2);
        } catch (ActivityNotFoundException anfe) {
            // Reached when startActivityForResult throws ActivityNotFoundException for the
            // chooser.
            showMessage(this, "No file manager found");
        }
    }

}
