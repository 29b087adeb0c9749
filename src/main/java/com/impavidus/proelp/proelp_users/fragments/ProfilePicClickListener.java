/*
 * Opens ActivityProfile when the drawer's profile picture is clicked. It first logs a Profile
 * event labelled "Profile Pic" through the fragment's tracker.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Intent;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityProfile;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class ProfilePicClickListener implements View.OnClickListener {
    final FragmentNavigationDrawer fragment;

    ProfilePicClickListener(FragmentNavigationDrawer fragmentNavigationDrawer) {
        fragment = fragmentNavigationDrawer;
    }

    public void onClick(View view) {
        Analytics.trackEvent(fragment.tracker, "Profile", "Profile Edit", "Profile Pic");
        // Same target as the edit button; only the analytics label differs.
        fragment.startActivity(new Intent(fragment.getActivity(), ActivityProfile.class));
    }
}
