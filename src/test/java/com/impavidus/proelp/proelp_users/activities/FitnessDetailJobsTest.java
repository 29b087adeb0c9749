/*
 * Robolectric tests for the fitness result screen: the BMI gauge angles, the doctor and tips
 * pagers, and the meal calorie tracker with search, portions, deletes and a restart. A screen is
 * reached in one of two ways: by filling a calculator on the home screen and following the intent
 * its result starts, or directly through createIntent in open. Either way it ends up in the detail
 * field that text, tap and pick act on. Meal foods and doctors live in static DataCache lists,
 * which the @Before method empties and the tests read to see what the screen added or removed.
 * Background loading and filtering are awaited with waitFor, and queued UI work is run with idle.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.content.ArticleCatalog;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.fragments.FitnessCalculatorJobsTest;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J56 and J57: the fitness result screen and its food calorie tracker. */
public class FitnessDetailJobsTest extends AppTestCase {
    /**
     * The screen under test, set by assignment from calculateAndOpen or by open before text, tap
     * or pick are used; after a recreate it still points at the old instance.
     */
    private ActivityFitnessDetail detail;

    @Before
    public void emptyMeals() {
        // These lists are static and shared across tests; without clearing them, earlier picks
        // would change counts and totals, and earlier doctors would fill the pager.
        DataCache.breakfastItems.clear();
        DataCache.beverageItems.clear();
        DataCache.doctors.clear();
    }

