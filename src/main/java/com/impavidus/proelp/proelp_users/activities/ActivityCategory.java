/*
 * Category picker screen that swaps two fragments into one container and keeps a title view in
 * step with them. onCreate wires the back button and then routes through onDialogResult, which
 * fragments can also call with an id to switch views: id 1 shows the profession list, and id 2
 * shows specializations with the passed Bundle as arguments. Back presses are logged to analytics
 * before popping or exiting.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.os.Bundle;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.fragments.CategoryFragment;
import main.java.com.impavidus.proelp.proelp_users.fragments.SubCategoryFragment;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

public class ActivityCategory extends BaseActivity{

    private TextViewRegular titleView;
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        titleView = (TextViewRegular) findViewById(R.id.title_fragment_category);
        tracker = PEApplication.getTracker();
        findViewById(R.id.back_button).setOnClickListener(new CategoryBackListener(this));
        // Starts on the specialization list with null arguments, so SubCategoryFragment receives
        // no Bundle here.
        onDialogResult(null,2,"subcategory_fragment");
    }



    @Override
    public void onDialogResult(Bundle args,int id,String tag){
        // Any id other than 1 or 2 is ignored, leaving the current fragment and title unchanged.
        switch (id){
            case 1:
                CategoryFragment categoryFragment = new CategoryFragment();
                titleView.setText(getResourceString(R.string.select_profession));
                getFragmentManager().beginTransaction().replace(R.id.container,categoryFragment).commit();
                break;

            case 2 :
                SubCategoryFragment subCategoryFragment = new SubCategoryFragment();
                titleView.setText(getResourceString(R.string.choose_specialization));
                subCategoryFragment.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.container,subCategoryFragment).commit();
                break;

            default:
                break;

        }
    }

    @Override
    public void onBackPressed(){
        Analytics.trackEvent(tracker,"Select a Category","Back Press","");
        // With an entry to pop, the screen stays open and the title reverts to the profession
        // prompt; with none, the default Back behavior runs.
        if(getFragmentManager().getBackStackEntryCount()>0) {
            getFragmentManager().popBackStack();
            titleView.setText(getResourceString(R.string.select_profession));
        }
        else super.onBackPressed();

    }
}
