/*
 * Drives ActivityHome under Robolectric for a signed-up user and checks its tab pager, its
 * navigation drawer, the drawer's menu actions and dialogs, and the public swap call. Each test
 * stores a category and subcategory in the package-named preferences through home(), which then
 * builds and sets up a fresh activity. tapRow finds a drawer row by its shown title and clicks it.
 * settle then advances the main looper and the drawer's slide, so animations and posted work are
 * done before the asserts run. Dialogs are reached through dialogView by the fragment tag they
 * were shown with. Server effects are read through admin REST calls polled with waitFor, and
 * analytics through the Tracker's list of sent hits.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.items.CodeTextItem;
import main.java.com.impavidus.proelp.proelp_users.fragments.ConversationsFragment;
import main.java.com.impavidus.proelp.proelp_users.fragments.LoadingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeDrawerJobsTest extends AppTestCase {

    /**
     * Writes the choices before the build because setup() runs onCreate, which acts on them; an
     * empty subcategory sends the first run to the specialty picker. commit() rather than apply()
     * makes the write synchronous, so the values are stored before the activity reads them.
     */
    static ActivityController<ActivityHome> home(String subcategory) {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences(ctx.getPackageName(), 0).edit().putString("category", "Doctor")
                .putString("subcategory", subcategory).commit();
        // setup() runs create, start, postCreate, resume and visible, so the controller holds a
        // shown activity; tests that need later lifecycle steps keep the controller rather than
        // the activity.
        return Robolectric.buildActivity(ActivityHome.class).setup();
    }

    /**
     * Scans only the rows the RecyclerView currently has attached as children; if no title
     * matches, the test fails with the missing title in the message.
     */
    static void tapRow(ActivityHome home, int listId, String title) throws Exception {
        RecyclerView list = home.navigationDrawer.getView().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.drawer_item_title)).getText().toString())) {
                row.performClick();
                // Settles after the click because row actions close the drawer with a slide and
                // post further work.
                settle(home);
                return;
            }
        }
        fail("no drawer row " + title);
    }

    /** Runs frames until the drawer's slide and posted work finish (nothing draws under Robolectric). */
    static void settle(ActivityHome home) {
        // Each step idles the main looper for 20 ms of simulated time and then advances the drawer
        // layout's slide by hand; 40 steps cover 800 ms.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            home.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    /**
     * The tag must belong to a dialog that is already shown, otherwise the lookup returns null;
     * callers settle first where the dialog opens from a posted step.
     */
    static View dialogView(ActivityHome home, String tag, int id) {
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().findViewById(id);
    }

    /** J6: four tabs over the pager; a tab tap moves it; fragment_position 1 shows the live chat tab; Back returns to tab 0. */
    @Test
    public void homeShowsTabsAndReturnsToChat() throws Exception {
        signUp("Asha Menon");
        ActivityHome home = home("Skin").get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Only tabs 0, 1 and 3 have their titles checked; tab 2 is used to show that selecting a
        // tab moves the pager to the same index.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Ask", tabs.getTabAt(0).getText());
        assertEquals("History", tabs.getTabAt(1).getText());
        assertEquals("Fitness", tabs.getTabAt(3).getText());
        tabs.getTabAt(2).select();
        assertEquals(2, home.viewPager.getCurrentItem());

        // onNewIntent is called directly on the activity, and its fragment_position extra picks
        // the pager page, here page 1.
        home.onNewIntent(new Intent().putExtra("fragment_position", 1));
        assertEquals(1, home.viewPager.getCurrentItem());
        // conversationFragment is a static field on ActivityHome, so this reads the page set by
        // whichever home ran last.
        assertTrue(ActivityHome.conversationFragment.isAdded());

        // The first Back from a nonzero page returns to page 0 and keeps the activity; only a
        // second Back on page 0 finishes it.
        home.onBackPressed();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** J6: with no saved specialty the picker opens first (request 23). */
    @Test
    public void firstRunAsksForSpecialty() throws Exception {
        signUp("Ravi Kumar");
        // With an empty subcategory, onCreate starts ActivityCategory for a result instead of
        // staying on home.
        ActivityHome home = home("").get();
        // getNextStartedActivityForResult returns the oldest start-for-result not yet consumed;
        // the request code itself is not checked here.
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ActivityCategory.class.getName(), next.getComponent().getClassName());
    }

    /** J7: the drawer opens by itself on first run, shows the user, its main menu drives the pager; it is closed on return. */
    @Test
    public void drawerHeaderAndMainMenu() throws Exception {
        signUp("Meera Nair");
        ActivityController<ActivityHome> controller = home("Skin");
        ActivityHome home = controller.get();
        // The drawer is already open straight after setup, with no tap; the
        // navigation_drawer_learned flag checked below is set once the user opens it from the
        // action bar.
        assertTrue(home.navigationDrawer.isDrawerOpen());
        View drawer = home.navigationDrawer.getView();
        assertEquals("Meera Nair", ((TextView) drawer.findViewById(R.id.username)).getText().toString());
        assertEquals("MN", ((TextView) drawer.findViewById(R.id.initialsView)).getText().toString());
        assertEquals("Other v1.64", ((TextView) drawer.findViewById(R.id.other_settings)).getText().toString());

        // Rows sit in two lists: listView holds the main menu and otherList the other actions.
        // Your Questions moves the pager to page 1 and closes the drawer.
        tapRow(home, R.id.listView, "Your Questions");
        assertEquals(1, home.viewPager.getCurrentItem());
        assertFalse(home.navigationDrawer.isDrawerOpen());

        // The action bar's common view opens the drawer.
        home.findViewById(R.id.action_bar_common).performClick();
        settle(home);
        assertTrue(home.navigationDrawer.isDrawerOpen());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("navigation_drawer_learned", false));
        drawer.findViewById(R.id.navigation_drawer_close_icon).performClick();
        settle(home);
        assertFalse(home.navigationDrawer.isDrawerOpen());

        // Change Category resets the pager to page 0 and also starts ActivityCategory for a
        // result.
        tapRow(home, R.id.listView, "Change Category");
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals(ActivityCategory.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());

        home.findViewById(R.id.action_bar_common).performClick();
        settle(home);
        // The header's edit icon uses a plain start rather than a start for a result, so it is
        // read with getNextStartedActivity.
        drawer.findViewById(R.id.navigation_drawer_edit_icon).performClick();
        assertEquals(ActivityProfile.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Taking the activity through stop, restart and resume models the return from the profile
        // screen; the drawer, open before the edit tap, must be closed afterwards.
        controller.pause().stop().restart().resume();
        settle(home);
        assertFalse(home.navigationDrawer.isDrawerOpen());
    }

    /** J12: drawer Logout, confirm: the session ends on the server side, the login gate opens and home closes. */
    @Test
    public void logoutFromDrawer() throws Exception {
        signUp("Kiran Rao");
        ActivityHome home = home("Skin").get();
        tapRow(home, R.id.otherList, "Logout");
        dialogView(home, "logout", R.id.btn_logout_confirm).performClick();
        // Logout completes on a background callback, so the test polls until an activity start is
        // recorded before it checks the session and the started screen.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertNull(ParseUser.getCurrentUser());
        assertEquals(ActivityPEDispatch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** J12 rule: the logout dialog keeps its id when the screen is recreated, so confirm still logs out; cancel does nothing. */
    @Test
    public void logoutDialogSurvivesRotation() throws Exception {
        signUp("Kiran Shetty");
        ActivityController<ActivityHome> controller = home("Skin");
        tapRow(controller.get(), R.id.otherList, "Logout");
        // recreate() destroys the activity and rebuilds it from saved state, so the dialog found
        // afterwards is the restored fragment attached to the new instance.
        ActivityHome home = controller.recreate().get();
        settle(home);
        // Cancel dismisses the dialog without logging out, so the current user is still there.
        dialogView(home, "logout", R.id.btn_logout_cancel).performClick();
        settle(home);
        assertNotNull(ParseUser.getCurrentUser());
        tapRow(home, R.id.otherList, "Logout");
        // A second rebuild after reopening the dialog checks that confirm, on a restored dialog,
        // still reaches the new activity and ends the session.
        ActivityHome again = controller.recreate().get();
        settle(again);
        dialogView(again, "logout", R.id.btn_logout_confirm).performClick();
        waitFor(() -> ParseUser.getCurrentUser() == null);
        assertTrue(again.isFinishing());
    }

    /** J13: drawer Share opens a chooser whose message is the long text and the store address. */
    @Test
    public void shareFromDrawer() throws Exception {
        signUp("Dev Patel");
        ActivityHome home = home("Skin").get();
        tapRow(home, R.id.otherList, "Share");
        // Share starts a chooser that wraps the real send intent, which it carries under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text is two string resources joined by a single newline.
        assertEquals(home.getString(R.string.share_message_long) + "\n" + home.getString(R.string.play_store_address),
                email.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** J14: Rate Us, Good, then Play Store opens the store page; Nah! shows the parting toast. */
    @Test
    public void rateFromDrawer() throws Exception {
        signUp("Lata Iyer");
        ActivityHome home = home("Skin").get();
        tapRow(home, R.id.otherList, "Rate Us");
        // Good in the first dialog opens a second dialog, tagged rate_on_play_store, whose own
        // Good button opens the store page.
        dialogView(home, "rate_us", R.id.feedback_good).performClick();
        settle(home);
        assertEquals("Play Store", ((TextView) dialogView(home, "rate_on_play_store", R.id.txt_detail)).getText().toString());
        dialogView(home, "rate_on_play_store", R.id.feedback_good).performClick();
        // no store app on this host: the web page of the store
        assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());

        // The second round answers feedback_poor in the second dialog, the button that only shows
        // a toast.
        tapRow(home, R.id.otherList, "Rate Us");
        dialogView(home, "rate_us", R.id.feedback_good).performClick();
        settle(home);
        dialogView(home, "rate_on_play_store", R.id.feedback_poor).performClick();
        assertEquals("We will convince you next time!", ShadowToast.getTextOfLatestToast());
    }

    /** J15: Rate Us, Poor, then the typed feedback is stored on the server by userFeedback. */
    @Test
    public void feedbackAfterPoorRating() throws Exception {
        ParseUser user = signUp("Nisha Das");
        ActivityHome home = home("Skin").get();
        tapRow(home, R.id.otherList, "Rate Us");
        dialogView(home, "rate_us", R.id.feedback_poor).performClick();
        settle(home);
        // nanoTime makes the text unique, so the query below matches only this run's row even when
        // the server holds rows from earlier runs.
        String text = "Replies are slow at night " + System.nanoTime();
        ((EditText) dialogView(home, "feedback", R.id.textInputFeedback)).setText(text);
        dialogView(home, "feedback", R.id.btn_submit).performClick();
        // The where clause is a JSON equality match on feedback_string, URL-encoded as a query
        // parameter for the REST call.
        String where = URLEncoder.encode(new JSONObject().put("feedback_string", text).toString(), "UTF-8");
        waitFor(() -> admin("GET", "classes/Feedback?where=" + where, null).getJSONArray("results").length() == 1);
        JSONObject row = admin("GET", "classes/Feedback?where=" + where, null).getJSONArray("results").getJSONObject(0);
        // The stored row links to the user through a pointer object, whose objectId must be the
        // signed-up user's.
        assertEquals(user.getObjectId(), row.getJSONObject("user").getString("objectId"));
    }

    /** J16: drawer Referral Code stores the typed code on the user. */
    @Test
    public void referralCodeFromDrawer() throws Exception {
        ParseUser user = signUp("Omar Khan");
        ActivityHome home = home("Skin").get();
        tapRow(home, R.id.otherList, "Referral Code");
        ((EditText) dialogView(home, "refferal_code", R.id.textInputReferral)).setText("RAVI2024");
        // Submit saves in the background, so the test polls the user record through the admin call
        // until referralCode equals the typed code.
        dialogView(home, "refferal_code", R.id.btn_submit).performClick();
        waitFor(() -> "RAVI2024".equals(admin("GET", "users/" + user.getObjectId(), null).optString("referralCode")));
    }

    /** J17: drawer FAQ opens the help page screen with its title and the FAQ address loading under a spinner. */
    @Test
    public void helpPageFromDrawer() throws Exception {
        signUp("Priya Sen");
        ActivityHome home = home("Skin").get();
        tapRow(home, R.id.otherList, "FAQ");
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityPrivacyAndTerms.class.getName(), page.getComponent().getClassName());
        // The captured intent is built into a real ActivityPrivacyAndTerms, because Robolectric
        // only records starts and never runs them.
        ActivityPrivacyAndTerms help = Robolectric.buildActivity(ActivityPrivacyAndTerms.class, page).setup().get();
        assertEquals("FAQ", ((TextView) help.findViewById(R.id.webview_title)).getText().toString());
        assertEquals("http://www.main-site.example/html/m_faq.html",
                shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
        // The spinner is still showing right after the page load is requested.
        assertEquals(View.VISIBLE, help.findViewById(R.id.webview_loading).getVisibility());
        // The count is taken before and after, so hits sent by earlier steps or tests do not
        // change the result; the back button adds exactly one Back Press hit in category Container
        // Web View.
        int before = backHits("Container Web View");
        help.findViewById(R.id.back_button).performClick();
        assertEquals(before + 1, backHits("Container Web View"));
        assertTrue(help.isFinishing());
    }

    /**
     * Counts the sent analytics hits whose event category (&ec) equals the given one and whose
     * action (&ea) is Back Press.
     */
    static int backHits(String category) {
        int n = 0;
        for (java.util.Map<String, String> hit : com.google.android.gms.analytics.Tracker.getSentHits()) {
            if (category.equals(hit.get("&ec")) && "Back Press".equals(hit.get("&ea"))) n++;
        }
        return n;
    }

    /** J19: the public swap call shows the conversations the home pager holds, and puts the loading screen into the home's container. */
    @Test
    public void swapHomeContentByCode() throws Exception {
        signUp("Zoya Ali");
        ActivityHome home = home("Skin").get();
        // onDialogResult takes a code and a name: code 11 with conversations selects pager page 1,
        // and code 13 with loading puts a LoadingFragment into R.id.container.
        home.onDialogResult(null, 11, "conversations");
        settle(home);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        // The user-visible hint is true for the page the pager is showing.
        assertTrue(ActivityHome.conversationFragment.getUserVisibleHint());
        home.onDialogResult(null, 13, "loading");
        settle(home);
        LoadingFragment loading = (LoadingFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Loading...", ((TextView) loading.getView().findViewById(R.id.tvLoadingText)).getText().toString());
        // An empty log list for the LoadingFragment tag means the fragment built its view without
        // logging anything.
        assertTrue(ShadowLog.getLogsForTag("LoadingFragment").isEmpty());
    }

    /** J6 rules: the conversations page exists from create on, for a result or an event that comes before the pager is built; a second home gets its own page and leaves the first its own. */
    @Test
    public void eachHomeHasItsOwnConversationsPage() throws Exception {
        signUp("Rhea Kapoor");
        // Clears the static page first, so the early activity cannot reuse a page left behind by
        // an earlier test.
        ActivityHome.conversationFragment = null;
        // create() alone, with no start or resume, leaves the pager unbuilt; the result and the
        // event delivered next must not fail on an activity in that state.
        ActivityHome early = Robolectric.buildActivity(ActivityHome.class).create().get();
        early.onActivityResult(1000, android.app.Activity.RESULT_CANCELED, null);
        early.onEvent(new CodeTextItem(0, "a question"));

        ActivityHome first = home("Skin").get();
        first.onNewIntent(new Intent().putExtra("fragment_position", 1));
        // Keeps the first home's page before the second home replaces the static field.
        ConversationsFragment firstPage = ActivityHome.conversationFragment;
        ActivityHome second = home("Skin").get();
        second.onNewIntent(new Intent().putExtra("fragment_position", 1));
        // The static field now points to the second home's page while the saved page still belongs
        // to the first home, so a new home never takes over an older home's fragment.
        assertSame(second, ActivityHome.conversationFragment.getActivity());
        assertSame(first, firstPage.getActivity());
    }

    /** J7 rule: a drawer built with no signed-in user sends the user to the login gate instead of failing. */
    @Test
    public void drawerWithoutUserOpensLogin() throws Exception {
        // No signUp here, so there is no current user when the drawer header is built.
        ActivityHome home = home("Skin").get();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ActivityPEDispatch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
