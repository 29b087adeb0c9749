/*
 * Shows the current user's profile from Parse and saves edits made to it. Fields are filled from
 * stored values first, and only then get text watchers, so the initial fill does not count as an
 * edit. Any later insert or delete shows the save button. Its visibility marks unsaved changes:
 * saving hides it, and back press asks whether to save only while it is visible.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.layouts.ProfileItemLayout;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

public class ActivityProfile extends BaseActivity implements TextWatcher {

    /**
     * Instance of Profile Image
     */
    private ImageView profileImage;

    /**
     * Scroll view to cover page
     */
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_page_layout);
        scrollView = ((ScrollView) findViewById(R.id.profile_page_layout));
        // The image is loaded from the user's "ppUrl" string.
        profileImage = ((ImageView) findViewById(R.id.profile_page_image));

        String extUrl = ParseApi.getCurrentUser().getString("ppUrl");
        Glide.with(this).load(extUrl).into(profileImage);
        findViewById(R.id.btn_profile_edit).setOnClickListener(new ProfileViewClickListener(this));

        EditTextLight email = ((ProfileItemLayout) scrollView.findViewById(R.id.profile_email)).getEditText();
        // Email is shown but cannot be focused or edited.
        setEditable(email, false);
        loadProfileValues();

        scrollView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // A visible save button means unsaved edits, so a dialog offers Save, Don't Save or
        // Cancel; otherwise the activity exits at once.
        if(findViewById(R.id.btn_profile_edit).getVisibility() == View.VISIBLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Save before exit?")
                    .setTitle("Save")
                    .setCancelable(true)
                    .setPositiveButton("Save", new ProfileDialogClickListener(this))
                    .setNegativeButton("Don't Save", new ProfileCancelAndRefreshListener(this))
                    .setNeutralButton("Cancel", new ProfileCancelListener(this));
            builder.create().show();
        } else {
            exitWithoutSaving();
        }
    }

    /**
     * on back press without saving data on screen
     */
    final void exitWithoutSaving() {
        // Calls the base back handling directly, skipping the save check in onBackPressed;
        // non-private so the dialog listeners can call it.
        super.onBackPressed();
    }

    /**
     * triggered on edit button click
     *
     * @param v click view
     */
    void onProfileViewClick(View v) {
        saveProfile();
    }

    /**
     * save items on page into database
     */
    final void saveProfile() {
        // keys and views are parallel arrays: index i pairs a stored key with its field, for
        // example 0 is "mobile_number" with profile_mobile.
        String[] keys = {"mobile_number", "height", "weight", "dob", "blood_group", "blood_sugar", "allergies"};
        int[] views = {R.id.profile_mobile, R.id.profile_height, R.id.profile_weight, R.id.profile_dob, R.id.profile_blood_group, R.id.profile_blood_sugar, R.id.profile_allergies};

        for (int i = 0; i < views.length; i++) {
            ProfileItemLayout profileItemLayout = (ProfileItemLayout) scrollView.findViewById(views[i]);
            String value = profileItemLayout.getItemValueText();

            // Empty fields are skipped, so clearing a field leaves the old stored value in place.
            if (!TextUtils.isEmpty(value)) {
                switch (views[i]) {
                    case R.id.profile_mobile:
                        // An invalid phone number shows a toast and returns before the background
                        // save and before the button is hidden, so the edits stay marked unsaved.
                        if (AppUtils.isValidPhoneNumber(value)) {
                            ParseApi.setValue(keys[i], value);
                        } else {
                            AppUtils.showStyledToast(this, "Phone number is not correct");
                            return;
                        }
                    break;
                    default:
                        ParseApi.setValue(keys[i], value);
                    break;

                }
            }
        }

        // The user is saved once after every field is set; the button is then hidden to mark the
        // page as saved.
        ParseApi.getCurrentUser().saveInBackground();
        showToast("Profile saved");
        findViewById(R.id.btn_profile_edit).setVisibility(View.GONE);
    }

    /**
     * toggle edit text light as editable or not
     * @param editTextEmail to be toggled
     * @param editable true to set focusable/ false to remove
     */
    private void setEditable(EditTextLight editTextEmail, boolean editable) {
        // Focus, touch focus and cursor are toggled together so the field neither takes input nor
        // shows a caret.
        editTextEmail.setFocusable(editable);
        editTextEmail.setFocusableInTouchMode(editable);
        editTextEmail.setCursorVisible(editable);
    }

    /**
     * loads profile values from parse backend
     */
    private void loadProfileValues() {
        EditTextLight mobile = ((ProfileItemLayout) scrollView.findViewById(R.id.profile_mobile)).getEditText();
        EditTextLight height = ((ProfileItemLayout) scrollView.findViewById(R.id.profile_height)).getEditText();
        EditTextLight weight = ((ProfileItemLayout) scrollView.findViewById(R.id.profile_weight)).getEditText();
        EditTextLight dob = ((ProfileItemLayout) scrollView.findViewById(R.id.profile_dob)).getEditText();
        EditTextLight bloodGroup = ((ProfileItemLayout) scrollView.findViewById(R.id.profile_blood_group)).getEditText();
        EditTextLight bloodSugar = ((ProfileItemLayout) findViewById(R.id.profile_blood_sugar)).getEditText();
        EditTextLight allergies = ((ProfileItemLayout) findViewById(R.id.profile_allergies)).getEditText();

        ((TextViewRegular) scrollView.findViewById(R.id.profile_page_user_name)).setText(ParseApi.getCurrentUserName());
        ((ProfileItemLayout) scrollView.findViewById(R.id.profile_email)).setItemValueText(ParseApi.getCurrentUser().getEmail());
        ((ProfileItemLayout) scrollView.findViewById(R.id.profile_mobile)).setItemValueText(ParseApi.getStoredValue("mobile_number"));
        ((ProfileItemLayout) scrollView.findViewById(R.id.profile_height)).setItemValueText(ParseApi.getStoredValue("height"));
        ((ProfileItemLayout) scrollView.findViewById(R.id.profile_weight)).setItemValueText(ParseApi.getStoredValue("weight"));
        ((ProfileItemLayout) scrollView.findViewById(R.id.profile_dob)).setItemValueText(ParseApi.getStoredValue("dob"));
        ((ProfileItemLayout) scrollView.findViewById(R.id.profile_blood_group)).setItemValueText(ParseApi.getStoredValue("blood_group"));
        ((ProfileItemLayout) findViewById(R.id.profile_blood_sugar)).setItemValueText(ParseApi.getStoredValue("blood_sugar"));
        ((ProfileItemLayout) findViewById(R.id.profile_allergies)).setItemValueText(ParseApi.getStoredValue("allergies"));

        // Watchers are added only after all values are set, so loading does not reveal the save
        // button.
        mobile.addTextChangedListener(this);
        height.addTextChangedListener(this);
        weight.addTextChangedListener(this);
        dob.addTextChangedListener(this);
        bloodGroup.addTextChangedListener(this);
        bloodSugar.addTextChangedListener(this);
        allergies.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on any insert (count > 0) or delete (before > 0); a change that neither removes
        // nor adds characters is ignored.
        if(before > 0 || count > 0)
            showSaveButton();
    }

    /**
     * sets save button to be visible
     */
    private void showSaveButton() {
        // Setting visibility only when needed keeps repeated keystrokes from redoing the change.
        if(findViewById(R.id.btn_profile_edit).getVisibility() != View.VISIBLE)
            findViewById(R.id.btn_profile_edit).setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
