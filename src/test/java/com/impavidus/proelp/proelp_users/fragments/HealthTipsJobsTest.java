/*
 * Checks the Tips page of the home screen and the screens reached from it under Robolectric. Page
 * 2 of the home pager holds a grid of categories whose tap starts ActivityHealthTips with the
 * category index in the "tips" extra; articles builds that activity straight from such an intent
 * and returns its list, whose rows are filled from the ArticleCatalog arrays. A row's title starts
 * ActivityPrivacyAndTerms with the article's title and page, and its play button starts
 * ActivityVideo with a video id that the player loads in an embed URL. Intents started from list
 * rows are read from the application's shadow rather than an activity's.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import main.java.com.impavidus.proelp.proelp_users.AppTestCase;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHealthTips;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHome;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityPrivacyAndTerms;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityVideo;
import main.java.com.impavidus.proelp.proelp_users.content.ArticleCatalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J49-J51: tip categories, their articles, an article's page and its video. */
public class HealthTipsJobsTest extends AppTestCase {

    /**
     * Runs queued main-looper work, such as page changes and list layout, before views are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The article list of a category, as a category tap opens it. */
    private static ListView articles(int category) {
        // The activity is built from an intent shaped like the grid's, so any category can be
        // opened without the home screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHealthTips.class).putExtra("tips", category);
        ActivityHealthTips tips = Robolectric.buildActivity(ActivityHealthTips.class, intent).setup().get();
        idle();
        return (ListView) tips.findViewById(R.id.list_tips);
    }

    @Test
    public void tipCategoriesAndTheirArticles() throws Exception {
        signUp("Tips Reader");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(2);
        idle();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.tips__recycler_view);
        assertEquals(11, grid.getAdapter().getItemCount());
        // Child 1 of the grid is the Weight cell, whose tap sends category index 1.
        TextView weight = (TextView) grid.getChildAt(1).findViewById(R.id.category);
        assertEquals("Weight", weight.getText().toString());
        weight.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityHealthTips.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("tips", -1));

        ListView list = articles(1);
        assertEquals(ArticleCatalog.weightArticles.length, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals(ArticleCatalog.weightArticles[0].getTitle(),
                ((TextView) row.findViewById(R.id.tipsTitle)).getText().toString());
        // Scrolled to the end, the list reuses its rows; the last row's title opens its own article.
        int last = ArticleCatalog.weightArticles.length - 1;
        // Each scroll moves one row height; after last of them the final row is among the visible
        // children, on a row reused from an earlier position.
        for (int i = 0; i < last; i++) {
            list.scrollListBy(row.getHeight());
        }
        TextView lastTitle = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tipsTitle);
        assertEquals(ArticleCatalog.weightArticles[last].getTitle(), lastTitle.getText().toString());
        lastTitle.performClick();
        assertEquals(ArticleCatalog.weightArticles[last].getTitle(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra("webview_title"));
        // Without a category the list shows the last one, General.
        ActivityHealthTips general = Robolectric.buildActivity(ActivityHealthTips.class).setup().get();
        assertEquals(ArticleCatalog.generalArticles.length,
                ((ListView) general.findViewById(R.id.list_tips)).getAdapter().getCount());
    }

    @Test
    public void articlePage() {
        // The first article of category 0; its title tap starts the article page.
        View row = articles(0).getChildAt(0);
        row.findViewById(R.id.tipsTitle).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityPrivacyAndTerms.class.getName(), page.getComponent().getClassName());
        // The page is built from the started intent itself, so the title and URL checks exercise
        // the extras it carries.
        ActivityPrivacyAndTerms web = Robolectric.buildActivity(ActivityPrivacyAndTerms.class, page).setup().get();
        idle();
        assertEquals("Get stress free the ‘PRANAYAMA’ way!",
                ((TextView) web.findViewById(R.id.webview_title)).getText().toString());
        assertEquals("http://www.app-site.example/html/blog/yoga_paranayama.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void articleVideo() {
        ListView list = articles(0);
        // The third yoga article has no video: no play button.
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.play_btn).getVisibility());
        View play = list.getChildAt(0).findViewById(R.id.play_btn);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The extra carries only the video id; ActivityVideo builds the embed URL from it.
        assertEquals("I7wxHDnA_xM", video.getStringExtra("Video Url"));
        ActivityVideo player = Robolectric.buildActivity(ActivityVideo.class, video).setup().get();
        assertEquals("https://www.youtube.com/embed/I7wxHDnA_xM",
                shadowOf((WebView) player.findViewById(R.id.video_webview)).getLastLoadedUrl());
    }
}
