/*
 * Lists health challenges from the shared DataCache.healthSummaries list in a single-column grid,
 * showing a hint only when that list is empty. The activity itself is passed as the click listener
 * to the back button and the adapter, while the floating button gets a ChallengesClickListener.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.adapters.ChallengesAdapter;
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

public class ActivityChallenges extends BaseActivity{

    private ChallengesAdapter adapter;
    private FlatIconTextView backButton;
    private TextViewRegular hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges);
        hintView = (TextViewRegular)findViewById(R.id.hint);
        // Checked once at creation; the hint is not re-evaluated if the list changes while the
        // screen is shown.
        if(DataCache.healthSummaries.size()==0) hintView.setVisibility(View.VISIBLE);
        else hintView.setVisibility(View.GONE);
        backButton = (FlatIconTextView)findViewById(R.id.bck_button);
        assert backButton != null;
        backButton.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.challanges_recycler);
        // A span count of 1 makes the grid behave as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        assert  recyclerView != null;
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the cached list object itself, not a copy made here, so it sees the
        // same entries as DataCache.
        adapter = new ChallengesAdapter(this, DataCache.healthSummaries,this);
        recyclerView.setAdapter(adapter);
        FloatingActionButton newChallenge = (FloatingActionButton)findViewById(R.id.float_button);
        assert newChallenge != null;
        newChallenge.setOnClickListener(new ChallengesClickListener(this));


    }

    final void openNewChallenge(){

        Intent newChallengeIntent = new Intent(ActivityChallenges.this,ActivityNewChallenge.class);
        startActivity(newChallengeIntent);
        // Must follow startActivity so the slide animations apply to this transition.
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    @Override
    public void onClick(View view){
        // Only the back button is handled; clicks from other views, including any forwarded by the
        // adapter, fall through.
        switch(view.getId()){
            case R.id.bck_button:
                super.onBackPressed();
                break;
        }
    }
}
