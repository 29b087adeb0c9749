/*
 * Exercises ActivityQuestionDetails, the health-details form of a question. openForm makes a
 * QuestionModel the current question in QuestionManager and sets the activity up. The helpers type
 * into fields, move the unit spinners and press submit. The tests then read the detail written
 * back into the question and the user record saved on the server. submit returns the latest toast,
 * so a refused save shows up as its message. select idles the main looper so the spinner's
 * listener converts units before the next step runs.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.utils.QuestionManager;

import static main.java.com.impavidus.proelp.proelp_users.activities.AskQuestionJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, J21: the health-details form of a new question. */
public class QuestionDetailsFormTest extends AppTestCase {

    /** Opens the form for a new question as the Ask tab does (no position: the current question). */
    static ActivityQuestionDetails openForm(QuestionModel question) {
        // The activity reads the question from QuestionManager during setup, so it has to be set
        // before the build; a null question makes the form close at once.
        QuestionManager.getInstance().setCurrentQuestion(question);
        return Robolectric.buildActivity(ActivityQuestionDetails.class).setup().get();
    }

    static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * The selection listener runs from the main looper rather than inside setSelection, so the
     * looper is idled to let the form react, for example by converting the value shown.
     */
    static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position, false);
        ShadowLooper.idleMainLooper();
    }

    /**
     * When submit shows no toast, the returned text is whichever toast came last, possibly from an
     * earlier step.
     */
    static String submit(Activity a) {
        a.findViewById(R.id.submitButton).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** J21: 5 ft 10 in (default unit) and 154 lbs are saved as 177 cm and 70 kg, with a text and a vital. */
    @Test
    public void formSavesFeetAndPoundsAsCmAndKg() throws Exception {
        ParseUser user = signUp("Meera Shah");
        QuestionModel question = new QuestionModel("My knee hurts after running, for a week now.");
        ActivityQuestionDetails form = openForm(question);
        ((RadioButton) form.findViewById(R.id.femaleButton)).setChecked(true);
        type(form, R.id.ageEditText, "34");
        // Height stays in the default unit, feet and inches: 5 ft 10 in is 70 in, or 177.8 cm, and
        // it is saved as 177.
        type(form, R.id.ft_height_edittext, "5");
        type(form, R.id.inch_height, "10");
        // Position 1 of the weight spinner is pounds; the 154 typed here comes out as 70 kg.
        select(form, R.id.spinner_weightUnit, 1);
        type(form, R.id.weightEditText, "154");
        // Tapping the vitals header shows the vital-sign entries.
        form.findViewById(R.id.vitals_layout_header).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.vitalEntriesLayout).getVisibility());
        // field reaches the text view inside a composite row, here the systolic pressure sign and
        // the allergies detail.
        AskQuestionJobsTest.field(form, R.id.systolicPressureVitalSign, R.id.signDetail).setText("120");
        AskQuestionJobsTest.field(form, R.id.allergiesDetailsLayout, R.id.detailText).setText("Penicillin");
        // A valid form finishes with RESULT_OK, so the toast is not checked.
        submit(form);

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        DoctorQuestionDetail d = (DoctorQuestionDetail) question.getDetail();
        // the age is kept under "weight" and the weight under "age", on both sides
        assertEquals(Arrays.asList("34", "177", "70", "female", "Penicillin", "120"), Arrays.asList(d.getWeight(),
                d.getHeight(), d.getAge(), d.getGenderName(), d.getNotes(), d.getAge2().getValue()));
        // The user record is updated in the background; once weight is present, height and weight
        // are compared as strings and bday only for its presence.
        waitFor(() -> admin("GET", "users/" + user.getObjectId(), null).has("weight"));
        JSONObject saved = admin("GET", "users/" + user.getObjectId(), null);
        assertEquals(Arrays.asList("177", "70", true), Arrays.asList(saved.getString("height"), saved.getString("weight"), saved.has("bday")));
    }

    /** Input checks stop the save with a message; a position past the cache, or a new question no longer held, closes the screen. */
    @Test
    public void formRejectsBadInput() throws Exception {
        signUp("Tom Lee");
        ActivityQuestionDetails form = openForm(new QuestionModel("Itchy rash on both arms since last weekend."));
        // Checks run in order and stop at the first failure: gender, then age, then height, then
        // weight, so each step fixes one field and trips the next check.
        assertEquals("Please select a gender", submit(form));
        ((RadioButton) form.findViewById(R.id.maleButton)).setChecked(true);
        type(form, R.id.ageEditText, "0");
        assertEquals("Please enter correct age", submit(form));
        type(form, R.id.ageEditText, "30");
        // Position 1 of the height spinner switches to one centimetre field that reuses
        // inch_height, so 300 is read as cm and refused while 180 passes.
        select(form, R.id.spiner_heightUnit, 1);
        type(form, R.id.inch_height, "300");
        assertEquals("Please enter correct height", submit(form));
        type(form, R.id.inch_height, "180");
        // Weight is still in the default kg unit, in which 250 is refused.
        type(form, R.id.weightEditText, "250");
        assertEquals("Please enter correct weight", submit(form));
        // None of the refused saves closes the screen.
        assertFalse(form.isFinishing());

        // With no current question and no position extra, setup finishes the activity at once.
        QuestionManager.getInstance().setCurrentQuestion(null);
        assertTrue(Robolectric.buildActivity(ActivityQuestionDetails.class).setup().get().isFinishing());
        // With the question cache emptied, position 2 is past its end, which shows the refresh
        // toast and finishes the screen.
        DataCache.questions.clear();
        ActivityQuestionDetails missing = Robolectric.buildActivity(ActivityQuestionDetails.class,
                new Intent().putExtra("conversation_position", 2)).setup().get();
        assertEquals("Please refresh the app", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    /** The profile's height and weight fill the form in ft/in and kg; the unit spinners convert in place; sections fold. */
    @Test
    public void formFillsFromProfileAndConvertsUnits() throws Exception {
        ParseUser user = signUp("Lina Park");
        // Profile values are stored as strings in cm and kg.
        user.put("height", "172");
        user.put("weight", "70");
        user.save();
        ActivityQuestionDetails form = openForm(new QuestionModel("Sore throat and hoarse voice for three days."));
        // 172 cm is about 67.7 in and shows as 5 ft 8 in; the weight keeps its kg value of 70.
        assertEquals(Arrays.asList("5", "8", "70"), Arrays.asList(text(form, R.id.ft_height_edittext),
                text(form, R.id.inch_height), text(form, R.id.weightEditText)));
        // Switching to cm writes the centimetre value into inch_height and hides the feet field.
        select(form, R.id.spiner_heightUnit, 1);
        assertEquals("172", text(form, R.id.inch_height));
        assertEquals(View.GONE, form.findViewById(R.id.ft_height_edittext).getVisibility());
        // Switching the weight to pounds turns 70 kg into 154.
        select(form, R.id.spinner_weightUnit, 1);
        assertEquals("154", text(form, R.id.weightEditText));
        form.findViewById(R.id.lab_details_header).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.lab_details_layout).getVisibility());

        // A weight stored with a unit suffix does not parse as a number, so the weight field is
        // left empty.
        user.put("weight", "70 kg");
        user.save();
        assertEquals("", text(openForm(new QuestionModel("Sore throat and hoarse voice for four days.")), R.id.weightEditText));
    }

    /** J22 rule: a stored weight of 150 kg is shown and saved again as 150, not 149. */
    @Test
    public void storedWeightIsSavedUnchanged() throws Exception {
        signUp("Ivan Petrov");
        QuestionModel question = new QuestionModel("Knee pain for a week after a long run.");
        DoctorQuestionDetail detail = new DoctorQuestionDetail();
        // Given the swapped fields, setAge holds the weight the form shows. The form fills from
        // this detail rather than the profile, and submit writes back into the same object, which
        // is read afterwards through getAge.
        detail.setAge(150);
        detail.setWeight(40);
        detail.setHeight(177);
        detail.setGenderName("male");
        question.setDetail(detail);
        ActivityQuestionDetails form = openForm(question);
        submit(form);
        assertTrue(form.isFinishing());
        assertEquals("150", detail.getAge());
    }
}
