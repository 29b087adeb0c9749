/*
 * Reacts to home tab changes: it logs an analytics event, moves the ViewPager to the same index
 * and, for the first two tabs only, highlights the matching navigation drawer entry.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.support.design.widget.TabLayout;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class HomeTabListener implements TabLayout.OnTabSelectedListener {

    final ActivityHome activity;

    HomeTabListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0, 1 and 2 map to their own titles; any other position, such as 3, falls
        // through to the know-yourself title.
        String tabName = tab.getPosition() == 0 ? activity.getSectionTitle(R.string.fragment_ask_question) :
                tab.getPosition() == 1 ? activity.getSectionTitle(R.string.fragment_conversation) :
                        tab.getPosition() == 2 ? activity.getSectionTitle(R.string.fragment_health_tips) :
                                activity.getSectionTitle(R.string.fragment_know_your_self);

        Analytics.sendEvent(activity.tracker, "Screen",
                tabName, "");
        activity.viewPager.setCurrentItem(tab.getPosition());

        if (tab.getPosition() < 2) {
            activity.navigationDrawer.selectPosition(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The cast needs the tab's text to be a plain String; a styled CharSequence would throw
        // ClassCastException.
        Analytics.sendEvent(activity.tracker, "Tab Unselected", (String) tab.getText(), "");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
