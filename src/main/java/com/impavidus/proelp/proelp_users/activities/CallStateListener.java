/*
 * Passes each Sinch call event on to the ActivitySinchAudioCall it holds. An ended call restores
 * the default volume stream, refreshes the call UI and hangs up. An established call refreshes the
 * UI, shows the state, moves volume keys to the voice stream and records the start time. A
 * progressing call shows ringing.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.media.AudioManager;
import android.util.Log;

import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.calling.CallListener;

import java.util.List;

/**
 * Keeps the audio call screen in step with call state changes.
 */
class CallStateListener implements CallListener {
    final ActivitySinchAudioCall call;
    CallStateListener(ActivitySinchAudioCall a) {
        call = a;
    }

    @Override
    public void onCallEnded(Call sinchCall) {
        CallEndCause cause = sinchCall.getDetails().getEndCause();
        Log.d(ActivitySinchAudioCall.TAG, "Call ended. Reason: " + cause.toString());
        // Volume keys go back to the default stream before the screen hangs up.
        call.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        call.callHelper.updateCallUi();
        call.hangUp();
    }

    @Override
    public void onCallEstablished(Call sinchCall) {
        Log.d(ActivitySinchAudioCall.TAG, "Call established");
        call.callHelper.updateCallUi();
        call.stateView.setText(sinchCall.getState().toString());
        call.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        // Taken on connection, so ringing reported by onCallProgressing comes before this time.
        call.callStartTime = System.currentTimeMillis();
    }

    @Override
    public void onCallProgressing(Call sinchCall) {
        Log.d(ActivitySinchAudioCall.TAG, "Call progressing");
        call.callHelper.showRinging();
    }

    @Override
    public void onShouldSendPushNotification(Call sinchCall, List<PushPair> pushPairs) {
        // No push notification is sent.
    }
}
