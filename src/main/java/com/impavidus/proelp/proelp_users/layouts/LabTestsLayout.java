/*
 * Shows a row with an editable test name and an upload text view, inflated from a layout. Only the
 * two-argument constructor inflates and binds the children; instances built with either of the
 * other constructors have null child fields.
 */
package main.java.com.impavidus.proelp.proelp_users.layouts;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

/**
 * LabTestsLayout allows patient to request for or send a lab test.
 *
 */
public class LabTestsLayout extends LinearLayout {


    private String testName;
    private EditTextLight testNameEdit;
    private TextViewRegular uploadButton;

    public LabTestsLayout(Context context) {
        super(context);
    }

    public LabTestsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.lab_tests_layout,this);
        bindViews();
        setupAttributes(context,attrs);
    }

    private void bindViews() {
        testNameEdit = (EditTextLight) findViewById(R.id.lab_test_name);
        // testName is still null at this point during construction, which leaves the field empty.
        testNameEdit.setText(testName);
        uploadButton = (TextViewRegular) findViewById(R.id.lab_test_upload);
    }

    private void setupAttributes(Context context, AttributeSet attrs) {

    }

    public LabTestsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the edit field rather than testName, so it returns what the user typed, without
     * trimming.
     */
    public String getTestName() {
        return testNameEdit.getText().toString();
    }

    /**
     * Keeps the field and the view in step, and the view must already be bound.
     */
    public void setTestName(String testName) {
        this.testName = testName;
        testNameEdit.setText(testName);
    }

    public TextViewRegular getUploadButton() {
        return uploadButton;
    }

    public void setUploadButtonText(String html) {
        // The text is parsed as HTML, so markup in it is rendered rather than shown literally.
        uploadButton.setText(Html.fromHtml(html));
    }
}
