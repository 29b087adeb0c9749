/*
 * Closes the left navigation drawer of a FragmentNavigationDrawer on click, after logging an
 * analytics event through the fragment's tracker.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.Gravity;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class DrawerCloseClickListener implements View.OnClickListener {
    final FragmentNavigationDrawer fragment;

    DrawerCloseClickListener(FragmentNavigationDrawer fragmentNavigationDrawer) {
        fragment = fragmentNavigationDrawer;
    }

    public void onClick(View view) {
        // The event is logged before the drawer closes and carries an empty label.
        Analytics.trackEvent(fragment.tracker, "Navigation Drawer", "Navigation Close", "");
        fragment.drawerLayout.closeDrawer(Gravity.LEFT);
    }
}
