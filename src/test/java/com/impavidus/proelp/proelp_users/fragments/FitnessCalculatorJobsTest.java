/*
 * Drives the Fitness tab of the home screen under Robolectric: each test signs up a fresh user
 * with openFitnessTab, types into a calculator's fields, picks units on its spinners and taps its
 * calculate button, then checks the shown result, the toast for refused input and the values saved
 * to shared preferences. The tap and unit helpers idle the main looper after each action, so
 * posted click and spinner work has run before the next assertion. openResult taps a result text
 * and reads the intent it started for a result, so a test can prove both that a valid calculation
 * opens the detail screen with its extras and that refused input opens nothing.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityFitnessDetail;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J52-J55: the four calculators of the Fitness tab and their unit spinners. */
public class FitnessCalculatorJobsTest extends AppTestCase {
    /**
     * The home activity of the running test; every helper below reads its views, so each test must
     * set it first.
     */
    private ActivityHome home;

    /** Logs in a new user and opens the Fitness tab of the home screen. */
    public static ActivityHome openFitnessTab(String name) throws Exception {
        // signUp comes from AppTestCase and leaves a logged-in user for the home screen built
        // next.
        signUp(name);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(3);
        // Page 3 of the pager is the Fitness tab; idling runs the page change so its fragment's
        // views exist, and the loop then pops every queued start-for-result intent, such as the
        // specialty prompt, so that openResult later sees only what a calculator started.
        shadowOf(Looper.getMainLooper()).idle();
        // A new user is first asked for a specialty.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
        }
        return home;
    }

    /**
     * Clicks go through performClick and then idle the looper, so toasts, text changes and started
     * activities are visible to the next assertion.
     */
    private void tap(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Typing does not idle the looper; the following tap or unit call does.
     */
    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * setSelection runs without animation, and the idle lets the spinner's selection listener
     * rewrite the fields already filled, e.g. 70 kg becomes "154" in unitSpinnersAndRanges.
     */
    private void unit(int spinnerId, int position) {
        ((Spinner) home.findViewById(spinnerId)).setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a result text; returns the extras of the result screen it opened, or null. */
    private Bundle openResult(int id) {
        // Only the intent started by this tap is seen, since openFitnessTab drained the earlier
        // ones; null means no result screen was started, as after refused input.
        tap(id);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        if (started == null) return null;
        // A started screen must be ActivityFitnessDetail with request code 2000; anything else
        // fails the test instead of returning null.
        assertEquals(ActivityFitnessDetail.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2000, started.requestCode);
        return started.intent.getExtras();
    }

    /**
     * Each preference file is named by the package name plus a suffix such as "Weight"; a missing
     * key reads as the empty string, which parseDouble would reject.
     */
    private String pref(String file, String key) {
        return home.getSharedPreferences(home.getPackageName() + file, Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void bmiCalculator() throws Exception {
        home = openFitnessTab("Bmi User");
        tap(R.id.bmi_calculator);
        assertEquals(View.VISIBLE, home.findViewById(R.id.bmi_detail).getVisibility());
        type(R.id.et_Kg, "");
        tap(R.id.calculate_bmi);
        assertEquals("Please enter your weight.", ShadowToast.getTextOfLatestToast());
        // With the weight refused, the result text opens no detail screen.
        assertNull(openResult(R.id.bmi));

        type(R.id.et_Kg, "70");
        type(R.id.et_ft, "5");
        type(R.id.et_inch, "9");
        tap(R.id.calculate_bmi);
        // 70 kg over 5 ft 9 in, that is 69 in or 1.7526 m, gives 70 / 3.0716 = 22.79, shown as
        // 22.8 and labelled IDEAL.
        assertEquals("IDEAL", text(R.id.bmi));
        assertEquals("Your BMI 22.8", text(R.id.calculate_bmi));
        assertEquals("70.0", pref("Weight", "weightKey"));
        // The height is saved in centimetres: 69 in × 2.54 = 175.26, hence the 0.05 tolerance.
        assertEquals(175.3, Double.parseDouble(pref("Height", "heightKey")), 0.05);

        Bundle result = openResult(R.id.bmi);
        assertEquals("22.8", result.getString("value_key"));
        assertEquals("IDEAL, Your BMI ", result.getString("result_key"));
        assertEquals("♥Your weight is in the ideal range.", result.getString("description_key"));
        // Each calculator sends its own pair of Health_feed_position and fitness_item to the
        // result screen; BMI sends 0 and 0.
        assertEquals(0, result.getInt("Health_feed_position"));
        assertEquals(0, result.getInt("fitness_item"));
    }

    @Test
    public void calorieBurnCalculator() throws Exception {
        home = openFitnessTab("Walker");
        tap(R.id.calorie_calculator);
        type(R.id.et_Kgm, "70");
        type(R.id.et_distance, "0");
        tap(R.id.calculate_calorie);
        // A zero distance is refused even though the weight is valid.
        assertEquals("Please enter a valid distance.", ShadowToast.getTextOfLatestToast());

        type(R.id.et_distance, "5");
        tap(R.id.calculate_calorie);
        // 154.28 lbs x 0.53 x 3.107 miles
        assertEquals("Calories burnt: 254.0 Calories.", text(R.id.calorie));
        // Weight typed in this calculator's own field is saved to the same Weight file the BMI
        // calculator uses.
        assertEquals(69.9, Double.parseDouble(pref("Weight", "weightKey")), 0.05);
        Bundle result = openResult(R.id.calorie);
        assertEquals("254.0", result.getString("value_key"));
        assertEquals("Calories burnt by the activity.", result.getString("description_key"));
        assertEquals(7, result.getInt("Health_feed_position"));
        assertEquals(16, result.getInt("fitness_item"));

        // Running, with the distance turned into miles by its spinner: 5 km shows as 3.11 miles,
        // and 1 km stays 1 km however often the unit is switched.
        ((RadioButton) ((RadioGroup) home.findViewById(R.id.radio)).getChildAt(1)).setChecked(true);
        // Switching the distance spinner to miles rewrites the field: 5 km × 0.6214 = 3.107, shown
        // to two places as 3.11.
        unit(R.id.spinner_distance_calorie, 1);
        assertEquals("3.11", text(R.id.et_distance));
        // With the second radio button checked, the same weight and distance give 359 instead of
        // 254.
        tap(R.id.calculate_calorie);
        assertEquals("Calories burnt: 359.0 Calories.", text(R.id.calorie));
        unit(R.id.spinner_distance_calorie, 0);
        type(R.id.et_distance, "1");
        unit(R.id.spinner_distance_calorie, 1);
        assertEquals("0.62", text(R.id.et_distance));
        unit(R.id.spinner_distance_calorie, 0);
        // Back in kilometres the field shows 1.0, not 0.62 × 1.609 = 0.998, so the switch restores
        // the typed value rather than converting the rounded miles.
        assertEquals("1.0", text(R.id.et_distance));
    }

    @Test
    public void bmrCalculator() throws Exception {
        home = openFitnessTab("Bmr User");
        tap(R.id.bmr_calculator);
        type(R.id.et_bmr_kg, "70");
        // Position 1 of the height spinner is centimetres: the feet field hides and the inch field
        // takes the whole height.
        unit(R.id.spinner_height_bmr, 1);
        assertEquals(View.GONE, home.findViewById(R.id.et_height_ft).getVisibility());
        type(R.id.et_height_inch, "178");
        tap(R.id.calculate_bmr);
        // The age is the only field left empty here, so its toast is the one shown.
        assertEquals("Please enter your age.", ShadowToast.getTextOfLatestToast());

        type(R.id.et_age, "30");
        tap(R.id.calculate_bmr);
        assertEquals("Daily calorie need: 1710 Calories.", text(R.id.bmr));
        // The height typed in centimetres is saved unchanged, as 178.0.
        assertEquals("178.0", pref("Height", "heightKey"));
        assertEquals("30", pref("Age", "ageKey"));
        Bundle result = openResult(R.id.bmr);
        // The result extra keeps a decimal place that the shown text drops.
        assertEquals("1710.0", result.getString("value_key"));
        assertEquals("Calories your body needs at rest each day.", result.getString("description_key"));
        assertEquals(8, result.getInt("Health_feed_position"));
        assertEquals(8, result.getInt("fitness_item"));

        // The next visit restores the age along with height and weight.
        ActivityHome again = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((ViewPager) again.findViewById(R.id.home_viewpager)).setCurrentItem(3);
        // The new activity runs under the same user and preferences, so et_age is filled from the
        // ageKey written above.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30", ((TextView) again.findViewById(R.id.et_age)).getText().toString());
    }

    @Test
    public void bodyFatCalculator() throws Exception {
        home = openFitnessTab("Fat User");
        // The BMR calculation runs first so the fat result's extras can be told apart from the BMR
        // pair of 8 and 8.
        tap(R.id.bmr_calculator);
        type(R.id.et_bmr_kg, "70");
        type(R.id.et_height_ft, "5");
        type(R.id.et_height_inch, "10");
        type(R.id.et_age, "30");
        tap(R.id.calculate_bmr);

        tap(R.id.fat_calculator);
        type(R.id.et_fat_ft, "5");
        type(R.id.et_fat_inch, "10");
        tap(R.id.calculate_fat);
        // The height is filled, so the empty neck is what gets refused.
        assertEquals("Please enter your neck size.", ShadowToast.getTextOfLatestToast());
        type(R.id.et_fat_neck_inch, "15");
        type(R.id.et_fat_waist_inch, "34");
        tap(R.id.calculate_fat);
        assertEquals("FIT", text(R.id.fat));
        // Only the start is matched, since the text goes on after the percentage.
        assertTrue(text(R.id.calculate_fat), text(R.id.calculate_fat).startsWith("Fat % is 17.4"));
        // Both calculators were given 5 ft 10 in, that is 70 in × 2.54 = 177.8 cm.
        assertEquals(177.8, Double.parseDouble(pref("Height", "heightKey")), 0.01);
        Bundle result = openResult(R.id.fat);
        assertEquals("Your body fat is in control. Keep exercising and you could soon have an athletic body.",
                result.getString("description_key"));
        // The fat result brings its own article category, not the BMR one left before.
        assertEquals(1, result.getInt("Health_feed_position"));
        assertEquals(24, result.getInt("fitness_item"));
    }

    /** Bands and the women's branch of the fat calculator. */
    @Test
    public void bodyFatBandsAndHip() throws Exception {
        home = openFitnessTab("Fat Bands");
        tap(R.id.fat_calculator);
        // A lean man below 2 % gets his own label.
        type(R.id.et_fat_ft, "5");
        type(R.id.et_fat_inch, "10");
        type(R.id.et_fat_neck_inch, "16");
        type(R.id.et_fat_waist_inch, "28");
        tap(R.id.calculate_fat);
        assertEquals("SKINNY", text(R.id.fat));

        ((RadioButton) ((RadioGroup) home.findViewById(R.id.fat_radio)).getChildAt(1)).setChecked(true);
        assertEquals(View.VISIBLE, home.findViewById(R.id.hip_layout).getVisibility());
        type(R.id.et_fat_ft, "5");
        type(R.id.et_fat_inch, "5");
        type(R.id.et_fat_neck_inch, "13");
        type(R.id.et_fat_waist_inch, "30");
        tap(R.id.calculate_fat);
        assertEquals("Please enter your hip size.", ShadowToast.getTextOfLatestToast());
        type(R.id.et_fat_hipt_inch, "38");
        tap(R.id.calculate_fat);
        assertEquals("ACCEPTABLE", text(R.id.fat));
        Bundle result = openResult(R.id.fat);
        // Only the leading "28." of the value is checked.
        assertTrue(result.getString("value_key"), result.getString("value_key").startsWith("28."));
        assertEquals("Your body fat is acceptable. Keep exercising and you could soon have an athletic body.",
                result.getString("description_key"));

        // A hip outside 12-60 in is refused and the result no longer opens.
        type(R.id.et_fat_hipt_inch, "70");
        tap(R.id.calculate_fat);
        assertEquals("Please check the values entered.", ShadowToast.getTextOfLatestToast());
        // The earlier valid result opened, but after the refused calculation the same text opens
        // nothing.
        assertNull(openResult(R.id.fat));
    }

    /** Unit spinners convert the typed values; ranges refuse what is out of bounds. */
    @Test
    public void unitSpinnersAndRanges() throws Exception {
        home = openFitnessTab("Units User");
        tap(R.id.bmi_calculator);
        type(R.id.et_Kg, "70");
        type(R.id.et_ft, "5");
        type(R.id.et_inch, "9");
        unit(R.id.spinner_weight_bmi, 1);
        unit(R.id.spinner_height_bmi, 1);
        // 70 kg shows as 154 lb, and 69 in × 2.54 = 175.26 cm shows as 175; converted values are
        // shown as whole numbers.
        assertEquals("154", text(R.id.et_Kg));
        assertEquals("175", text(R.id.et_inch));
        assertEquals(View.GONE, home.findViewById(R.id.et_ft).getVisibility());
        tap(R.id.calculate_bmi);
        // The converted fields give the same BMI as kilograms and feet did.
        assertEquals("Your BMI 22.8", text(R.id.calculate_bmi));
        unit(R.id.spinner_weight_bmi, 0);
        unit(R.id.spinner_height_bmi, 0);
        // Switching back shows the original 70, 5 and 9 rather than reconverting 154 lb and 175
        // cm.
        assertEquals("70", text(R.id.et_Kg));
        assertEquals("5", text(R.id.et_ft));
        assertEquals("9", text(R.id.et_inch));
        type(R.id.et_Kg, "500");
        tap(R.id.calculate_bmi);
        // 500 kg lies outside the accepted weight range.
        assertEquals("Please enter a valid weight.", ShadowToast.getTextOfLatestToast());
        type(R.id.et_Kg, "70");
        type(R.id.et_ft, "9");
        tap(R.id.calculate_bmi);
        // 9 ft lies outside the accepted height range.
        assertEquals("Please enter a valid height.", ShadowToast.getTextOfLatestToast());

        // Feet alone count as feet.
        type(R.id.et_ft, "6");
        type(R.id.et_inch, "");
        unit(R.id.spinner_height_bmi, 1);
        // With the inch field empty, 6 ft is 72 in or 182.88 cm, shown as 182.
        assertEquals("182", text(R.id.et_inch));

        tap(R.id.fat_calculator);
        assertEquals(View.GONE, home.findViewById(R.id.bmi_detail).getVisibility());
        type(R.id.et_fat_ft, "5");
        type(R.id.et_fat_inch, "10");
        type(R.id.et_fat_neck_inch, "15");
        type(R.id.et_fat_waist_inch, "34");
        unit(R.id.spinner_height_fat, 1);
        // The fat spinner converts neck and waist with the height: 70 in to 177, 15 in to 38 and
        // 34 in to 86.
        assertEquals("177", text(R.id.et_fat_inch));
        assertEquals("38", text(R.id.et_fat_neck_inch));
        assertEquals("86", text(R.id.et_fat_waist_inch));
        tap(R.id.calculate_fat);
        // The converted centimetre values give the same FIT band as the inch values in
        // bodyFatCalculator.
        assertEquals("FIT", text(R.id.fat));
    }
}
