/*
 * Click handler that sends any tap on its view through ActivityProfessionalProfile's
 * onBackPressed, the same path as the system back key.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

class ProfessionalBackListener implements View.OnClickListener {

    final ActivityProfessionalProfile activity;

    ProfessionalBackListener(ActivityProfessionalProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
