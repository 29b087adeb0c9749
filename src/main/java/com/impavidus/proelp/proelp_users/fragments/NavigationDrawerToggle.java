/*
 * Drawer toggle for a FragmentNavigationDrawer that refreshes the host activity's options menu
 * whenever the drawer finishes opening or closing. The first open also records that the user has
 * found the drawer. It sets the fragment's learned flag and persists navigation_drawer_learned in
 * default shared preferences.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final FragmentNavigationDrawer fragment;

    NavigationDrawerToggle(FragmentNavigationDrawer fragmentNavigationDrawer, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        fragment = fragmentNavigationDrawer;
    }

    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // Skipped while the fragment is not added, when it has no activity to refresh.
        if (fragment.isAdded()) {
            ((AppCompatActivity) fragment.getActivity()).supportInvalidateOptionsMenu();
        }
    }

    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        if (fragment.isAdded()) {
            // The in-memory flag keeps the preference from being written again on later opens.
            if (!fragment.learned) {
                fragment.learned = true;
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
            }
            ((AppCompatActivity) fragment.getActivity()).supportInvalidateOptionsMenu();
        }
    }
}
