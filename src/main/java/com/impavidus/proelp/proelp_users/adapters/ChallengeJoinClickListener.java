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
        // Flips this card between two states. Joining makes the button read "Joined" and shows the
        // leaderboard; joining again reverses both.
        int position = holder.getAdapterPosition();
        if (!adapter.joinedPositions.contains(position)) {
            holder.joinButton.setText("Joined");
            holder.leaderboardButton.setVisibility(View.VISIBLE);
            adapter.joinedPositions.add(position);
        } else  {
            holder.joinButton.setText("Join");
            holder.leaderboardButton.setVisibility(View.GONE);
            adapter.joinedPositions.remove(position);
        }
    }
}
