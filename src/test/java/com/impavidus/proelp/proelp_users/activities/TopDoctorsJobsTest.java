/*
 * Robolectric tests for the top-doctors section on the home screen's Ask tab and for the
 * professional profile screen. Doctors are signed up on the test server with a linked "doc"
 * profile, and the patient's sync is run. The pager is then checked against the server's own user
 * query, and the profile screen is checked against its intent extras. Each test starts with the
 * static fragment reference and the cached doctor list cleared, so state left by earlier tests
 * cannot fill the section.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

import static main.java.com.impavidus.proelp.proelp_users.activities.AskQuestionJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: top doctors on the Ask tab (J25) and a doctor's profile (J26). */
public class TopDoctorsJobsTest extends AppTestCase {

    @Before
    public void noDoctorsYet() {
        // The field is static and outlives the activity that set it, so it is reset before every
        // test.
        ActivityHome.conversationFragment = null;
        // The static doctor cache starts empty, so only this test's sync can make the section
        // visible.
        DataCache.doctors.clear();
    }

    /** Signs up a doctor with a "doc" profile, practicing since five years ago, without a photo. */
    static ParseUser doctor(String name) throws Exception {
        // Practice start is five years before now, which the profile renders as "5 Years".
        Calendar since = Calendar.getInstance();
        since.add(Calendar.YEAR, -5);
        ParseUser doctor = signUp(name);
        // The profile is a DoctorProfile row built from alternating key and value arguments and
        // stored under the user's "doc" key.
        doctor.put("doc", row("DoctorProfile", "speciality", "Skin", "designation", "Dermatologist", "practicing", since.getTime()));
        doctor.save();
        return doctor;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** J25: the sync's getTopDoctors fills the hidden section with the server's doctors; a tap opens the profile. */
    @Test
    public void topDoctorsFillAskTabAndOpenProfile() throws Exception {
        doctor("Dr Asha Rao");
        ParseUser user = signUp("Nia Brown");
        // The patient signed up last is the one that opens the home screen.
        ActivityHome home = AskQuestionJobsTest.home().get();
        View section = home.findViewById(R.id.top_doctors_layout);
        // Before any sync the section stays hidden.
        assertEquals(View.GONE, section.getVisibility());

        ParseApi.fetchQuestionsForUser(user);
        // Runs work posted to the main looper by the sync, which is where the section is shown and
        // the pager filled.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, section.getVisibility());
        // The expected doctors come from the server through the admin helper, ordered by creation,
        // capped at 20 and with "doc" included, so the pager is compared with the server rather
        // than with a fixed count.
        JSONArray top = admin("GET", "users?where=%7B%22doc%22%3A%7B%22%24exists%22%3Atrue%7D%7D&order=createdAt&limit=20&include=doc", null)
                .getJSONArray("results");
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(top.length(), pager.getAdapter().getCount());
        // The first page is found by its tag 0, not by its child index.
        View page = pager.findViewWithTag(0);
        JSONObject first = top.getJSONObject(0);
        assertEquals(first.getString("name"), text(page, R.id.doctor_name));
        assertEquals(first.getJSONObject("doc").getString("designation"), text(page, R.id.doctor_designation));
        // The exact number of years is not checked here because the first result can be any doctor
        // on the server.
        assertTrue(text(page, R.id.doctor_experience).endsWith(" Years"));

        page.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityProfessionalProfile.class.getName(), profile.getComponent().getClassName());
        // The profile receives the doctor as a parcelable under "user", and the consult modes flag
        // is set.
        assertEquals(first.getString("objectId"), ((Doctor) profile.getParcelableExtra("user")).getObjectId());
        assertTrue(profile.getBooleanExtra("show_consult_modes", false));
    }

    /** A top_doctors refresh reaches the Ask tab once, however often the screen was resumed. */
    @Test
    public void topDoctorsRefreshArrivesOnceAfterResumes() throws Exception {
        signUp("Sam Ortiz");
        ActivityController<ActivityHome> controller = AskQuestionJobsTest.home();
        // Two pause/resume cycles would leave several live receivers if each resume registered one
        // and no pause removed it. That would make the single broadcast below arrive more than
        // once.
        controller.pause().resume().pause().resume();
        // A one-element array lets the anonymous observer change the count, since captured locals
        // must be effectively final.
        final int[] changes = {0};
        ((ViewPager) controller.get().findViewById(R.id.pager)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // A resultCode of -1 is the platform's RESULT_OK value.
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(new Intent("top_doctors").putExtra("resultCode", -1));
        ShadowLooper.idleMainLooper();
        // Exactly one onChanged is expected from the single broadcast.
        assertEquals(1, changes[0]);
    }

    /** J26: the profile shows the doctor's name, designation, speciality and years; no photo, so no image. */
    @Test
    public void profileShowsDoctor() throws Exception {
        ParseUser doctor = doctor("Dr Ben Okafor");
        // The doctor is wrapped in a Doctor parcelable, and consult modes are requested.
        Intent intent = new Intent().putExtra("user", new Doctor(doctor)).putExtra("show_consult_modes", true);
        ActivityProfessionalProfile profile = Robolectric.buildActivity(ActivityProfessionalProfile.class, intent).setup().get();
        View root = profile.getWindow().getDecorView();
        assertEquals("Dr Ben Okafor", text(root, R.id.title_fragment));
        assertEquals("Dermatologist", text(root, R.id.designation));
        assertEquals("Skin", text(root, R.id.specialization_professional));
        assertEquals("5 Years", text(root, R.id.experience));
        // The seeded doctor has no photo, so the image view is GONE.
        assertEquals(View.GONE, profile.findViewById(R.id.image_professional_profile).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.consult_modes_layout).getVisibility());
        profile.findViewById(R.id.back_button).performClick();
        // The back button finishes the activity.
        assertTrue(profile.isFinishing());

        // putExtra changes the same intent and returns it, so the second screen gets identical
        // extras with consult modes turned off.
        ActivityProfessionalProfile plain = Robolectric.buildActivity(ActivityProfessionalProfile.class,
                intent.putExtra("show_consult_modes", false)).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.consult_modes_layout).getVisibility());
    }
}
