/*
 * Declines the incoming call. It stops the ringtone, hangs up the call if one exists, and finishes
 * the screen with RESULT_CANCELED whether or not a call was present.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.view.View;

class HangUpClickListener implements View.OnClickListener {
    final ActivitySinchIncomingCall call;
    HangUpClickListener(ActivitySinchIncomingCall a) {
        call = a;
    }
    @Override
    public void onClick(View v) {
        call.callHelper.stopRingtone();
        if (call.call != null) {
            call.call.hangup();
        }
        call.setResult(Activity.RESULT_CANCELED);
        call.finish();
    }
}
