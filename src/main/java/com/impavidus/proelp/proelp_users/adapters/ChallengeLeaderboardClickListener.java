/*
 * Click handler for a challenge card's leaderboard button; ChallengesAdapter creates one per bind
 * and passes itself as the adapter.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

class ChallengeLeaderboardClickListener implements View.OnClickListener {

    final ChallengesAdapter adapter;
    ChallengeLeaderboardClickListener(ChallengesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
