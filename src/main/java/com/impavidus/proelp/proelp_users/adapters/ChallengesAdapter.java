/*
 * Lists challenges as RecyclerView cards built from ImageAttachment items: the name is the title,
 * the caption the description and the description the type, with a bitmap when one is set. Join
 * state lives in joinedPositions, shared with ChallengeJoinClickListener, rather than in the items
 * or the views.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityChallenges;
import main.java.com.impavidus.proelp.proelp_users.model.health.ImageAttachment;

public class ChallengesAdapter extends RecyclerView.Adapter {


    private Context context;
    private ArrayList<ImageAttachment> challenges;
    /**
     * Positions of the challenges joined, toggled by ChallengeJoinClickListener.
     */
    final Set<Integer> joinedPositions = new HashSet<>();


    public ChallengesAdapter(Context context, ArrayList<ImageAttachment> challengeList, ActivityChallenges challenges) {
        this.context = context;
        this.challenges = challengeList;
    }


    public ChallengeViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenges, parent, false);
        return new ChallengeViewHolder(this , itemview);
    }

    public void bindHolder(ChallengeViewHolder holder, int position) {
        ImageAttachment item = challenges.get(position);

        holder.title.setText(item.getName());
        // Labels are prefixed in code, so a caption "Run 5k" shows as "Description: Run 5k".
        holder.description.setText("Description: " +item.getCaption());
        holder.type.setText("Type: " +item.getDescription());
        if (item.getImage()!=null){
            holder.image.setImageBitmap(item.getImage());
        }
        // Join state is re-derived from the set on every bind, so a recycled card shows the state
        // of its new position rather than of the row it last displayed.
        boolean joined = joinedPositions.contains(position);
        holder.joinButton.setText(joined ? "Joined" : "Join");
        holder.leaderboardButton.setVisibility(joined ? View.VISIBLE : View.GONE);
        // The listener gets the holder, not the position, and reads the adapter position only when
        // clicked.
        holder.joinButton.setOnClickListener(new ChallengeJoinClickListener(this, holder));
        holder.leaderboardButton.setOnClickListener(new ChallengeLeaderboardClickListener(this));
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is held by reference, not copied.
        return challenges.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((ChallengeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }
}
