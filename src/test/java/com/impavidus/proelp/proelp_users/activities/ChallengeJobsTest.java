/*
 * Robolectric tests for the challenge list and its creation form, covering camera or gallery
 * images, refused input, card contents and per-card join toggling. Created challenges sit in the
 * static DataCache.healthSummaries list, which the @Before method empties so indexes start at zero
 * and the empty hint shows. The create helper fills and submits the form, then builds the list
 * screen from the intent the form starts, because Robolectric records started activities without
 * launching them. A test opens the form, delivers any image result and only then calls create.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J60: the challenges list; J61: create a challenge. */
public class ChallengeJobsTest extends AppTestCase {

    /**
     * The list is static and outlives each test; without clearing it, a test would find another
     * test's challenge at index 0 and the hint would stay hidden.
     */
    @Before
    public void noChallenges() {
        DataCache.healthSummaries.clear();
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Idles first so the list has laid out its rows; getChildAt counts attached views, which
     * matches adapter position only while every card is on screen and the list is unscrolled.
     */
    private static View card(ActivityChallenges list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) list.findViewById(R.id.challanges_recycler)).getChildAt(position);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Fills and submits the form, and returns the list it reopens. */
    private static ActivityChallenges create(ActivityNewChallenge form, String name, String desc, String kind) {
        type(form, R.id.challenge_name, name);
        type(form, R.id.challenge_desc, desc);
        type(form, R.id.challenge_type, kind);
        // A form with a missing field starts nothing, which would leave next null below, so
        // callers pass all three fields.
        form.findViewById(R.id.create_challenge).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        // Masking keeps only the CLEAR_TOP bit, so extra flags on the intent do not fail the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The recorded intent is never launched, so the list screen is built from it here.
        return Robolectric.buildActivity(ActivityChallenges.class, next).setup().get();
    }

    @Test
    public void createWithCameraPictureAndJoin() {
        // Built with no intent, as if opened on its own; with the cache empty, the hint shows.
        ActivityChallenges list = Robolectric.buildActivity(ActivityChallenges.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.hint).getVisibility());
        list.findViewById(R.id.float_button).performClick();
        // The floating button's recorded intent is used to build the form.
        Intent open = shadowOf(list).getNextStartedActivity();
        ActivityNewChallenge form = Robolectric.buildActivity(ActivityNewChallenge.class, open).setup().get();

        // The camera app answers with a thumbnail in "data".
        AskQuestionJobsTest.camera(form);
        form.findViewById(R.id.camera_layout).performClick();
        // The record carries the intent and its request code; receiveResult needs only the intent
        // to match the pending request.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The size is arbitrary; the check further down compares the stored image with this same
        // object.
        Bitmap thumb = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888);
        // Delivers RESULT_OK to the form's onActivityResult with the bitmap under the data extra,
        // which is where the camera puts a thumbnail when no output file is given.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
        assertEquals("Uploaded Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.image_preview_layout).getVisibility());

        list = create(form, "10k steps", "Walk 10,000 steps a day", "Walking");
        assertEquals("Congratulations!! Successfully Created.", ShadowToast.getTextOfLatestToast());
        // Once a challenge exists, the hint hides.
        assertEquals(View.GONE, list.findViewById(R.id.hint).getVisibility());
        View card = card(list, 0);
        assertEquals("10k steps", text(card, R.id.challaenge_title));
        // The card adds its own Description: and Type: prefixes to the typed text.
        assertEquals("Description: Walk 10,000 steps a day", text(card, R.id.challenge_desc));
        assertEquals("Type: Walking", text(card, R.id.challenge_type));
        assertEquals(thumb, DataCache.healthSummaries.get(0).getImage());
        assertTrue(((ImageView) card.findViewById(R.id.challange_Pic)).getDrawable() != null);

        // Joining flips the button label and shows the leader board on that card only.
        card.findViewById(R.id.challenge_join).performClick();
        assertEquals("Joined", text(card, R.id.challenge_join));
        assertEquals(View.VISIBLE, card.findViewById(R.id.challenge_leader_board).getVisibility());
        list.findViewById(R.id.bck_button).performClick();
        assertTrue(list.isFinishing());
    }

    /**
     * Covers a refused form, gallery and cancelled camera images, and join state kept apart per
     * card.
     */
    @Test
    public void joinIsPerCardAndMissingFieldsAreRefused() throws Exception {
        ActivityNewChallenge form = Robolectric.buildActivity(ActivityNewChallenge.class).setup().get();
        type(form, R.id.challenge_name, "Plank");
        type(form, R.id.challenge_desc, "Hold a plank");
        // The type field is left blank, so the form shows a message, starts nothing and adds
        // nothing to the cache.
        form.findViewById(R.id.create_challenge).performClick();
        assertEquals("Please Fill All Fields.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(DataCache.healthSummaries.isEmpty());

        // The picker answers with a picture file; a cancelled camera leaves no picture.
        File picture = File.createTempFile("challenge", ".png");
        // ImageIO runs on the test's desktop JVM and writes a real 40 by 30 PNG, so the form has a
        // file to decode from the returned Uri.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB), "png", picture);
        form.findViewById(R.id.gallery_layout).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // The gallery answer carries the file Uri as the intent's data, not as an extra as the
        // camera does.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("Uploaded Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.image_preview_layout).getVisibility());
        ActivityChallenges list = create(form, "Plank", "Hold a plank", "Core");
        // A width of 40 shows the stored image came from the written file.
        assertEquals(40, DataCache.healthSummaries.get(0).getImage().getWidth());

        // The second form uses the same cache, so its challenge lands at index 1.
        ActivityNewChallenge second = Robolectric.buildActivity(ActivityNewChallenge.class).setup().get();
        AskQuestionJobsTest.camera(second);
        second.findViewById(R.id.camera_layout).performClick();
        // A cancelled result with null data leaves the image unset and the form says so, yet
        // creating the challenge is still allowed.
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Image Not set.", ShadowToast.getTextOfLatestToast());
        // The list reopened here shows both challenges, because they live in the shared cache
        // rather than in either screen.
        list = create(second, "Squats", "50 squats", "Legs");
        assertNull(DataCache.healthSummaries.get(1).getImage());

        // Joining one card leaves the other unjoined; joining again leaves.
        card(list, 0).findViewById(R.id.challenge_join).performClick();
        card(list, 1).findViewById(R.id.challenge_join).performClick();
        assertEquals("Joined", text(card(list, 0), R.id.challenge_join));
        assertEquals("Joined", text(card(list, 1), R.id.challenge_join));
        // card idles before each lookup, so every read sees the rows as rebound after the previous
        // tap; a second tap on the first card hides its leader board again.
        card(list, 0).findViewById(R.id.challenge_join).performClick();
        assertEquals("Join", text(card(list, 0), R.id.challenge_join));
        assertEquals(View.GONE, card(list, 0).findViewById(R.id.challenge_leader_board).getVisibility());
        assertEquals("Joined", text(card(list, 1), R.id.challenge_join));
    }
}