    /**
     * Runs everything queued on the main looper, so posted view updates are visible to the next
     * assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills a calculator of the Fitness tab, taps its result and opens the result screen it asks for. */
    private ActivityFitnessDetail calculateAndOpen(String name, int header, int[] fields, String[] values,
                                                   int calculate, int resultView) throws Exception {
        ActivityHome home = FitnessCalculatorJobsTest.openFitnessTab(name);
        home.findViewById(header).performClick();
        idle();
        // fields and values pair by index, so both arrays must have the same length; a shorter
        // values array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) home.findViewById(fields[i])).setText(values[i]);
        }
        home.findViewById(calculate).performClick();
        // Tapping the result view starts the detail screen for a result, and the recorded intent
        // is used to build that screen below.
        home.findViewById(resultView).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ActivityFitnessDetail.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        detail.findViewById(id).performClick();
        idle();
    }

    /** Types a search, waits for the narrowed suggestions and taps the first. */
    private void pick(String search) throws Exception {
        ((EditText) detail.findViewById(R.id.food_item)).setText(search);
        ListView suggestions = (ListView) detail.findViewById(R.id.breakfast_list_view);
        // Typing shows the suggestion list at once, while the narrowing can finish later.
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Polls until fewer than ten entries remain, so the first entry belongs to the filtered
        // results.
        waitFor(() -> suggestions.getAdapter().getCount() < 10);
        // Builds a fresh row view for position 0 and clicks it; this works only because the row
        // view handles the click itself, since a ListView item-click listener would not fire this
        // way.
        suggestions.getAdapter().getView(0, null, suggestions).performClick();
        idle();
    }

    private ActivityController<ActivityFitnessDetail> open(String value, int category, int item) {
        // Skips the calculators and builds the intent directly from a result value given as a
        // string plus a category and an item number.
        Intent intent = ActivityFitnessDetail.createIntent(RuntimeEnvironment.getApplication(), value, "", "", category, item);
        ActivityController<ActivityFitnessDetail> controller = Robolectric.buildActivity(ActivityFitnessDetail.class, intent).setup();
        detail = controller.get();
        // The controller is returned so a test can recreate the activity.
        return controller;
    }

    @Test
    public void resultScreenWithGaugeDoctorsAndTips() throws Exception {
        // Two admin POSTs create a doctor profile and then a user that points at it.
        String profile = admin("POST", "classes/DoctorProfile", new JSONObject().put("designation", "Dermatologist")
                .put("speciality", "Skin")).getString("objectId");
        // nanoTime keeps the username unique across runs; the doc field uses Parse's pointer form
        // of __type, className and objectId.
        String doctorId = admin("POST", "users", new JSONObject().put("username", "gaugedoc" + System.nanoTime())
                .put("password", "secret").put("name", "Dr. Gauge").put("doc", new JSONObject().put("__type", "Pointer")
                        .put("className", "DoctorProfile").put("objectId", profile))).getString("objectId");
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        // include loads the pointed-to profile in the same query, so the Doctor is built from a
        // user whose profile is already fetched.
        query.include("doc");
        DataCache.doctors.add(new Doctor(query.get(doctorId)));

        detail = calculateAndOpen("Gauge User", R.id.bmi_calculator, new int[]{R.id.et_Kg, R.id.et_ft, R.id.et_inch},
                new String[]{"70", "5", "9"}, R.id.calculate_bmi, R.id.bmi);
        // 70 kg at 5 ft 9 in, that is 69 in or 1.7526 m, gives 70 / 3.0716 = 22.79, shown rounded
        // as 22.8.
        assertEquals("IDEAL, Your BMI 22.8", text(R.id.tv_fitness_result));
        assertEquals("♥Your weight is in the ideal range.", text(R.id.tv_fitness_detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gaugeView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.calculate_food_calories).getVisibility());
        // The needle turns from -225 degrees up to the BMI's angle.
        assertEquals(-108.7, detail.targetDegree, 0.1);
        // The loaded flag is set by work that finishes later, so it is polled; idle then runs the
        // queued UI steps before the start angle is compared with zero tolerance.
        waitFor(() -> detail.isLoaded);
        idle();
        assertEquals(75f, detail.gaugeStartDegree, 0f);

        ViewPager doctors = (ViewPager) detail.findViewById(R.id.fitness_doctor_pager);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.doctor_panel).getVisibility());
        // The first pager child is the only doctor, since the cache was cleared and only this one
        // added.
        View card = doctors.getChildAt(0);
        assertEquals("Dr. Gauge", ((TextView) card.findViewById(R.id.doctor_name)).getText().toString());
        card.performClick();
        Intent profileIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityProfessionalProfile.class.getName(), profileIntent.getComponent().getClassName());
        // The Doctor travels as a Parcelable under the user key, and its object id must match the
        // created account.
        assertEquals(doctorId, ((Doctor) profileIntent.getParcelableExtra("user")).getObjectId());
        // The false default makes a missing extra fail the check.
        assertTrue(profileIntent.getBooleanExtra("show_consult_modes", false));

        // The tips of the IDEAL band (Yoga); a title tap reads the article page (J50).
        ViewPager tips = (ViewPager) detail.findViewById(R.id.fitness_tips_pager);
        assertEquals(3, tips.getAdapter().getCount());
        // The title view inside the first page takes the tap, and the page's URL and title travel
        // as extras.
        tips.getChildAt(0).findViewById(R.id.fitness_tipsTitle).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://www.blog.example/html/blog/yoga_paranayama.html", page.getStringExtra("webview_url"));
        assertEquals("Get stress free the ‘PRANAYAMA’ way!", page.getStringExtra("webview_title"));
    }

    @Test
    public void foodTracker() throws Exception {
        // The BMR calculator's result opens the same screen, with the calorie tracker in place of
        // the gauge.
        detail = calculateAndOpen("Food User", R.id.bmr_calculator,
                new int[]{R.id.et_bmr_kg, R.id.et_height_ft, R.id.et_height_inch, R.id.et_age},
                new String[]{"70", "5", "10", "30"}, R.id.calculate_bmr, R.id.bmr);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.calculate_food_calories).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.gaugeView).getVisibility());
        // The counter reads eaten calories over the target and starts at zero because the meal
        // lists were cleared.
        assertEquals("0/1709Cal", text(R.id.calorie_value));
        // The first tap opens the detail panel; the second chooses beverages, which also sets the
        // search hint checked next.
        tap(R.id.detail_calorie_earned);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail).getVisibility());
        tap(R.id.beverages_detail);

        assertEquals("Search beverages", ((TextView) detail.findViewById(R.id.food_item)).getHint().toString());
        pick("te");
        assertEquals(View.GONE, detail.findViewById(R.id.breakfast_list_view).getVisibility());
        // A pick closes the list and clears the search box for the next food.
        assertEquals("", text(R.id.food_item));
        assertEquals(1, DataCache.beverageItems.size());
        assertEquals("Tea", DataCache.beverageItems.get(0).getLabel());
        // Tea adds 40 to the eaten total.
        assertEquals("40/1709Cal", text(R.id.calorie_value));

        RecyclerView eaten = (RecyclerView) detail.findViewById(R.id.food_recycler);
        View row = eaten.getChildAt(0);
        ((Spinner) row.findViewById(R.id.spinner)).setSelection(1, false);
        idle();
        assertEquals("80", ((TextView) row.findViewById(R.id.calorie_amount)).getText().toString());
        assertEquals("80/1709Cal", text(R.id.calorie_value));

        // Deleting asks first and names the food in the dialog title; only the positive button
        // removes it from the cache and the total.
        row.findViewById(R.id.delete_food).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Tea?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, DataCache.beverageItems.size());
        assertEquals("0/1709Cal", text(R.id.calorie_value));
    }

    /** The needle's angle per BMI band; other items show no gauge and keep their tips category. */
    @Test
    public void gaugeAngles() {
        // Each open replaces detail with a new screen, so every assert reads the latest one; the
        // first three calls use the same category and item with different BMI values.
        open("15", 0, 0);
        assertEquals(-168.2, detail.targetDegree, 0.1);
        open("27", 0, 0);
        assertEquals(-57, detail.targetDegree, 0.1);
        open("60", 0, 0);
        assertEquals(45, detail.targetDegree, 0.1);
        // With this category and item the angle stays exactly 0, the gauge and doctor panel hide,
        // and the tips pager shows the whole fitness article list.
        open("254.0", 7, 16);
        assertEquals(0, detail.targetDegree, 0);
        assertEquals(View.GONE, detail.findViewById(R.id.gaugeView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.doctor_panel).getVisibility());
        assertEquals(ArticleCatalog.fitnessArticles.length,
                ((ViewPager) detail.findViewById(R.id.fitness_tips_pager)).getAdapter().getCount());
    }

    /** Each meal keeps its own foods; a delete leaves the other meals alone; a search survives a restart. */
    @Test
    public void mealListsStayApart() throws Exception {
        // Opened directly with 1709 as the value, which becomes the counter's target below.
        ActivityController<ActivityFitnessDetail> controller = open("1709.0", 8, 8);
        tap(R.id.detail_calorie_earned);
        tap(R.id.beverages_detail);
        pick("Tea");
        tap(R.id.breakfast_detail);
        pick("Poha");
        // Tea's 40 plus Poha's 145 gives 185, matching the 145 left once Tea is deleted below.
        assertEquals("185/1709Cal", text(R.id.calorie_value));
        // Switching back to beverages makes food_recycler list Tea as its first row, so the delete
        // hits Tea and not Poha.
        tap(R.id.beverages_detail);
        ((RecyclerView) detail.findViewById(R.id.food_recycler)).getChildAt(0).findViewById(R.id.delete_food).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, DataCache.beverageItems.size());
        assertEquals("Poha", DataCache.breakfastItems.get(0).getLabel());
        assertEquals("145/1709Cal", text(R.id.calorie_value));

        ((EditText) detail.findViewById(R.id.food_item)).setText("Co");
        // recreate saves instance state, destroys the screen and builds a new one; the search text
        // returns through saved state, and controller.get() gives the new instance while detail
        // still holds the old one.
        controller.recreate();
        assertEquals("Co", ((TextView) controller.get().findViewById(R.id.food_item)).getText().toString());
    }
}
