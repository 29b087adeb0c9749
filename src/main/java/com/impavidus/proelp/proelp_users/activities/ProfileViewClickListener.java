/*
 * Forwards every click, with the clicked view, to ActivityProfile.onProfileViewClick, which
 * decides what the tap does.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

class ProfileViewClickListener  implements View.OnClickListener {

    final ActivityProfile activity;

    ProfileViewClickListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onProfileViewClick(v);
    }
}
