package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

/**
 * Back button on the category screen. It logs the press first, then performs a normal back.
 */
class CategoryBackListener implements View.OnClickListener {

    final ActivityCategory activity;

    CategoryBackListener(ActivityCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.sendEvent(activity.tracker, "Select a Category", "Back Press", "");
        activity.onBackPressed();
    }
}
