/*
 * Shows and collects the details of one question: gender, age, height, weight, three free-text
 * notes, vital signs and lab test attachments. onCreateView picks the question by index and makes
 * sure it has a DoctorQuestionDetail with an attachment list. It then wires the views, and
 * populateFields fills them from that detail, falling back to the current ParseApi user, and
 * disables fields whose stored value is present. The submit button runs submitDetails, which
 * validates the entries, converts them to cm and kg, writes them into the shared detail and calls
 * the activity's listener to finish. The lab test click listeners and the attach methods share
 * state through the package-private fields and the detail's attachment list, which also backs the
 * upload RecyclerView.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.adapters.UploadAdapter;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewIcon;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.layouts.DetailsTextLayout;
import main.java.com.impavidus.proelp.proelp_users.layouts.LabTestsLayout;
import main.java.com.impavidus.proelp.proelp_users.layouts.VitalSignLayout;
import main.java.com.impavidus.proelp.proelp_users.model.general.Gender;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.health.LabeledValue;
import main.java.com.impavidus.proelp.proelp_users.model.health.LengthUnit;
import main.java.com.impavidus.proelp.proelp_users.model.health.WeightUnit;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;
import main.java.com.impavidus.proelp.proelp_users.network.ConnectivityChecker;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.GenderConstants;
import main.java.com.impavidus.proelp.proelp_users.utils.QuestionManager;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

public class QuestionDetailsFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private static final String TAG = QuestionDetailsFragment.class.getSimpleName();
    /**
     * Set in onAttach from the host activity. It is used by UploadAdapter, by the lab test click
     * listeners through onQuestionSubmit, and by submitDetails through finishWithResult.
     */
    ConversationActionListener listener;
    float heightValue = 0f;
    float weightValue = 0f;
    float inchValue = 0f;
    /**
     * Written by the lab test click listeners: 0 for the first slot, 1 for the second.
     */
    int selectedTestIndex;

    private View rootView;
    /**
     * Holds the same object as the question's detail, so writes in submitDetails and addUploadItem
     * change the question directly.
     */
    DoctorQuestionDetail questionDetail;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;

    private TextViewIcon moreDetailsCheckbox;
    private LinearLayout moreDetailsLayout;
    private ArrayList<UploadFileItem> uploadedFiles;
    private QuestionModel question;

    /**
     * Last test name read by a lab test click listener; it may be empty when the user typed
     * nothing.
     */
    String selectedTestName;

    LabTestsLayout labTestLayout1;
    LabTestsLayout labTestLayout2;
    LabTestsLayout labTestLayout3;

    private TextViewIcon vitalsHeaderIcon;
    private LinearLayout vitalsLayout;

    private RecyclerView uploadRecycler;
    private UploadAdapter uploadAdapter;
    private LinearLayout labDetailsLayout;
    private TextViewIcon labHeaderIcon;
    Tracker tracker;
    /**
     * Spinner labels. lbsLabel and cmLabel are also compared with selectedWeightUnit and
     * selectedHeightUnit in submitDetails.
     */
    private static String kgLabel = "Kg";
    static String lbsLabel = "Lbs";
    private static String ftLabel = "Ft";
    static String cmLabel = "Cm";


    /**
     * Read only in submitDetails to choose a conversion. A null weight unit counts as Kg, and a
     * null height unit counts as feet and inches.
     */
    String selectedWeightUnit;
    String selectedHeightUnit;

    public QuestionDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        tracker = PEApplication.getTracker();
        Bundle args = getArguments();
        // param1 comes from newInstance. -1 selects QuestionManager's current question; any other
        // value indexes DataCache.questions.
        int question_index = args.getInt("param1");
        context = container.getContext();

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_question_details, container, false);

        maleRadio = (RadioButton) rootView.findViewById(R.id.maleButton);
        maleRadio.setOnCheckedChangeListener(this);
        femaleRadio = (RadioButton) rootView.findViewById(R.id.femaleButton);
        femaleRadio.setOnCheckedChangeListener(this);

        // More question details
        rootView.findViewById(R.id.more_details_layout_header).setOnClickListener(this);
        moreDetailsLayout = (LinearLayout) rootView.findViewById(R.id.more_details_layout);
        moreDetailsCheckbox = (TextViewIcon) rootView.findViewById(R.id.more_details_checkbox);
        moreDetailsCheckbox.setOnClickListener(this);

        // Vitals section
        vitalsHeaderIcon = (TextViewIcon) rootView.findViewById(R.id.vitals_layout_header_icon);
        vitalsLayout = (LinearLayout) rootView.findViewById(R.id.vitalEntriesLayout);
        rootView.findViewById(R.id.vitals_layout_header).setOnClickListener(this);

        // Lab Tests
        LinearLayout labHeader = (LinearLayout) rootView.findViewById(R.id.lab_details_header);
        labHeaderIcon = (TextViewIcon) rootView.findViewById(R.id.lab_details_header_icon);
        uploadRecycler = (RecyclerView) rootView.findViewById(R.id.lab_test_recycler);
        labDetailsLayout = (LinearLayout) rootView.findViewById(R.id.lab_details_layout);

        labTestLayout1 = (LabTestsLayout) rootView.findViewById(R.id.lab_test_1);
        labTestLayout2 = (LabTestsLayout) rootView.findViewById(R.id.lab_test_2);
        labTestLayout3 = (LabTestsLayout) rootView.findViewById(R.id.lab_test_3);

        // Each lab test slot's upload button gets its own listener; the first two store slot 0 or
        // 1 in selectedTestIndex.
        labTestLayout1.getUploadButton().setOnClickListener(new LabTest1ClickListener(QuestionDetailsFragment.this));
        labTestLayout2.getUploadButton().setOnClickListener(new LabTest2ClickListener(QuestionDetailsFragment.this));
        labTestLayout3.getUploadButton().setOnClickListener(new TestSubmitClickListener(QuestionDetailsFragment.this));
        labHeader.setOnClickListener(this);


        // Submit button
        TextViewMedium submitButton = (TextViewMedium) rootView.findViewById(R.id.submitButton);
        // The submit button may not be in the layout, so its listener is set only when the view is
        // found.
        if (submitButton != null) {
            submitButton.setOnClickListener(this);
        }

        // Grab question object

        if (question_index == -1) {
            question = QuestionManager.getInstance().getCurrentQuestion();
        } else {
            question = DataCache.questions.get(question_index);
        }

        // Get the question detail container object

        if (question != null) {

            // A missing detail or attachment list is created and stored back on the question, so
            // later code can add to it without null checks.
            questionDetail = (DoctorQuestionDetail) question.getDetail();
            if (questionDetail == null) {
                questionDetail = new DoctorQuestionDetail();
                question.setDetail(questionDetail);
            }

            uploadedFiles = questionDetail.getAttachments();
            if (uploadedFiles == null) {
                uploadedFiles = new ArrayList<>();
                questionDetail.setAttachments(uploadedFiles);
            }
        }

        // UploadAdapter receives the listener set in onAttach, which the fragment lifecycle runs
        // before onCreateView.
        uploadAdapter = new UploadAdapter(context, questionDetail.getAttachments(),
                listener);
        uploadRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The height is 64 dp per attachment plus one more 64 dp: with 2 attachments it is (2 + 1)
        // * 64 = 192 dp.
        setRecyclerHeight(uploadRecycler, (questionDetail.getAttachments().size() + 1 ) * 64);
        uploadRecycler.setAdapter(uploadAdapter);
        populateFields();

        return rootView;
    }

    /**
     * Fills every input from questionDetail, falling back to the current ParseApi user for gender,
     * age, weight and height. Each input whose stored value is present is disabled, so a saved
     * detail can't be edited again.
     */
    private void populateFields() {
        String gender;
        if (questionDetail != null) {
            gender = questionDetail.getGenderName();
        } else {
            gender = ParseApi.getCurrentUser().getString("gender");
        }
        // Any non-empty value other than GenderConstants.MALE checks the female radio. An empty
        // value leaves both radios unchecked, and submit then stops until one is chosen.
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equals(GenderConstants.MALE)) {
                maleRadio.setChecked(true);
            } else {
                femaleRadio.setChecked(true);
            }
        }

        // Fill age value
        EditTextLight ageField = ((EditTextLight) rootView.findViewById(R.id.ageEditText));
        long age;

        // Use the stored age if present and lock the fields
        if (questionDetail != null && questionDetail.getWeight() != null) {
            // The stored age is read through getWeight(), which submitDetails fills with
            // setWeight(age). The text must be an integer, since Integer.parseInt throws
            // otherwise. Locking the age also locks both gender radios.
            age = Integer.parseInt(questionDetail.getWeight());
            ageField.setEnabled(false);
            maleRadio.setEnabled(false);
            femaleRadio.setEnabled(false);
        } else {
            // Without a stored age, the whole years since the user's "bday" date are shown, and
            // the age and gender stay editable.
            age = AppUtils.getYearsSince(ParseApi.getCurrentUser().getDate("bday"));
        }

        ageField.setText(String.valueOf(age));

        EditTextLight inchEdit = (EditTextLight) rootView.findViewById(R.id.inch_height);
        EditTextLight ftEdit = (EditTextLight) rootView.findViewById(R.id.ft_height_edittext);
        EditTextLight weightField = ((EditTextLight) rootView.findViewById(R.id.weightEditText));
        // Kg is item 0 and Lbs is item 1. The spinner's listener is handed the weight field.
        final Spinner weightSpinner = (Spinner) rootView.findViewById(R.id.spinner_weightUnit);
        List<String> weightUnits = new ArrayList<>();
        weightUnits.add(kgLabel);
        weightUnits.add(lbsLabel);
        ArrayAdapter<String> weightDataAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, weightUnits);
        weightDataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        weightSpinner.setAdapter(weightDataAdapter);

        weightSpinner.setOnItemSelectedListener(new WeightUnitSpinnerListener(QuestionDetailsFragment.this, weightField));

        final Spinner heightSpinner = (Spinner) rootView.findViewById(R.id.spiner_heightUnit);
        List<String> heightUnits = new ArrayList<>();
        heightUnits.add(ftLabel);
        heightUnits.add(cmLabel);
        ArrayAdapter<String> heightUnitDataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, heightUnits);
        heightUnitDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        heightSpinner.setAdapter(heightUnitDataAdapter);

        // Ft is item 0 and Cm is item 1. The height listener is handed both the inch and the feet
        // field.
        heightSpinner.setOnItemSelectedListener(new HeightUnitSpinnerListener(QuestionDetailsFragment.this, inchEdit, ftEdit));


        // Fill the weight, converted from kg to lbs
        if (questionDetail.getAge() != null) {
            // The stored value is multiplied by 2.204 and rounded, the way the unit spinner
            // converts. For example, 70 becomes 70 * 2.204 = 154.28, shown as 154, and 150 becomes
            // 330.6, shown as 331, so the Kg spinner turns it back into 150 (not 149). A stored
            // value also locks the field.
            weightField.setText(String.valueOf(Math.round(Float.parseFloat(questionDetail.getAge()) * 2.204f)));
            weightField.setEnabled(false);
        } else {
            // The profile weight goes through the same 2.204 multiplication. A value that isn't a
            // number is logged to Crashlytics and the field is left unset. The field stays
            // editable either way.
            String weight = ParseApi.getCurrentUser().getString("weight");
            if (weight != null) {
                try {
                    weightField.setText(String.valueOf(Math.round(Float.parseFloat(weight) * 2.204f)));
                } catch (NumberFormatException e) {
                    Crashlytics.logException(e);
                }
            }
        }

        // Fill height value
        if (questionDetail.getHeight() != null) {
            // The stored height goes into the inch field without conversion and locks it; the feet
            // field is left as the layout has it.
            inchEdit.setText(questionDetail.getHeight());
            inchEdit.setEnabled(false);
        } else {
            inchEdit.setText(ParseApi.getCurrentUser().getString("height"));
        }

        DetailsTextLayout testLayout = ((DetailsTextLayout) rootView.findViewById(R.id.currentDetailsLayout));
        // Subject, body and notes fill the three detail text areas. Each area is locked only when
        // its stored text is non-empty.
        if (!TextUtils.isEmpty(questionDetail.getSubject())) {
            testLayout.setInputText(questionDetail.getSubject());
            testLayout.findViewById(R.id.detailText).setEnabled(false);
        }
        testLayout = (DetailsTextLayout) rootView.findViewById(R.id.currentMedicationsLayout);
        if (!TextUtils.isEmpty(questionDetail.getBody())) {
            testLayout.setInputText(questionDetail.getBody());
            testLayout.findViewById(R.id.detailText).setEnabled(false);
        }
        testLayout = (DetailsTextLayout) rootView.findViewById(R.id.allergiesDetailsLayout);
        if (!TextUtils.isEmpty(questionDetail.getNotes())) {
            testLayout.setInputText(questionDetail.getNotes());
            testLayout.findViewById(R.id.detailText).setEnabled(false);
        }

        // Each vital sign layout reads one LabeledValue getter. It is filled and locked only when
        // that value exists and its text is non-empty; otherwise it stays editable and unfilled.
        VitalSignLayout vitalLayout = ((VitalSignLayout) rootView.findViewById(R.id.systolicPressureVitalSign));
        if (questionDetail.getAge2() != null && !TextUtils.isEmpty(questionDetail.getAge2().getValue())) {
            vitalLayout.setInputText(questionDetail.getAge2().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }
        vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.diastolicPressureVitalSign);
        if (questionDetail.getWeight2() != null && !TextUtils.isEmpty(questionDetail.getWeight2().getValue())) {
            vitalLayout.setInputText(questionDetail.getWeight2().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }
        vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.pulseVitalSign);
        if (questionDetail.getHeight2() != null && !TextUtils.isEmpty(questionDetail.getHeight2().getValue())) {
            vitalLayout.setInputText(questionDetail.getHeight2().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }
        vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.respVitalSign);
        if (questionDetail.getBloodPressure() != null && !TextUtils.isEmpty(questionDetail.getBloodPressure().getValue())) {
            vitalLayout.setInputText(questionDetail.getBloodPressure().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }

        vitalLayout = ((VitalSignLayout) rootView.findViewById(R.id.tempVitalSign));
        if (questionDetail.getPulse() != null && !TextUtils.isEmpty(questionDetail.getPulse().getValue())) {
            vitalLayout.setInputText(questionDetail.getPulse().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }
        vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.sugarVitalSign);
        if (questionDetail.getMedicalHistory() != null && !TextUtils.isEmpty(questionDetail.getMedicalHistory().getValue())) {
            vitalLayout.setInputText(questionDetail.getMedicalHistory().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }
        vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.fastingVitalSign);
        if (questionDetail.getTemperature() != null && !TextUtils.isEmpty(questionDetail.getTemperature().getValue())) {
            vitalLayout.setInputText(questionDetail.getTemperature().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }
        vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.prandialVitalSign);
        if (questionDetail.getSugarLevel() != null && !TextUtils.isEmpty(questionDetail.getSugarLevel().getValue())) {
            vitalLayout.setInputText(questionDetail.getSugarLevel().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }
        vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.cholVitalSign);
        if (questionDetail.getAllergies() != null && !TextUtils.isEmpty(questionDetail.getAllergies().getValue())) {
            vitalLayout.setInputText(questionDetail.getAllergies().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }
        vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.ldlVitalSign);
        if (questionDetail.getMedications() != null && !TextUtils.isEmpty(questionDetail.getMedications().getValue())) {
            vitalLayout.setInputText(questionDetail.getMedications().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }
        vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.hdlVitalSign);
        if (questionDetail.getSmoking() != null && !TextUtils.isEmpty(questionDetail.getSmoking().getValue())) {
            vitalLayout.setInputText(questionDetail.getSmoking().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }
        vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.triglycVitalSign);
        if (questionDetail.getAlcohol() != null && !TextUtils.isEmpty(questionDetail.getAlcohol().getValue())) {
            vitalLayout.setInputText(questionDetail.getAlcohol().getValue());
            vitalLayout.findViewById(R.id.signDetail).setEnabled(false);
        }

        // These look up the same views already held in labTestLayout1 to labTestLayout3.
        LabTestsLayout testLayout1 = (LabTestsLayout) rootView.findViewById(R.id.lab_test_1);
        LabTestsLayout testLayout2 = (LabTestsLayout) rootView.findViewById(R.id.lab_test_2);
        LabTestsLayout testLayout3 = (LabTestsLayout) rootView.findViewById(R.id.lab_test_3);

        // With no attachments, the lab test slots keep the names and button texts from the layout.
        if (questionDetail.getAttachments() == null || questionDetail.getAttachments().size() == 0) {
            return;
        }

        // Mark the already attached lab tests; more than three leaves them untouched
        switch (questionDetail.getAttachments().size()) {
            // The cases fall through on purpose, so a larger count also marks every lower slot.
            // For example, 2 attachments mark slots 2 and 1. The attachment's display name
            // is shown as the test name.
            case 3:
                testLayout3.setTestName(questionDetail.getAttachments().get(2).getDisplayName());
                testLayout3.setUploadButtonText("&#x2713");
            case 2:
                testLayout2.setTestName(questionDetail.getAttachments().get(1).getDisplayName());
                testLayout2.setUploadButtonText("&#x2713");
            case 1:
                testLayout1.setTestName(questionDetail.getAttachments().get(0).getDisplayName());
                testLayout1.setUploadButtonText("&#x2713");
                break;
            default:
                return;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement ConversationActionListener, or attaching fails with
            // a ClassCastException that names the activity.
            listener = (ConversationActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnDetailsInteractionListener");
        }
    }

    /**
     * param1 is the question index that onCreateView reads, where -1 picks QuestionManager's
     * current question. Both values travel in the arguments Bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static QuestionDetailsFragment newInstance(int param1, String param2) {
        QuestionDetailsFragment fragment = new QuestionDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {

        // The header and icon ids of a section share one case, so tapping either calls the same
        // toggle on that section's layout.
        switch (v.getId()) {
            case R.id.more_details_layout_header:
            case R.id.more_details_checkbox:
                Analytics.trackEvent(tracker, "Question Detail",
                        "Toggle", "More Question Details");
                CommonUtils.toggleLayoutWithRotation(moreDetailsCheckbox, moreDetailsLayout);
                break;
            case R.id.vitals_layout_header:
            case R.id.vitals_layout_header_icon:
                Analytics.trackEvent(tracker, "Question Detail",
                        "Toggle", "Vitals Section");
                CommonUtils.toggleLayoutWithRotation(vitalsHeaderIcon, vitalsLayout);
                break;
            // Unlike the other two sections, the lab section toggle logs no analytics event.
            case R.id.lab_details_header:
                CommonUtils.toggleLayoutWithRotation(labHeaderIcon, labDetailsLayout);
                break;

            case R.id.submitButton:
                // Submit runs only while connected. Offline, a toast is shown and nothing is
                // written.
                if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    Analytics.trackEvent(tracker, "Question Detail",
                            "Submit Question Details", "");
                    submitDetails();
                } else {
                    showToast(context.getString(R.string.check_your_connection));
                }
                break;
        }
    }

    /**
     * Validates gender, age, height and weight in that order, converting height to cm and weight
     * to kg. It then copies the text and vital sign inputs into questionDetail and calls
     * finishWithResult, which is reached only when every check passes.
     */
    private void submitDetails() {
        RadioButton maleButton = (RadioButton) rootView.findViewById(R.id.maleButton);
        RadioButton femaleButton = (RadioButton) rootView.findViewById(R.id.femaleButton);

        maleButton.setOnClickListener(new MaleClickListener(QuestionDetailsFragment.this));
        femaleButton.setOnClickListener(new FemaleClickListener(QuestionDetailsFragment.this));

        // With no gender checked, nothing is written to questionDetail and only a toast appears.
        if (maleButton.isChecked() || femaleButton.isChecked()) {

            questionDetail.setGender(maleButton.isChecked() ? Gender.male : Gender.female);

            EditTextLight ageEdit = (EditTextLight) rootView.findViewById(R.id.ageEditText);
            EditTextLight inchEdit = (EditTextLight) rootView.findViewById(R.id.inch_height);
            EditTextLight ftEdit = (EditTextLight) rootView.findViewById(R.id.ft_height_edittext);
            EditTextLight weightEdit = (EditTextLight) rootView.findViewById(R.id.weightEditText);

            try {
                // Age must be 1 to 119. A parse failure and an out-of-range value both land in the
                // catch. A valid age is stored with setWeight and also passed to
                // ParseApi.setBirthdayFromAge.
                int age = AppUtils.parseIntFromText(ageEdit);
                if (age < 120 && age > 0) {
                    questionDetail.setWeight(age);
                    ParseApi.setBirthdayFromAge(age);
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                // Validation stops at the first bad field. Values already written to
                // questionDetail before it are not undone, and finishWithResult is not called.
                showToast("Please enter correct age");
                return;
            }

            try {
                int height = AppUtils.parseIntFromText(inchEdit);
                // In "Ft" the inch field holds only the inches left after the feet.
                if (!cmLabel.equals(selectedHeightUnit)) {
                    // Any unit other than Cm, including null, counts as feet plus inches. For 5 ft
                    // 10 in: floor(5 * 30.48) = 152 plus round(10 * 2.54) = 25, so 177 cm.
                    height = (int) (Math.floor(AppUtils.parseIntFromText(ftEdit) * 30.48F) + Math.round(height * 2.54F));
                }
                // The range check runs on the cm result, so the height must be 1 to 249 cm
                // whichever unit was picked.
                if (height > 0 && height < 250) {
                    questionDetail.setHeight(height);
                    // The validated height is read back from questionDetail and passed to ParseApi
                    // under the "height" key.
                    ParseApi.setValueIfAbsent("height", questionDetail.getHeight());
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                showToast("Please enter correct height");
                return;
            }

            try {
                int weight = AppUtils.parseIntFromText(weightEdit);
                // Only Lbs is converted. 154 lbs gives round(154 * 0.453) = round(69.76) = 70 kg.
                // Any other unit, including null, is taken as kg already.
                if (lbsLabel.equals(selectedWeightUnit)) {
                    weight = Math.round(weight * 0.453F);
                }
                // The 1 to 199 range applies after conversion. The kg value is stored with setAge
                // and passed to ParseApi under the "weight" key.
                if (weight > 0 && weight < 200) {
                    questionDetail.setAge(weight);
                    ParseApi.setValueIfAbsent("weight", questionDetail.getAge());
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                showToast("Please enter correct weight");
                return;
            }

            // Height and weight were converted above, so the units are fixed to cm and kg whatever
            // the spinners show.
            questionDetail.setLengthUnit(LengthUnit.cm);
            questionDetail.setWeightUnit(WeightUnit.kg);

            // The text and vital sign inputs are copied as they are, with no checks, and empty
            // entries are copied too.
            DetailsTextLayout testLayout = ((DetailsTextLayout) rootView.findViewById(R.id.currentDetailsLayout));
            questionDetail.setSubject(testLayout.getInputText());

            testLayout = ((DetailsTextLayout) rootView.findViewById(R.id.currentMedicationsLayout));
            questionDetail.setBody(testLayout.getInputText());
            testLayout = ((DetailsTextLayout) rootView.findViewById(R.id.allergiesDetailsLayout));
            questionDetail.setNotes(testLayout.getInputText());

            VitalSignLayout vitalLayout = ((VitalSignLayout) rootView.findViewById(R.id.systolicPressureVitalSign));
            questionDetail.setAge(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.diastolicPressureVitalSign);
            questionDetail.setWeight(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.pulseVitalSign);
            questionDetail.setHeight(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.respVitalSign);
            questionDetail.setBloodPressure(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.tempVitalSign);
            questionDetail.setPulse(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.sugarVitalSign);
            questionDetail.setMedicalHistory(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.fastingVitalSign);
            questionDetail.setTemperature(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.prandialVitalSign);
            questionDetail.setSugarLevel(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.cholVitalSign);
            questionDetail.setAllergies(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.ldlVitalSign);
            questionDetail.setMedications(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.hdlVitalSign);
            questionDetail.setSmoking(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            vitalLayout = (VitalSignLayout) rootView.findViewById(R.id.triglycVitalSign);
            questionDetail.setAlcohol(new LabeledValue(vitalLayout.getItemValue(), vitalLayout.getUnitStr()));

            // Reached only after gender, age, height and weight have all passed their checks.
            listener.finishWithResult();
        } else {
            showToast("Please select a gender");
        }



    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Saves a compressed image copy from the file path and adds it as an attachment named
     * fileName. If saving returns null, nothing is added and a toast is shown.
     */
    public void attachFileByPath(String path, String fileName) {
        File file = CommonUtils.saveCompressedImageFromPath(context, path);
        if (file != null) {
            addUploadItem(file, fileName);
        } else {
            showToast("Could not upload file");
        }
    }

    public void attachFileByUri(Uri uri, String fileName) {
        // Works like attachFileByPath, but reads the image from a content Uri.
        File file = CommonUtils.saveCompressedImage(context, uri);
        if (file != null) {
            addUploadItem(file, fileName);
        } else {
            showToast("Could not upload file");
        }
    }

    /**
     * Appends the item to the detail's attachment list and grows the recycler by 64 dp: 3
     * attachments give (3 + 1) * 64 = 256 dp. It then hands the list to the adapter again.
     */
    private void addUploadItem(File file, String fileName) {
        UploadFileItem item = new UploadFileItem(file.getAbsolutePath(), fileName, file);
        // Each item is stamped with the time it was added.
        item.setUpdatedAt(new Date());
        questionDetail.getAttachments().add(item);
        setRecyclerHeight(uploadRecycler, (questionDetail.getAttachments().size() + 1) * 64);
        uploadAdapter.setUploads(questionDetail.getAttachments());
    }

    /**
     * Takes the height in dp and turns it into pixels with CommonUtils.dpToPx. The cast needs the
     * recycler's parent to be a LinearLayout; under any other parent, getLayoutParams returns
     * another type and the cast throws.
     */
    void setRecyclerHeight(RecyclerView uploadRecycler, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) uploadRecycler.getLayoutParams();
        params.height = CommonUtils.dpToPx(context, height);
        uploadRecycler.setLayoutParams(params);

    }
}
