/*
 * Action bar tap handler on the home screen: it sends an analytics event first, then opens or
 * closes the navigation drawer depending on its current state.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class HomeActionBarListener implements View.OnClickListener {

    final ActivityHome activity;

    HomeActionBarListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.sendEvent(activity.tracker, "Action Bar Touch",
                "Action Bar Touch", "");
        activity.navigationDrawer.toggleDrawer();

    }
}
