/*
 * Click handler that starts a new challenge through ActivityChallenges.openNewChallenge, whatever
 * view was clicked.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

class ChallengesClickListener implements View.OnClickListener {

    final ActivityChallenges activity;

    ChallengesClickListener(ActivityChallenges activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNewChallenge();
    }
}
