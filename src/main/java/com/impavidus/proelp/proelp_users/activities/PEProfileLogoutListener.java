/*
 * Logout button of the profile screen: it records an analytics event, signs the Parse user out,
 * then leaves the screen in one of two ways depending on the platform version.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class PEProfileLogoutListener implements View.OnClickListener {
    final ActivityPEProfile activity;

    PEProfileLogoutListener(ActivityPEProfile activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {//Logout
        // The event is sent before ParseUser.logOut() runs.
        Analytics.sendEvent(activity.tracker, "Activity PEProfile",
                "Logout", "");
        ParseUser.logOut();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Intent intent = new Intent(activity, ActivityPEDispatch.class);
            // CLEAR_TASK together with NEW_TASK empties the task's back stack, so
            // ActivityPEDispatch starts fresh and back can't return to logged-in screens; these
            // flags need API 11, hence the Honeycomb check.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);

        } else {
            // Below Honeycomb only this activity closes, and the screens under it stay on the
            // stack.
            activity.finish();
        }
    }
}
