/*
 * Linear layout manager that reports it cannot scroll vertically. A list using it does not scroll
 * its items itself.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NonScrollingLayoutManager extends LinearLayoutManager {
    final FragmentNavigationDrawer fragment;

    NonScrollingLayoutManager(FragmentNavigationDrawer fragmentNavigationDrawer, Context context) {
        super(context);
        fragment = fragmentNavigationDrawer;
    }

    /**
     * Returning false turns off vertical scrolling in this layout manager.
     */
    public boolean canScrollVertically() {
        return false;
    }
}
