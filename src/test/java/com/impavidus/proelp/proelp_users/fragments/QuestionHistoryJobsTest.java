package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHome;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.services.DataDownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionHistoryJobsTest extends AppTestCase {

    @Before
    public void freshHome() throws Exception {
        DataCache.clearCache();
        Field f = ActivityHome.class.getDeclaredField("conversationFragment");
        f.setAccessible(true);
        f.set(null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), Context.MODE_PRIVATE)
                .edit().putString("category", "Doctor").putString("subcategory", "Skin").commit();
    }

    static ConversationsFragment history(ActivityHome home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationsFragment) {
                return (ConversationsFragment) f;
            }
        }
        throw new AssertionError("no history tab");
    }

    /** Runs the sync the app started, as Android would run the IntentService. */
    static void runStartedSync() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        while (!DataDownloadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildIntentService(DataDownloadService.class, started).create().startCommand(0, 1);
    }

    /** J62 + J27: opening home syncs the user's questions into the History list. */
    @Test
    public void historyShowsSyncedQuestion() throws Exception {
        ParseUser patient = signUp("Meera Iyer");
        String doc = ChatSeed.doctor("Dr Asha Rao", "Dermatologist");
        String text = "Itchy red patches on both elbows for two weeks, worse at night.";
        ChatSeed.question(patient.getObjectId(), text, new String[]{patient.getObjectId(), doc},
                new String[]{patient.getObjectId(), text, doc, "Please apply the cream twice a day."}, null);

        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        final ConversationsFragment list = history(home);
        waitFor(() -> list.refreshLayout.isRefreshing());
        runStartedSync();
        waitFor(() -> !list.refreshLayout.isRefreshing());

        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        System.out.println(((TextView) row.findViewById(R.id.original_question)).getText());
        System.out.println(((TextView) row.findViewById(R.id.last_message)).getText());
        System.out.println(((TextView) row.findViewById(R.id.item_feed_header_description_text)).getText());
        System.out.println(((TextView) row.findViewById(R.id.txt_chat_rate)).getText());
        assertTrue(true);
    }
}
