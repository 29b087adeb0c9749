/*
 * Supplies the four home tabs' fragments to a ViewPager. Each fragment is created on first request
 * and cached in a field of ActivityHome, so later requests reuse the same instance. The page count
 * comes from the constructor argument and is not checked against the four cases.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import main.java.com.impavidus.proelp.proelp_users.fragments.AskQuestionFragment;
import main.java.com.impavidus.proelp.proelp_users.fragments.ConversationsFragment;
import main.java.com.impavidus.proelp.proelp_users.fragments.HealthTipsFragment;
import main.java.com.impavidus.proelp.proelp_users.fragments.KnowYourselfFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    final ActivityHome home;
    int count;


    public HomePagerAdapter(ActivityHome home, FragmentManager fm, int count) {
        super(fm);
        this.home = home;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (home.askFragment == null) {
                    home.askFragment = AskQuestionFragment.newInstance("", "");
                }
                fragment = home.askFragment;
                break;
            case 1:
                // conversationFragment is a static field of ActivityHome, so this instance is
                // shared by every ActivityHome and outlives a recreated activity.
                if (ActivityHome.conversationFragment == null) {
                    ActivityHome.conversationFragment = new ConversationsFragment();
                }
                fragment = ActivityHome.conversationFragment;
                break;
            case 2:
                if (home.healthTipsFragment == null) {
                    home.healthTipsFragment = new HealthTipsFragment();
                }
                fragment = home.healthTipsFragment;
                break;
            case 3:
                if (home.fitnessFragment == null) {
                    home.fitnessFragment = new KnowYourselfFragment();
                }
                fragment = home.fitnessFragment;
                break;
        }
        // Positions outside 0 to 3 leave fragment null, so a count above 4 gives null pages.
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
