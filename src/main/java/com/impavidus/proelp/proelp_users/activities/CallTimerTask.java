package main.java.com.impavidus.proelp.proelp_users.activities;

import java.util.TimerTask;

/**
 * Timer tick that refreshes the shown duration of an audio call.
 */
class CallTimerTask extends TimerTask {
    final ActivitySinchAudioCall call;
    CallTimerTask(ActivitySinchAudioCall a) {
        call = a;
    }

    @Override
    public void run() {
        // TimerTask runs on a background thread, so the view update is posted to the UI thread.
        call.runOnUiThread(new DurationUpdateRunnable(this));
    }
}
