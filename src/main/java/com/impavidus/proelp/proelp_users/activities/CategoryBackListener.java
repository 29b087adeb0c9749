package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

/**
 * Back button on the category screen. It performs a normal back, which logs the press.
 */
class CategoryBackListener implements View.OnClickListener {

    final ActivityCategory activity;

    CategoryBackListener(ActivityCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
