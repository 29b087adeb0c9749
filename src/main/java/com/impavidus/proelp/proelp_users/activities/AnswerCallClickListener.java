/*
 * Answers the pending incoming call and hands it to the video or audio call screen. The call id
 * and the given user id are passed as extras, and then the incoming-call screen closes.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Intent;
import android.view.View;

class AnswerCallClickListener implements View.OnClickListener {
    final ActivitySinchIncomingCall call;

    final String userId;
    AnswerCallClickListener(ActivitySinchIncomingCall a, String id) {
        call = a;
        userId = id;
    }
    @Override
    public void onClick(View v) {
        call.callHelper.stopRingtone();
        // If there is no call object, only the ringtone stops and the incoming-call screen stays
        // open.
        if (call.call != null) {
            Intent callScreen;
            call.call.answer();
            // Any service type other than exactly "Video" opens the audio screen.
            if (call.serviceType.equals("Video")) {
                callScreen = new Intent(call, ActivitySinchVideoCall.class);
                callScreen.putExtra("CALL_ID", call.callId);
                callScreen.putExtra("user_id", userId);
                call.startActivity(callScreen);
            } else {
                callScreen = new Intent(call, ActivitySinchAudioCall.class);
                callScreen.putExtra("CALL_ID", call.callId);
                callScreen.putExtra("user_id", userId);
                call.startActivity(callScreen);
            }
            // Runs only after one of the call screens has started.
            call.finish();
        }
    }
}
