/*
 * Releases the MediaPlayer when its sound finishes, so a player the alarm receiver starts is let
 * go after one play.
 */
package main.java.com.impavidus.proelp.proelp_users.receivers;

import android.media.MediaPlayer;

class AlarmCompletionListener implements MediaPlayer.OnCompletionListener {

    final AlarmReceiver receiver;

    AlarmCompletionListener(AlarmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
