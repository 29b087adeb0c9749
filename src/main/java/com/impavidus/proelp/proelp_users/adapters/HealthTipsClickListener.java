package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Intent;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityVideo;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.model.health.HealthArticle;

/**
 * One listener for the image, title and play button of every row. Each view's tag is the
 * HealthArticle bound in getView.
 */
class HealthTipsClickListener implements View.OnClickListener {
    final HealthTipsAdapter adapter;
    HealthTipsClickListener(HealthTipsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        HealthArticle rowItem = (HealthArticle) view.getTag();
        switch (view.getId()) {
            case R.id.tipsImage:
            case R.id.tipsTitle: {
                Analytics.sendEvent(adapter.tracker, "Fitness", "Fitness Web URL", rowItem.getTitle());
                // The blog page path is the article's page name appended to the base URL.
                CommonUtils.openPrivacyAndTerms(adapter.context, "http://www.app-site.example/html/blog/" + rowItem.getPageName(), rowItem.getTitle());
                break;
            }
            case R.id.play_btn: {
                // The analytics event is sent even when the video link is empty, but the video
                // screen opens only for a non-empty link.
                String videoLink = rowItem.getVideoLink();
                Analytics.sendEvent(adapter.tracker, "Fitness", "Selected Fitness video link", rowItem.getTitle());
                if (!videoLink.isEmpty()) {
                    Intent intent = new Intent(adapter.context, ActivityVideo.class);
                    intent.putExtra("Video Url", rowItem.getVideoLink());
                    adapter.context.startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }
}
