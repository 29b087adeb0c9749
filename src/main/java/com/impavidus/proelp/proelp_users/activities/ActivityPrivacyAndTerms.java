/*
 * Hosts a WebViewFragment in a blank container, passing it the URL and title from the
 * "webview_url" and "webview_title" intent extras, and records an analytics event when the user
 * leaves with back.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.os.Bundle;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.fragments.WebViewFragment;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

public class ActivityPrivacyAndTerms extends BaseActivity {
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched here because onBackPressed passes it to Analytics.trackEvent.
        tracker = PEApplication.getTracker();
        String url = getIntent().getStringExtra("webview_url");
        String title = getIntent().getStringExtra("webview_title");

        setContentView(R.layout.activity_blank_container);
        WebViewFragment webViewFragment = WebViewFragment.newInstance(url, title);
        // Replace swaps out any fragment already in the container, so only one web view is shown.
        getFragmentManager().beginTransaction().replace(R.id.container, webViewFragment).commit();
    }

    @Override
    public void onBackPressed() {
        Analytics.trackEvent(tracker, "Container Web View", "Back Press", "");
        super.onBackPressed();
    }
}
