package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

/**
 * Logs the press, then defers to the activity's own back handling.
 */
class WebViewBackClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    WebViewBackClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(fragment.tracker, "Container Web View", "Back Press", "");
        fragment.getActivity().onBackPressed();
    }
}
