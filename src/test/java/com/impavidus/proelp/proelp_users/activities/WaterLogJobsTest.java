/*
 * Robolectric tests for the water intake screen: adding drinks, editing a drink's time and amount,
 * deleting it, refusing invalid amounts, and offering to share at the daily goal. Every add-button
 * tap logs 300 ml against a 3000 ml goal, and the total label reads "sum / 3000 ml". The running
 * total is a static field and the drinks are kept in the static contact cache. Both are reset
 * before a fresh activity is built, so each test starts from an empty log.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J59: the water intake log. */
public class WaterLogJobsTest extends AppTestCase {

    /**
     * A fresh instance is built in setup for every test.
     */
    private ActivityWaterAlarm log;

    @Before
    public void emptyLog() {
        // The deletion test counts this list, so it holds the logged drinks and must start empty.
        DataCache.contacts.clear();
        // A static total would otherwise carry the previous test's millilitres into this one.
        ActivityWaterAlarm.totalMl = 0;
        log = Robolectric.buildActivity(ActivityWaterAlarm.class).setup().get();
    }

    private View row(int position) {
        // Runs pending main-looper work first so the RecyclerView has laid out its latest rows.
        // getChildAt then indexes on-screen children, not adapter positions.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) log.findViewById(R.id.water_recycler)).getChildAt(position);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String total() {
        return text(log.getWindow().getDecorView(), R.id.water_total);
    }

    /** Taps a row and returns its edit dialog. */
    private Dialog edit(int position) {
        // The row's click opens a dialog, and ShadowDialog returns the one shown most recently.
        row(position).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addEditAndDeleteDrinks() {
        // The guide text is shown only while the log is empty and is hidden after the first add.
        assertEquals(View.VISIBLE, log.findViewById(R.id.water_guide_text).getVisibility());
        // The current time is captured before the taps so the new row's time matches it in the
        // same "hh:mm a" format, unless the minute changes in between.
        String now = new SimpleDateFormat("hh:mm a").format(new Date());
        log.findViewById(R.id.water_add_button).performClick();
        log.findViewById(R.id.water_add_button).performClick();
        assertEquals(View.GONE, log.findViewById(R.id.water_guide_text).getVisibility());
        assertEquals(now, text(row(0), R.id.grid_time));
        assertEquals("300ml", text(row(1), R.id.ml));
        // Two taps of 300 ml give 600.
        assertEquals("600 / 3000 ml", total());

        // Edit the first drink to 250 ml at 10:15 AM.
        Dialog dialog = edit(0);
        dialog.findViewById(R.id.water_entry_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Opening the time field shows a TimePickerDialog, and 10:15 is set as if picked.
        picker.updateTime(10, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the picker's posted callback so the chosen time reaches the edit dialog before
        // saving.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.water_entry_amount)).setText("250");
        dialog.findViewById(R.id.btn_save).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("10:15 AM", text(row(0), R.id.grid_time));
        assertEquals("250ml", text(row(0), R.id.ml));
        // Editing one drink from 300 to 250 leaves 250 + 300 = 550.
        assertEquals("550 / 3000 ml", total());

        // A long press asks, and YES deletes the second drink.
        row(1).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation title is compared character for character.
        assertEquals("Are you sure want to delete this .?", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion's UI update is posted, so the looper is run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DataCache.contacts.size());
        // Removing the 300 ml drink leaves 250.
        assertEquals("250 / 3000 ml", total());
        assertEquals("250ml", text(row(0), R.id.ml));
    }

    @Test
    public void emptyOrZeroAmountIsRefusedAndCancelKeeps() {
        log.findViewById(R.id.water_add_button).performClick();
        Dialog dialog = edit(0);
        ((EditText) dialog.findViewById(R.id.water_entry_amount)).setText("");
        dialog.findViewById(R.id.btn_save).performClick();
        // An empty amount is refused with a toast.
        assertEquals("Please select valid amount", ShadowToast.getTextOfLatestToast());
        dialog = edit(0);
        ((EditText) dialog.findViewById(R.id.water_entry_amount)).setText("0");
        dialog.findViewById(R.id.btn_save).performClick();
        // Zero is refused too, which makes this the second toast.
        assertEquals(2, ShadowToast.shownToastCount());

        dialog = edit(0);
        ((EditText) dialog.findViewById(R.id.water_entry_amount)).setText("400");
        // Cancel drops the typed 400 and keeps the saved amount.
        dialog.findViewById(R.id.btn_cancel).performClick();
        dialog = edit(0);
        // A fresh edit dialog closed with confirm also leaves the amount at 300.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("300ml", text(row(0), R.id.ml));
        assertEquals("300 / 3000 ml", total());
    }

    @Test
    public void reachingTheGoalOffersToShare() {
        // Nine drinks of 300 ml reach 2700, still under the goal, so no dialog appears yet.
        for (int i = 0; i < 9; i++) {
            log.findViewById(R.id.water_add_button).performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        // The tenth drink reaches 3000 exactly and brings up the share offer.
        log.findViewById(R.id.water_add_button).performClick();
        assertEquals("3000 / 3000 ml", total());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing starts a chooser whose EXTRA_INTENT carries the actual share intent.
        Intent chooser = shadowOf(log).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the share message and the store address joined by a newline.
        assertEquals(log.getString(R.string.share_water_message) + "\n" + log.getString(R.string.play_store_address),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
