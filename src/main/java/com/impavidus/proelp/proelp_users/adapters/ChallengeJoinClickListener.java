package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

class ChallengeJoinClickListener implements View.OnClickListener {
    final ChallengesAdapter adapter;
    final ChallengeViewHolder holder;
    ChallengeJoinClickListener(ChallengesAdapter adapter, ChallengeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Flips between two states. At 0 the button reads "Joined", the leaderboard shows and the
        // count becomes 1; any other value reverses all three.
        if (adapter.joinedCount==0) {
            holder.joinButton.setText("Joined");
            holder.leaderboardButton.setVisibility(View.VISIBLE);
            adapter.joinedCount = 1;
        } else  {
            holder.joinButton.setText("Join");
            holder.leaderboardButton.setVisibility(View.GONE);
            adapter.joinedCount= 0;
        }
    }
}
