/*
 * Releases the notification-sound MediaPlayer that the receiver starts as soon as playback
 * completes, freeing it after one play.
 */
package main.java.com.impavidus.proelp.proelp_users.receivers;

import android.media.MediaPlayer;

class WaterAlarmCompletionListener implements MediaPlayer.OnCompletionListener {

    final WaterAlarmReceiver receiver;

    WaterAlarmCompletionListener(WaterAlarmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
