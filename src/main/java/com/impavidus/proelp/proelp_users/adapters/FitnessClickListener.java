/*
 * Handles clicks on the views of a fitness tip page, reading the HealthArticle that
 * FitnessPagerAdapter stored as each view's tag. The image and title open the article's blog page
 * in the app's web view helper. The play button starts the video screen. Each click first records
 * an analytics event through the adapter's shared tracker.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Intent;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityVideo;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.model.health.HealthArticle;

class FitnessClickListener implements View.OnClickListener {
    final FitnessPagerAdapter adapter;

    FitnessClickListener(FitnessPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The cast relies on FitnessPagerAdapter tagging the image, title and play button with the
     * same HealthArticle before it attaches this listener.
     */
    public void onClick(View v) {
        final HealthArticle tip = (HealthArticle) v.getTag();
        switch (v.getId()) {
            case R.id.fitness_tipsImage:
            case R.id.fitness_tipsTitle:
                Analytics.trackEvent(adapter.tracker, "Fitness", "Fitness Web URL", tip.getTitle());
                // The page name is appended to the blog path, so it must be a valid path segment.
                CommonUtils.openPrivacyAndTerms(adapter.context, "http://www.blog.example/html/blog/" + tip.getPageName(), tip.getTitle());
                break;
            // The analytics event is sent even when the link is empty. The video screen is opened
            // only for a non-empty link, and the URL is passed under the "Video Url" extra key.
            case R.id.fitness_play_btn:
                String videoLink = tip.getVideoLink();
                Analytics.trackEvent(adapter.tracker, "Fitness", "Selected Fitness video link", tip.getTitle());
                if (!videoLink.isEmpty()) {
                    Intent intent = new Intent(adapter.context, ActivityVideo.class);
                    intent.putExtra("Video Url", tip.getVideoLink());
                    adapter.context.startActivity(intent);
                }
                break;
        }
    }
}
