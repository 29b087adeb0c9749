/*
 * Tests of the History list (ConversationsFragment) on the home screen, run with Robolectric
 * against backend data seeded through ChatSeed and admin calls. Each test builds ActivityHome and
 * waits for the list's refresh spinner to turn on. It then runs the DataDownloadService intent the
 * app started and waits for the spinner to stop before reading rows. Pull to refresh is driven
 * with real touch events, and the layout's private listener is then called by hand. freshHome runs
 * before every test and resets the static state that would otherwise carry over. The last test
 * checks the age and years helpers that rows rely on.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHome;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivitySinchMessaging;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;
import main.java.com.impavidus.proelp.proelp_users.services.DataDownloadService;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionHistoryJobsTest extends AppTestCase {

    /**
     * Runs before each test. DataCache is static, so questions or doctors cached by an earlier
     * test would otherwise appear in this one's list.
     */
    @Before
    public void freshHome() throws Exception {
        DataCache.clearCache();
        // conversationFragment is a static field (it is set with a null target), so it outlives an
        // activity. It is nulled so each new ActivityHome starts without a fragment left by an
        // earlier test.
        Field f = ActivityHome.class.getDeclaredField("conversationFragment");
        f.setAccessible(true);
        f.set(null, null);
        // Stores a category and subcategory in the preferences file named after the package before
        // any activity is built. commit() writes synchronously, so the values are present when
        // setup() runs.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), Context.MODE_PRIVATE)
                .edit().putString("category", "Doctor").putString("subcategory", "Skin").commit();
    }

    /** Runs the sync the app started, as Android would run the IntentService. */
    static void runStartedSync() {
        // Drains the queue of started services until it reaches a DataDownloadService intent,
        // dropping any others started before it. If no such intent was queued,
        // getNextStartedService returns null and the loop throws, failing the test.
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        while (!DataDownloadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // A fresh service instance receives the exact intent the app sent, so whatever extras the
        // app chose reach the sync.
        Robolectric.buildIntentService(DataDownloadService.class, started).create().startCommand(0, 1);
    }

    static RecyclerView rows(ConversationsFragment list) {
        // Looked up anew on each call rather than kept, so callers read the recycler the fragment
        // holds after every sync.
        return ChatSeed.laidOut(list.getView().findViewById(R.id.recyclerView));
    }

    /** A swipe down; the layout calls its listener when the spinner's animation ends, which Robolectric never draws. */
    static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // Every event shares down time t, and each event's time moves on by its y value in
        // milliseconds, so the gesture reads as one continuous drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 20, 0));
        // 29 move events from y 40 to 600 in 20 px steps make a 580 px downward drag from the down
        // point at y 20.
        for (int y = 40; y <= 600; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, 200, 600, 0));
        // The drag alone must have put the layout into the refreshing state. If it stays false,
        // the gesture did not pass the layout's trigger distance.
        assertTrue(layout.isRefreshing());
        // Reads the support library's private listener field by reflection. getDeclaredField
        // throws NoSuchFieldException if that field is not present.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Home, whose History tab starts the first sync on its own. */
    ConversationsFragment openHistory() throws Exception {
        // setup() drives the activity through create, start, resume and visible, which lets the
        // History tab begin its first sync.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ConversationsFragment list = null;
        // Keeps the last ConversationsFragment among the attached fragments. list stays null if
        // there is none, and the lambdas below would then throw.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            list = f instanceof ConversationsFragment ? (ConversationsFragment) f : list;
        }
        final ConversationsFragment history = list;
        // Order matters: the service intent is queued only once the spinner has turned on, so
        // runStartedSync waits for that before it looks for the intent.
        waitFor(() -> history.refreshLayout.isRefreshing());
        runStartedSync();
        waitFor(() -> !history.refreshLayout.isRefreshing());
        return list;
    }

    /** J62 + J27: opening home syncs the user's questions into the History list; a row opens its chat. */
    @Test
    public void historyShowsSyncedQuestion() throws Exception {
        ParseUser patient = signUp("Meera Iyer");
        String doc = ChatSeed.doctor("Dr Asha Rao", "Dermatologist");
        String text = "Itchy red patches on both elbows for two weeks, worse at night.";
        // The last array reads as sender id then text. Here the patient's question is followed by
        // the doctor's reply, which the row later shows as its last message.
        ChatSeed.question(patient.getObjectId(), text, new String[]{patient.getObjectId(), doc},
                new String[]{patient.getObjectId(), text, doc, "Please apply the cream twice a day."}, null);

        ConversationsFragment list = openHistory();
        RecyclerView rows = rows(list);
        // One seeded question gives exactly one row, and the "no queries" text is hidden.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.noQueriesText.getVisibility());
        final View row = rows.getChildAt(0);
        assertEquals(text, ChatSeed.text(row, R.id.original_question));
        // These two texts are awaited rather than asserted because the doctor's name and profile
        // fill in only after the row is first bound.
        waitFor(() -> "Dr Asha Rao : Please apply the cream twice a day.".equals(ChatSeed.text(row, R.id.last_message)));
        waitFor(() -> "Dermatologist, 5 Years".equals(ChatSeed.text(row, R.id.item_feed_header_description_text)));
        assertEquals("\u20b9 179", ChatSeed.text(row, R.id.txt_chat_rate));
        assertEquals("\u20b9 449", ChatSeed.text(row, R.id.txt_video_rate));
        assertEquals("\u20b9 269", ChatSeed.text(row, R.id.txt_audio_rate));
        // the sync also loaded the pricing and the top doctors
        assertEquals(199, PricingConfig.getInstance().getFollowupRate());
        assertTrue(DataCache.doctors.size() > 0);

        row.findViewById(R.id.question_layout).performClick();
        Intent chat = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(ActivitySinchMessaging.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the row's adapter position, 0 for the only row, rather than an
        // object id.
        assertEquals(0, chat.getIntExtra("conversation_position", -1));
    }

    /** J27/J62: a new reply reaches a cached question on pull to refresh; with no questions the list says so. */
    @Test
    public void pullToRefreshAndEmptyList() throws Exception {
        ParseUser patient = signUp("Kiran Das");
        ConversationsFragment list = openHistory();
        // A fresh user with no questions: the first sync leaves the adapter empty and shows the
        // "no queries" text.
        assertEquals(0, rows(list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.noQueriesText.getVisibility());

        String doc = ChatSeed.doctor("Dr Asha Rao", "Dermatologist");
        String text = "Sharp pain in the lower back when I bend, since yesterday.";
        // ids[0] is the question's id and ids[1] its conversation's id, as the admin calls below
        // use them. Only the patient's own message is seeded.
        String[] ids = ChatSeed.question(patient.getObjectId(), text, new String[]{patient.getObjectId(), doc},
                new String[]{patient.getObjectId(), text}, null);
        pullDown(list.refreshLayout);
        runStartedSync();
        // The wait needs both conditions because the spinner can stop before the adapter holds the
        // new row, or the reverse.
        waitFor(() -> !list.refreshLayout.isRefreshing() && rows(list).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, list.noQueriesText.getVisibility());
        // With only the patient's own message, the row hides its whole last-message area.
        assertEquals(View.GONE, rows(list).getChildAt(0).findViewById(R.id.last_message_layout).getVisibility());

        // the doctor replies, which touches the question's details, and the user pulls again
        JSONObject reply = new JSONObject().put("__op", "Add").put("objects", new JSONArray()
                .put(ChatSeed.ptr("message", ChatSeed.create("message", new JSONObject().put("senderId", doc).put("text", "Rest and use a warm compress.")))));
        admin("PUT", "classes/conversation/" + ids[1], new JSONObject().put("messages", reply));
        // The question is fetched only to find the id of its doctorDetails pointer. Saving any
        // field on that object changes its updatedAt on the server.
        JSONObject question = admin("GET", "classes/Question/" + ids[0], null);
        admin("PUT", "classes/DoctorQuestionDetails/" + question.getJSONObject("doctorDetails").getString("objectId"),
                new JSONObject().put("allergies", "none"));
        pullDown(list.refreshLayout);
        runStartedSync();
        waitFor(() -> "Dr Asha Rao : Rest and use a warm compress.".equals(ChatSeed.text(rows(list).getChildAt(0), R.id.last_message)));
        // The second sync replaces the cached question rather than adding a second copy.
        assertEquals(1, DataCache.questions.size());
    }

    /** J27: blocked questions show their notice and a pay action, and do not open the chat. */
    @Test
    public void blockedQuestionsAskToPay() throws Exception {
        ParseUser patient = signUp("Anil Joshi");
        // Both questions list only the patient as a participant, so there is no doctor on either
        // row.
        String[] sensitive = ChatSeed.question(patient.getObjectId(), "A question the server marked as sensitive content.",
                new String[]{patient.getObjectId()}, new String[]{patient.getObjectId(), "sensitive"}, null);
        // The validation field is set through the admin API after creation. The rows below expect
        // this value and the one at 166 to render as the two blocked notices.
        admin("PUT", "classes/Question/" + sensitive[0], new JSONObject().put("validation", 80000));
        String[] duplicate = ChatSeed.question(patient.getObjectId(), "The same question asked a second time today.",
                new String[]{patient.getObjectId()}, new String[]{patient.getObjectId(), "duplicate"}, null);
        admin("PUT", "classes/Question/" + duplicate[0], new JSONObject().put("validation", 81000));

        ConversationsFragment list = openHistory();
        RecyclerView rows = rows(list);
        // The question created second is expected in the first row.
        View first = rows.getChildAt(0);
        View second = rows.getChildAt(1);
        assertEquals("Duplicate question", ChatSeed.text(first, R.id.blocked_question_heading));
        // The duplicate notice offers no pay button, while the sensitive one offers a paid retry.
        assertEquals(View.GONE, first.findViewById(R.id.btn_pay).getVisibility());
        assertEquals("Sensitive content", ChatSeed.text(second, R.id.blocked_question_heading));
        assertEquals("Pay \u20b9 99 to ask", ChatSeed.text(second, R.id.txt_blocked_content_pay));

        second.findViewById(R.id.question_layout).performClick();
        // A click on a blocked row starts no activity at all, so no chat opens for it.
        assertNull(shadowOf(list.getActivity()).getNextStartedActivity());
        second.findViewById(R.id.btn_pay).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(list.getActivity()).getNextStartedActivityForResult();
        // Pay starts an activity for a result with request code 1000. Its extras name the service
        // type and an exact amount of 99.0; the delta of 0 allows no rounding.
        assertEquals(1000, pay.requestCode);
        assertEquals("Paid Question", pay.intent.getStringExtra("service_type"));
        assertEquals(99.0, pay.intent.getDoubleExtra("total_amount", 0), 0);
    }

    /** J27 rules: a question without messages says "No replies yet"; a row rebound before its doctor is looked up keeps its own text. */
    @Test
    public void rowsWithoutRepliesOrReboundKeepTheirOwnText() throws Exception {
        ParseUser patient = signUp("Leela Nair");
        String doc = ChatSeed.doctor("Dr Mohan Pillai", "Cardiologist");
        String[] answered = ChatSeed.question(patient.getObjectId(), "Chest feels tight after climbing the stairs.",
                new String[]{patient.getObjectId(), doc}, new String[]{patient.getObjectId(), "Chest", doc, "Please get an ECG done."}, null);
        String[] silent = ChatSeed.question(patient.getObjectId(), "A question that has no messages at all yet.",
                new String[]{patient.getObjectId()}, new String[0], null);
        RecyclerView rows = rows(openHistory());
        // The cache's order of the two questions is not fixed. The title of the first cached
        // question is compared with the id ChatSeed returned, so a is the answered question's
        // position and 1 - a the silent one's.
        int a = DataCache.questions.get(0).getTitle().equals(answered[0]) ? 0 : 1;
        assertEquals("No replies yet", ChatSeed.text(rows.findViewHolderForAdapterPosition(1 - a).itemView, R.id.last_message));

        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                main.java.com.impavidus.proelp.proelp_users.backend.ParseManager.class, "userCache")).clear();
        RecyclerView.Adapter adapter = rows.getAdapter();
        // One holder is bound to the answered row, which starts the doctor lookup, and is then
        // rebound at once to the silent row before that lookup returns.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(a));
        adapter.bindViewHolder(holder, a);
        adapter.bindViewHolder(holder, 1 - a);
        // Waits until the lookup has put the doctor back in the cache. Idling the main looper then
        // runs any callback it posted to the view.
        waitFor(() -> main.java.com.impavidus.proelp.proelp_users.backend.ParseManager.getUser(doc) != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The late lookup must not overwrite the rebound row, which keeps the silent question's
        // text.
        assertEquals("No replies yet", ChatSeed.text(holder.itemView, R.id.last_message));
        assertEquals(silent[0], DataCache.questions.get(1 - a).getTitle());
    }

    /** J27 rules: ages of rows count whole months of 31 days, and years only once their day is reached. */
    @Test
    public void timeTexts() {
        // 62 days and one hour ago is 62 / 31 = 2 whole months of 31 days, so the text reads "2
        // months ago".
        assertEquals("2 months ago", AppUtils.getTimeAgoText(new Date(System.currentTimeMillis() - 62 * ChatSeed.DAY - 3600000)));
        Calendar born = Calendar.getInstance();
        // Thirty years back plus one day puts the birthday tomorrow, so only 29 full years have
        // passed. Moving back one day makes it today, giving 30.
        born.add(Calendar.YEAR, -30);
        born.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, AppUtils.getYearsSince(born.getTime()));
        born.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(30, AppUtils.getYearsSince(born.getTime()));
    }
}
