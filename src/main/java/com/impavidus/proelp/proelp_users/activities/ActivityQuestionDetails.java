/*
 * Hosts a QuestionDetailsFragment for one question and routes file attachments back to it. The
 * question is either a cached one at an index in DataCache.questions, or QuestionManager's current
 * question when the position is -1. The fragment calls onQuestionSubmit with a name, which is
 * stored before UploadFileDialog is shown. That dialog's neutral button starts the camera with a
 * prepared output file (request 111), and its item click opens an image picker (request 222).
 * onActivityResult hands the saved image path or the returned Uri, together with the stored name,
 * to the fragment. imagePath and uploadName go through the instance-state bundle because the
 * result can reach a recreated instance.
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
import main.java.com.impavidus.proelp.proelp_users.dialogs.UploadFileDialog;
import main.java.com.impavidus.proelp.proelp_users.fragments.ConversationActionListener;
import main.java.com.impavidus.proelp.proelp_users.fragments.QuestionDetailsFragment;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.QuestionManager;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

public class ActivityQuestionDetails extends BaseActivity implements SupportDialogCallbacks, ConversationActionListener {
    private static final String TAG = ActivityQuestionDetails.class.getSimpleName();
    /**
     * Index into DataCache.questions, or -1 for QuestionManager's current question. A missing
     * extra also reads as -1.
     */
    private int conversationPosition;
    /**
     * Absolute path of the file the camera is told to write to. It is set only when the neutral
     * click manages to create that file.
     */
    private String imagePath;
    /**
     * Name given by the fragment in onQuestionSubmit. It is passed along with every attached file,
     * whether it came from the camera or the picker.
     */
    private String uploadName;
    private QuestionDetailsFragment detailsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        conversationPosition = getIntent().getIntExtra("conversation_position", -1);

        if(savedInstanceState!=null){
            // The camera app can run while this activity is recreated, and the result for code 111
            // needs the path and the name chosen before launch.
            imagePath = savedInstanceState.getString("current_image_file_path");
            uploadName = savedInstanceState.getString("upload_name");
        }

        // Rejects positions past the end of the cache, and a new question (-1) that is no longer
        // held. For example, position 3 needs at least 4 cached questions.
        if(DataCache.questions.size() < conversationPosition+1
                || conversationPosition < 0 && QuestionManager.getInstance().getCurrentQuestion() == null){
            showToast("Please refresh the app");
            // finish does not leave onCreate, but the else branch is skipped, so no fragment is
            // attached and detailsFragment stays null.
            finish();
        }else {
            FragmentManager fragmentManager = getFragmentManager();
            // A new fragment replaces whatever R.id.container holds on every create, including
            // after recreation.
            detailsFragment = QuestionDetailsFragment.newInstance(conversationPosition, "");
            fragmentManager.beginTransaction().replace(R.id.container, detailsFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111: camera capture, 222: file picker
        if(requestCode==111){
            if(resultCode==RESULT_OK){
                Log.d(TAG, getStringResource(R.string.image_returned)+imagePath);
                // The camera wrote to imagePath because EXTRA_OUTPUT pointed there, so data is not
                // read on this path.
                detailsFragment.attachFileByPath(imagePath, uploadName);
            }else{
                showMessage(this, getStringResource(R.string.could_nt_upload_pic));
            }
        }else if(requestCode==222){
            if(resultCode==RESULT_OK){
                Uri fileUri = data.getData();
                Log.d(TAG, "File Uri: " + fileUri.toString());
                // The resolved path is only logged; the fragment receives the Uri itself.
                String filePath = CommonUtils.getFilePathFromUri(this, fileUri);
                Log.d(TAG, "File Path: " + filePath);
                detailsFragment.attachFileByUri(fileUri, uploadName);
            }else{
                showMessage(this, getStringResource(R.string.could_nt_upload_file));
            }
        }

        // super is called for every request code here, including 111 and 222 after they are
        // handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // Saved so a camera capture that outlives this instance still finds its output path and name.
        outState.putString("current_image_file_path", imagePath);
        outState.putString("upload_name", uploadName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finishWithResult() {
        // Reports RESULT_OK to whichever activity started this one for a result, then closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSupportDialogPositiveClick(DialogFragment dialogFragment, Bundle data, int position) {

    }

    @Override
    public void onSupportDialogNegativeClick(DialogFragment dialogFragment, Bundle data, int position) {

    }

    @Override
    public void onSupportDialogNeutralClick(DialogFragment dialogFragment, Bundle data, int position) {
        // The camera starts only if an app resolves the capture intent and the output file can be
        // created. Otherwise nothing is launched and no message is shown. The file name comes from
        // the question's text and uploadName, and the question is picked the same way as in
        // onCreate.
        dialogFragment.dismiss();


        Intent intentTakePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intentTakePicture.resolveActivity(getPackageManager()) != null) {
            File pictureFile = null;
            try {
                pictureFile = CommonUtils.createImageFile((conversationPosition < 0 ? QuestionManager.getInstance().getCurrentQuestion() : DataCache.questions.get(conversationPosition)).getText(), uploadName);
                // Set before launch so that onSaveInstanceState can keep it if the activity is
                // recreated while the camera runs.
                imagePath = pictureFile.getAbsolutePath();
            } catch (IOException ignored) {
            }

            // An IOException leaves pictureFile null, so the camera is skipped.
            if (pictureFile != null) {
                intentTakePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
                startActivityForResult(intentTakePicture, 111);
            }
        }
    }

    @Override
    public void onSupportDialogItemClick(DialogFragment dialogFragment, Bundle data, int position) {
        dialogFragment.dismiss();
        Intent intentGetDocument = new Intent(Intent.ACTION_GET_CONTENT);
        // Only images are offered. CATEGORY_OPENABLE limits results to content that can be opened
        // as a stream.
        intentGetDocument.setType("image/*");
        intentGetDocument.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intentGetDocument, getStringResource(R.string.select_file_to_upload)), 222);
        } catch (ActivityNotFoundException anfe) {
            // Reached when startActivityForResult throws ActivityNotFoundException for the
            // chooser.
            showMessage(this, getStringResource(R.string.no_file_manager));
        }
    }

    @Override
    public void showEnterNameMessage() {
        showMessage(this, getStringResource(R.string.enter_name));
    }

    @Override
    public void openUploadedItems(int position) {
        // Opens the uploaded items for this screen's conversation position, at the item position
        // supplied by the fragment.
        Intent intent = ActivityViewUploadedItems.createIntentForTestReport(this, conversationPosition, position, 1);
        startActivity(intent);
    }

    @Override
    public void onQuestionSubmit(String name) {
        // Stored before the dialog so that both the camera and picker paths carry the name, and it
        // survives recreation through onSaveInstanceState.
        uploadName = name;
        new UploadFileDialog().show(getSupportFragmentManager(), "DialogUpload");
    }
}
