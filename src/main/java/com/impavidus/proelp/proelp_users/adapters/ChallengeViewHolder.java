/*
 * Looks up the six views of a challenge card once per inflated row. ChallengesAdapter fills title,
 * description, type and image on each bind and sets the join button text and leaderboard
 * visibility from its joined set, and ChallengeJoinClickListener later flips those two views in
 * place when the join button is tapped.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

public class ChallengeViewHolder extends RecyclerView.ViewHolder {
    TextViewRegular title;
    TextViewRegular description;
    TextViewRegular joinButton;
    TextViewRegular leaderboardButton;
    TextViewRegular type;
    ImageView image;
    final ChallengesAdapter adapter;

    public ChallengeViewHolder(ChallengesAdapter adapter, View itemview) {
        super(itemview);
        this.adapter = adapter;
        this.image = (ImageView)itemview.findViewById(R.id.challange_Pic);
        this.title = (TextViewRegular)itemview.findViewById(R.id.challaenge_title);
        this.description = (TextViewRegular)itemview.findViewById(R.id.challenge_desc);
        this.joinButton = (TextViewRegular)itemview.findViewById(R.id.challenge_join);
        this.leaderboardButton = (TextViewRegular)itemview.findViewById(R.id.challenge_leader_board);
        this.type=(TextViewRegular)itemview.findViewById(R.id.challenge_type);
    }
}
