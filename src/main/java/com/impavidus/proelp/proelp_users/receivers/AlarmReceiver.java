/*
 * Reacts to an alarm broadcast by showing a toast, playing the default notification sound once,
 * vibrating for two seconds and then opening the home activity in a new task. The sound player is
 * handed to a completion listener that releases it after playback, and a failure to start the
 * activity is reported with a toast.
 */
package main.java.com.impavidus.proelp.proelp_users.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityHome;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String tag = AlarmReceiver.class.getSimpleName();
    MediaPlayer player;

    public AlarmReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        AppUtils.showStyledToast(context, "Video Chat With doctor on ProElp");

        player =  MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // MediaPlayer.create returns null when the sound cannot be prepared, so playback and the
        // release listener are skipped in that case.
        if (player != null) {
            player.setVolume(200, 200);
            player.start();

            player.setOnCompletionListener(new AlarmCompletionListener(this));
        }

        Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(2000);

        try {
                Intent i = new Intent(context.getApplicationContext(), ActivityHome.class);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(i);
        }
        catch (Exception e){

                AppUtils.showStyledToast(context, "i am in receiver");
        }


    }

}
