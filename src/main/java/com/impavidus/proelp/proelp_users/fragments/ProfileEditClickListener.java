/*
 * Opens ActivityProfile from the navigation drawer's profile edit control. It first logs a Profile
 * event labelled "Profile Edit" through the fragment's tracker.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Intent;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityProfile;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class ProfileEditClickListener implements View.OnClickListener {
    final FragmentNavigationDrawer fragment;

    ProfileEditClickListener(FragmentNavigationDrawer fragmentNavigationDrawer) {
        fragment = fragmentNavigationDrawer;
    }

    public void onClick(View view) {
        Analytics.trackEvent(fragment.tracker, "Profile", "Profile Edit", "Profile Edit");
        // The intent uses the fragment's activity as its context.
        fragment.startActivity(new Intent(fragment.getActivity(), ActivityProfile.class));
    }
}
