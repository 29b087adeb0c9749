/*
 * Form screen for a new challenge: a name, description and type are required, and an image can be
 * taken with the camera (request 1) or picked from the gallery (request 2). onActivityResult turns
 * either result into selectedBitmap and shows it in the preview. submitChallenge then wraps the
 * three texts and that bitmap in an ImageAttachment, adds it to DataCache.healthSummaries and
 * opens ActivityChallenges with CLEAR_TOP. The activity itself is the click listener for all four
 * controls.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.CrashLogger;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.ProgressWheel;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.model.health.ImageAttachment;

public class ActivityNewChallenge extends BaseActivity {

    private TextViewMedium createButton;
    private EditTextLight challengeNameInput, challengeDescInput, challengeTypeInput;
    private ProgressWheel progressWheel;
    private FlatIconTextView backButton;
    private LinearLayout galleryLayout, cameraLayout, imagePreviewLayout;
    /**
     * Stays null until an image is chosen, in which case the challenge is created without one;
     * each later pick replaces the earlier bitmap.
     */
    private Bitmap selectedBitmap;
    private ImageView imagePreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_challenge);
        backButton = (FlatIconTextView) findViewById(R.id.bck_button);
        cameraLayout = (LinearLayout) findViewById(R.id.camera_layout);
        galleryLayout = (LinearLayout) findViewById(R.id.gallery_layout);
        imagePreviewLayout = (LinearLayout) findViewById(R.id.image_preview_layout);
        imagePreview = (ImageView) findViewById(R.id.image_preview);
        challengeNameInput = (EditTextLight) findViewById(R.id.challenge_name);
        challengeDescInput = (EditTextLight) findViewById(R.id.challenge_desc);
        challengeTypeInput = (EditTextLight) findViewById(R.id.challenge_type);
        createButton = (TextViewMedium) findViewById(R.id.create_challenge);
        progressWheel = (ProgressWheel) findViewById(R.id.wheel);
        backButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bck_button:
                super.onBackPressed();
                // The slide animation replaces the default transition for the screen that was just
                // left.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.camera_layout:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap in
                // the "data" extra, which onActivityResult reads. Without a camera app nothing opens.
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivityForResult(intent, 1);
                break;
            case R.id.gallery_layout:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Limits the picker to openable image content. The chooser always shows a picker,
                // and ActivityNotFoundException is caught for when no app can handle the intent.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_to_upload)), 2);
                } catch (ActivityNotFoundException ex) {
                    showMessage(this, getString(R.string.no_file_manager));
                }
                break;
            case R.id.create_challenge:
                submitChallenge();
                break;
        }
    }

    private void submitChallenge() {
        String pName = challengeNameInput.getText().toString();
        String pDesc = challengeDescInput.getText().toString();
        String pType = challengeTypeInput.getText().toString();
        // All three fields must be non-empty. isEmpty does not trim, so a field holding only
        // spaces counts as filled.
        if (!pName.isEmpty() && !pDesc.isEmpty() && !pType.isEmpty()) {
            progressWheel.setVisibility(View.VISIBLE);
            ImageAttachment imageAttachment = new ImageAttachment(pName, pDesc, pType,
                    selectedBitmap);
            // The new challenge is appended to the shared static list DataCache.healthSummaries;
            // this method stores it nowhere else.
            DataCache.healthSummaries.add(imageAttachment);
            showMessage(this, "Congratulations!! Successfully Created.");
            progressWheel.setVisibility(View.GONE);

            Intent intent = new Intent(ActivityNewChallenge.this, ActivityChallenges.class);
            // CLEAR_TOP finishes every activity above an existing ActivityChallenges in the task,
            // this one included; the method does not call finish itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            showMessage(this, "Please Fill All Fields.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches overwrite selectedBitmap, so only the most recent image is submitted. Any
        // result other than OK leaves the earlier selection in place.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                selectedBitmap = (Bitmap) data.getExtras().get("data");
                imagePreview.setImageBitmap(selectedBitmap);
                imagePreviewLayout.setVisibility(View.VISIBLE);
                showToast("Uploaded Successfully");
            } else {
                showToast("Image Not set.");
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Uri fileUri = data.getData();
                CrashLogger.logVerbose("Base Activity", "File Uri: " + fileUri.toString());
                String filePath;
                // The content URI is turned into a file path before decoding, because decodeFile
                // takes a path.
                filePath = CommonUtils.getFilePathFromUri(this, fileUri);

                // Decodes with default options, so the image is loaded at full resolution with no
                // downsampling. decodeFile returns null when the file cannot be decoded, which
                // leaves selectedBitmap null.
                selectedBitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
                imagePreview.setImageBitmap(selectedBitmap);
                imagePreviewLayout.setVisibility(View.VISIBLE);
                showToast("Uploaded Successfully");
            } else {
                showToast("Image Not set.");
            }
        }
        // The superclass receives every result, including requests 1 and 2 after they are handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
