package main.java.com.impavidus.proelp.proelp_users.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.ToneGenerator;

/**
 * Sounds of the call screens: the ringtone of an incoming call and the ring-back tone heard while
 * an outgoing call rings at the other end.
 */
public class CallHelper {

    final Activity activity;
    private MediaPlayer ringtonePlayer;
    private ToneGenerator ringBackTone;

    public CallHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Plays the default ringtone in a loop until stopRingtone or release. create returns null when
     * the sound cannot be prepared, and then the call rings silently.
     */
    public void startRinging() {
        stopRingtone();
        ringtonePlayer = MediaPlayer.create(activity, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtonePlayer != null) {
            ringtonePlayer.setLooping(true);
            ringtonePlayer.start();
        }
    }

    public void stopRingtone() {
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    /**
     * Starts the ring-back tone on the voice-call stream.
     */
    public void showRinging() {
        if (ringBackTone == null) {
            try {
                ringBackTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
            } catch (RuntimeException e) {
                // No tone generator on this device: the call rings back silently.
                return;
            }
        }
        ringBackTone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
    }

    /**
     * The call was answered, ended or muted: the ring-back tone stops.
     */
    public void updateCallUi() {
        if (ringBackTone != null) {
            ringBackTone.stopTone();
            ringBackTone.release();
            ringBackTone = null;
        }
    }

    public void release() {
        stopRingtone();
        updateCallUi();
    }
}
