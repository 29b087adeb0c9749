/*
 * Handles an alarm broadcast by vibrating for one second, playing the default notification sound
 * once and starting the chat-head overlay service. The player is released by a completion
 * listener. If starting the service throws, a toast and a debug log report the error instead.
 */
package main.java.com.impavidus.proelp.proelp_users.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.util.Log;

import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.services.ChatHeadService;

public class WaterAlarmReceiver extends BroadcastReceiver {

    MediaPlayer player;

    public WaterAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(1000);

        player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Playback and the release listener run only when MediaPlayer.create could prepare the
        // sound, since it returns null otherwise.
        if(player != null) {
            player.setVolume(200, 200);
            player.start();
            player.setOnCompletionListener(new WaterAlarmCompletionListener(this));
        }

        try {
            Intent i = new Intent(context.getApplicationContext(), ChatHeadService.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startService(i);
        }
        catch (Exception e){

            AppUtils.showStyledToast(context, "Error opening alarm");
            Log.d("WaterAlarmReceiver", "onReceive: "+e.getMessage());
        }

    }
}
