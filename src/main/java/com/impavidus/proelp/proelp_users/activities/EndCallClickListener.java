package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

/**
 * Ends the audio call through the activity's own hangUp.
 */
class EndCallClickListener implements View.OnClickListener {
    final ActivitySinchAudioCall call;
    EndCallClickListener(ActivitySinchAudioCall a) {
        call = a;
    }
    @Override
    public void onClick(View v) {
        call.hangUp();
    }
}
