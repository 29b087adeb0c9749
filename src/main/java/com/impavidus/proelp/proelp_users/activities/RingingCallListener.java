/*
 * A Sinch call listener for the incoming-call screen that reacts only to the call ending, by
 * stopping the ringtone and closing the activity. The established, progressing and
 * push-notification events are ignored.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallListener;

import java.util.List;

/**
 * Ends the ringing of the incoming-call screen when the call ends before it is answered.
 */
class RingingCallListener implements CallListener {
    final ActivitySinchIncomingCall call;
    RingingCallListener(ActivitySinchIncomingCall a) {
        call = a;
    }

    @Override
    public void onCallEnded(Call sinchCall) {
        // callHelper is dereferenced without a check, so it must be set before the call can end.
        call.callHelper.stopRingtone();
        call.finish();
    }

    @Override
    public void onCallEstablished(Call sinchCall) {
    }

    @Override
    public void onCallProgressing(Call sinchCall) {
    }

    @Override
    public void onShouldSendPushNotification(Call sinchCall, List<PushPair> pushPairs) {
    }
}
