/*
 * Timer tick that posts a duration refresh to the UI thread, because a Timer runs its tasks on its
 * own background thread.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import java.util.TimerTask;

class VideoCallTimerTask extends TimerTask {
    final ActivitySinchVideoCall call;
    VideoCallTimerTask(ActivitySinchVideoCall a) {
        call = a;
    }

    @Override
    public void run() {
        call.runOnUiThread(new UpdateTimerRunnable(this));
    }
}
