/*
 * Robolectric tests that drive the category picker and two profile screens through taps, then
 * check the text, stored choices and results those taps leave behind. The static helpers open the
 * picker or find a view in it, and each test builds on them. chooseProfession reuses one picker
 * after a dialog callback swaps its content. Each test builds its own activity, but choices are
 * read back from the shared CategoryPrefs instance and profile edits through the admin helper, so
 * those checks see state that outlives the screen.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.adapters.SubcategoryViewHolder;
import main.java.com.impavidus.proelp.proelp_users.layouts.ProfileItemLayout;
import main.java.com.impavidus.proelp.proelp_users.utils.CategoryPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppTestCase, whose signUp, admin and waitFor helpers the profile tests call.
 */
public class CategoryProfileJobsTest extends AppTestCase {

    /**
     * Builds the activity through create, start and resume, then runs what is queued on the main
     * looper, so work posted during setup has finished before callers look up views.
     */
    static ActivityCategory categoryScreen() {
        ActivityCategory screen = Robolectric.buildActivity(ActivityCategory.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Scans only the grid's attached child views and compares each holder's name label exactly, so
     * a cell scrolled out of view or a name in another case is not found.
     */
    static SubcategoryViewHolder cell(Activity screen, String name) {
        RecyclerView grid = screen.findViewById(R.id.subCategoryListView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            SubcategoryViewHolder holder = (SubcategoryViewHolder) grid.getChildViewHolder(grid.getChildAt(i));
            if (name.equals(holder.name.getText().toString())) return holder;
        }
        // fail throws an AssertionError, so the return after it only satisfies the compiler.
        fail("no cell " + name);
        return null;
    }

    /**
     * Reads the header text, which changes between the profession list and the specialisation
     * grid.
     */
    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_fragment_category)).getText().toString();
    }

    /** J8: a tap on "Skin" shows its name, stores the choice and closes with RESULT_OK; icons keep their size on a dense screen. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void chooseSpecialty() {
        ActivityCategory screen = categoryScreen();
        assertEquals("Choose a specialisation", title(screen));
        // Under the xhdpi qualifier this returns the dimension already converted to pixels for
        // that density, the same unit getTextSize reports, so the two compare directly.
        int size = screen.getResources().getDimensionPixelSize(R.dimen.subcategory_cell_text_size);
        assertEquals(size, cell(screen, "General").icon.getTextSize(), 0.5f);
        // Integer division runs before the multiply, so a size of 33 gives 33 / 5 = 6 and then 12,
        // not 13.2.
        assertEquals(size / 5 * 2, cell(screen, "Ear.Nose.Throat").icon.getTextSize(), 0.5f);

        // The click goes to the whole cell view, not its label, so the cell's own click handler
        // makes the choice.
        cell(screen, "Skin").itemView.performClick();
        assertEquals("Skin", ShadowToast.getTextOfLatestToast());
        // The category reads Doctor even though only a specialty was tapped, because a picker
        // opened directly leaves Doctor as the profession behind this grid.
        assertEquals("Doctor", CategoryPrefs.getInstance().getCategory());
        assertEquals("Skin", CategoryPrefs.getInstance().getSubcategory());
        // Besides the in-memory prefs object, the choice is written to the preferences file named
        // after the package (mode 0 is private) under the key subcategory; the null default makes
        // a missing key fail.
        assertEquals("Skin", screen.getSharedPreferences(screen.getPackageName(), 0).getString("subcategory", null));
        // getResultCode reads back whatever setResult set before the activity finished.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** J8: the back icon closes the picker and counts one back press. */
    @Test
    public void backFromSpecialtyCountsOnce() {
        ActivityCategory screen = categoryScreen();
        // Reading the count first and expecting exactly one more keeps the check valid whatever
        // value earlier presses left behind.
        int before = HomeDrawerJobsTest.backHits("Select a Category");
        screen.findViewById(R.id.back_button).performClick();
        assertEquals(before + 1, HomeDrawerJobsTest.backHits("Select a Category"));
        assertTrue(screen.isFinishing());
    }

    /** J9: the profession list (public call with 1) leads through "doctor" to the specialty grid. */
    @Test
    public void chooseProfession() {
        ActivityCategory screen = categoryScreen();
        // Calls the activity's dialog callback directly with a null first argument, since no
        // dialog is actually shown.
        screen.onDialogResult(null, 1, "category_fragment");
        // Lets the content switch queued by the callback finish before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select a profession", title(screen));
        screen.findViewById(R.id.doctor_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Choose a specialisation", title(screen));
        // After the round trip through the profession list, choosing Child replaces the
        // subcategory held by the shared CategoryPrefs.
        cell(screen, "Child").itemView.performClick();
        assertEquals("Child", CategoryPrefs.getInstance().getSubcategory());
    }

    /**
     * Finds a profile row by id and returns the text box inside it, typed as TextView because the
     * tests only set and read its text.
     */
    static TextView field(Activity screen, int id) {
        return ((ProfileItemLayout) screen.findViewById(id)).getEditText();
    }

    /** J10: stored values shown; a bad phone is refused with a message; typing offers Save; Back asks and saves. */
    @Test
    public void editProfile() throws Exception {
        // The height is saved on the server before the screen opens, so the value shown must come
        // from the stored user.
        ParseUser user = signUp("Anil Gupta");
        user.put("height", "172");
        user.save();
        ActivityProfile screen = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        // Save stays hidden until a field changes; the asserts below follow its visibility through
        // each edit.
        View save = screen.findViewById(R.id.btn_profile_edit);
        assertEquals("Anil Gupta", ((TextView) screen.findViewById(R.id.profile_page_user_name)).getText().toString());
        assertEquals(user.getEmail(), field(screen, R.id.profile_email).getText().toString());
        assertEquals("172", field(screen, R.id.profile_height).getText().toString());
        assertEquals(View.GONE, save.getVisibility());

        // Any text change makes Save visible, but this value holds letters, so it is refused and
        // Save stays up for another try.
        field(screen, R.id.profile_mobile).setText("98-ab");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertEquals("Phone number is not correct", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, save.getVisibility());

        // A number with a plus sign and spaces passes the check.
        field(screen, R.id.profile_mobile).setText("+91 98450 12345");
        save.performClick();
        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, save.getVisibility());
        // The save completes after the click returns, so the test polls the user record; optString
        // gives an empty string while the field is missing, which keeps the condition false until
        // the value arrives.
        waitFor(() -> "+91 98450 12345".equals(admin("GET", "users/" + user.getObjectId(), null).optString("mobile_number")));

        // Leaving this edit unsaved gives Back a pending change, so it shows the dialog read next.
        field(screen, R.id.profile_weight).setText("70");
        screen.onBackPressed();
        // getLatestAlertDialog returns the most recently shown dialog, here the one opened by
        // onBackPressed.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the positive click before checking that the screen closes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        waitFor(() -> "70".equals(admin("GET", "users/" + user.getObjectId(), null).optString("weight")));
    }

    /** J11: the profile page (manifest entry) shows the user; logout ends the session and restarts the login gate. */
    @Test
    public void profilePageLogout() throws Exception {
        ParseUser user = signUp("Rita Bose");
        ActivityPEProfile screen = Robolectric.buildActivity(ActivityPEProfile.class).setup().get();
        assertEquals(user.getEmail(), ((TextView) screen.findViewById(R.id.profile_email)).getText().toString());
        assertEquals("Rita Bose", ((TextView) screen.findViewById(R.id.profile_name)).getText().toString());
        // After logout the current user is null, so the next screen starts without a session.
        screen.findViewById(R.id.logout_button).performClick();
        assertNull(ParseUser.getCurrentUser());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPEDispatch.class.getName(), next.getComponent().getClassName());
        // Both flags must match exactly with no others set; clearing the task keeps Back from
        // returning to the logged-out profile.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
