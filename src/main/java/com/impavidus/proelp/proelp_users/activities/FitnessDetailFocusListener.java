/*
 * Shows the search suggestion list while the linked field has focus and hides it with GONE, which
 * also removes its layout space, once focus leaves.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

class FitnessDetailFocusListener implements View.OnFocusChangeListener {

    final ActivityFitnessDetail activity;

    FitnessDetailFocusListener(ActivityFitnessDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.suggestionList.setVisibility(View.VISIBLE);
        } else {
            activity.suggestionList.setVisibility(View.GONE);
        }
    }
}
