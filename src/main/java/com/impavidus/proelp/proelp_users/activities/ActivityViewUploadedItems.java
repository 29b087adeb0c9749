/*
 * Builds intents for the uploaded items screen, puts an UploadedItemsFragment in a blank
 * container, and turns a name the fragment submits into an upload. onQuestionSubmit stores the
 * name and opens UploadFileDialog. The dialog's neutral click starts the camera (request 111) on a
 * prepared file, and its item click starts a picker (request 222). onActivityResult then hands the
 * file path or the Uri, together with the stored name, to the fragment. imagePath and uploadName
 * go into the saved state so that a result can still be handled after the screen is recreated.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;

import com.impavidus.proelp.proelp_users.R;

import java.io.File;
import java.io.IOException;

import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.dialogs.UploadFileDialog;
import main.java.com.impavidus.proelp.proelp_users.fragments.ConversationActionListener;
import main.java.com.impavidus.proelp.proelp_users.fragments.UploadedItemsFragment;
import main.java.com.impavidus.proelp.proelp_users.interfaces.SupportDialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.QuestionManager;

/**
 * Hosts an UploadedItemsFragment: the prescriptions (type 2, view only) or the test reports of a
 * question, where a named picture or file can be added from the camera or a file picker.
 */
public class ActivityViewUploadedItems extends BaseActivity implements SupportDialogCallbacks, ConversationActionListener {
    private int conversationPosition;
    private int uploadItemType;
    private String imagePath;
    private String uploadName;
    private UploadedItemsFragment itemsFragment;

    public static Intent createIntent(Context context, int conversationPosition, int uploadItemType) {
        // Only prescriptions are view only; test reports get the name and send bar.
        return createIntentWithAttachOption(context, conversationPosition, uploadItemType, uploadItemType != 2);
    }

    /**
     * Writes the three extras that onCreate reads back. Through createIntent, type 2 gets false
     * here and every other type gets true.
     */
    public static Intent createIntentWithAttachOption(Context context, int conversationPosition, int uploadItemType, boolean showAttachOption) {
        Intent intent = new Intent(context, ActivityViewUploadedItems.class);
        intent.putExtra("conversation_position", conversationPosition);
        intent.putExtra("upload_item_type", uploadItemType);
        intent.putExtra("show_attach_option", showAttachOption);
        return intent;
    }

    /**
     * Starts from createIntent, so the attach option still depends on the type. For example, type
     * 2 still gives false. It then adds the report position.
     */
    public static Intent createIntentForTestReport(Context context, int conversationPosition, int testReportPosition, int uploadItemType) {
        Intent intent = createIntent(context, conversationPosition, uploadItemType);
        intent.putExtra("test_report_position", testReportPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_container);
        // A missing extra gives -1, and the camera path then names its file after the current
        // question from QuestionManager instead of an entry in DataCache.questions.
        conversationPosition = getIntent().getIntExtra("conversation_position", -1);
        uploadItemType = getIntent().getIntExtra("upload_item_type", 1);
        if (savedInstanceState != null) {
            // The camera app can outlive this instance; its result needs the path and name chosen
            // before launch. The fragment is restored by the FragmentManager.
            imagePath = savedInstanceState.getString("current_image_file_path");
            uploadName = savedInstanceState.getString("upload_name");
            itemsFragment = (UploadedItemsFragment) getFragmentManager().findFragmentById(R.id.container);
        } else {
            // Missing extras give test report position 0 and no attach option.
            itemsFragment = UploadedItemsFragment.newInstance(conversationPosition, uploadItemType,
                    getIntent().getIntExtra("test_report_position", 0),
                    getIntent().getBooleanExtra("show_attach_option", false));
            // The fragment is only added on a fresh start, which keeps a second copy out of the
            // container after recreation.
            getFragmentManager().beginTransaction().replace(R.id.container, itemsFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111: camera capture, 222: file picker
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                // The camera wrote into the file at imagePath, which was prepared before launch,
                // so the data intent is not read.
                itemsFragment.uploadFromPath(imagePath, uploadName);
            } else {
                // Any result other than OK, including a cancel, shows the failure message.
                showMessage(this, getStringResource(R.string.could_nt_upload_pic));
            }
        } else if (requestCode == 222) {
            // A picker result must be OK and carry a Uri. A cancel or an empty result falls
            // through to the failure message.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                itemsFragment.uploadFromUri(data.getData(), uploadName);
            } else {
                showMessage(this, getStringResource(R.string.could_nt_upload_file));
            }
        }
        // super runs for every request code, so results this switch ignores still reach the base
        // classes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("current_image_file_path", imagePath);
        outState.putString("upload_name", uploadName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onQuestionSubmit(String name) {
        // Stored before the dialog opens, because both result paths add the file under this name.
        uploadName = name;
        // Only the dialog's neutral and item clicks lead anywhere, because the positive and
        // negative callbacks here are empty.
        new UploadFileDialog().show(getSupportFragmentManager(), "DialogUpload");
    }

    @Override
    public void finishWithResult() {
        // A caller that started this screen for a result is told it ended through this path.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void openUploadedItems(int position) {
        // Opens another instance of this screen for one test report, with the same conversation
        // and type.
        startActivity(createIntentForTestReport(this, conversationPosition, position, uploadItemType));
    }

    @Override
    public void showEnterNameMessage() {
        showMessage(this, getStringResource(R.string.enter_name));
    }

    @Override
    public void onSupportDialogPositiveClick(DialogFragment dialogFragment, Bundle data, int position) {

    }

    @Override
    public void onSupportDialogNegativeClick(DialogFragment dialogFragment, Bundle data, int position) {

    }

    @Override
    public void onSupportDialogNeutralClick(DialogFragment dialogFragment, Bundle data, int position) {
        // Neutral click takes a picture into a new file; without a camera app nothing happens.
        dialogFragment.dismiss();
        Intent intentTakePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intentTakePicture.resolveActivity(getPackageManager()) != null) {
            File pictureFile = null;
            try {
                // The file is named from the question's text and uploadName. imagePath is only
                // updated when the file is created.
                pictureFile = CommonUtils.createImageFile((conversationPosition < 0 ? QuestionManager.getInstance().getCurrentQuestion() : DataCache.questions.get(conversationPosition)).getText(), uploadName);
                imagePath = pictureFile.getAbsolutePath();
            } catch (IOException ignored) {
            }
            // When createImageFile throws, the exception is dropped and the camera is not started,
            // and imagePath keeps its previous value.
            if (pictureFile != null) {
                // With EXTRA_OUTPUT the camera writes the full picture to this file, which is why
                // the 111 result uses imagePath.
                intentTakePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
                startActivityForResult(intentTakePicture, 111);
            }
        }
    }

    /**
     * Any list item opens the picker, and position is not used.
     */
    @Override
    public void onSupportDialogItemClick(DialogFragment dialogFragment, Bundle data, int position) {
        dialogFragment.dismiss();
        Intent intentGetDocument = new Intent(Intent.ACTION_GET_CONTENT);
        // Only images are offered, and CATEGORY_OPENABLE limits the choice to content that can be
        // opened as a stream.
        intentGetDocument.setType("image/*");
        intentGetDocument.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // When no app can handle the chooser, ActivityNotFoundException is caught and the
            // no_file_manager message is shown.
            startActivityForResult(Intent.createChooser(intentGetDocument, getStringResource(R.string.select_file_to_upload)), 222);
        } catch (ActivityNotFoundException anfe) {
            showMessage(this, getStringResource(R.string.no_file_manager));
        }
    }
}
