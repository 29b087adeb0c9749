/*
 * Reacts to Sinch video call events for ActivitySinchVideoCall. Progressing shows ringing.
 * Establishment sets the state label, sends volume keys to the voice-call stream and records the
 * start time. A new video track starts video. The end of the call restores default volume handling
 * and hangs up the screen.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.media.AudioManager;
import android.util.Log;

import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.video.VideoCallListener;

import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;

class VideoCallEventListener implements VideoCallListener {
    final ActivitySinchVideoCall call;
    VideoCallEventListener(ActivitySinchVideoCall a) {
        call = a;
    }

    @Override
    public void onCallEnded(Call sinchCall) {
        // The end cause is only logged, and every cause leads to the same hang-up.
        CallEndCause cause = sinchCall.getDetails().getEndCause();
        Log.d(ActivitySinchVideoCall.TAG, "Call ended. Reason: " + cause.toString());
        call.callHelper.updateCallUi();

        // Gives volume keys back to the default stream before the screen is torn down.
        call.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);

        call.hangUp();
    }

    @Override
    public void onCallEstablished(Call sinchCall) {
        Log.d(ActivitySinchVideoCall.TAG, "Call established");
        call.callHelper.updateCallUi();

        call.stateView.setText(sinchCall.getState().toString());
        call.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        PEApplication.getSinchBinder().getAudioController();

        // Stored on the activity as epoch milliseconds at the moment the call connects.
        call.callStartTime = System.currentTimeMillis();
        Log.d(ActivitySinchVideoCall.TAG, "Call offered video: " + sinchCall.getDetails().isVideoOffered());
    }

    @Override
    public void onCallProgressing(Call sinchCall) {
        Log.d(ActivitySinchVideoCall.TAG, "Call progressing");
        call.callHelper.showRinging();
    }

    @Override
    public void onShouldSendPushNotification(Call call, List<PushPair> pushPairs) {
        // No push notification is sent.
    }

    @Override
    public void onVideoTrackAdded(Call sinchCall) {
        Log.d(ActivitySinchVideoCall.TAG, "Video track added");
        // Video display starts only when the remote track arrives, not when the call is
        // established.
        call.startVideo();
    }
}
