/*
 * End-call button handler for the video screen that leaves all teardown to the activity's hangUp.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

class VideoEndCallClickListener implements View.OnClickListener {
    final ActivitySinchVideoCall call;
    VideoEndCallClickListener(ActivitySinchVideoCall a) {
        call = a;
    }
    @Override
    public void onClick(View v) {
        call.hangUp();
    }
}
