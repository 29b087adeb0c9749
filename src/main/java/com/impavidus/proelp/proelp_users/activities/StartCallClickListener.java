/*
 * Places an outgoing Sinch call to doctorId and opens the matching call screen. The call headers
 * carry the current question's title and the service type. The new call's id, the doctor id and,
 * when it is known, the doctor's name go to the call screen as extras, and then this screen
 * finishes.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Intent;
import android.view.View;

import com.sinch.android.rtc.calling.Call;

import java.util.HashMap;
import java.util.Map;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

class StartCallClickListener implements View.OnClickListener {
    final String doctorId;
    final ActivitySinchIncomingCall call;
    StartCallClickListener(ActivitySinchIncomingCall a, String id) {
        call = a;
        doctorId = id;
    }
    @Override
    public void onClick(View v) {
        Intent callScreen;
        Map<String, String> headers = new HashMap<>();
        // Needs conversationPosition to be a valid index into DataCache.questions; otherwise get
        // throws before any call is placed.
        headers.put("question_id", DataCache.questions.get(call.conversationPosition).getTitle());
        headers.put("service_type", call.serviceType);
        // Only exactly "Video" picks the video screen, and both branches place the call in the
        // same way.
        if (call.serviceType.equals("Video")) {
            callScreen = new Intent(call, ActivitySinchVideoCall.class);
            Call outgoingCall = PEApplication.getSinchBinder().placeCall(doctorId, headers);
            String callId = outgoingCall.getCallId();
            callScreen.putExtra("CALL_ID", callId);
        } else {
            callScreen = new Intent(call, ActivitySinchAudioCall.class);
            Call outgoingCall = PEApplication.getSinchBinder().placeCall(doctorId, headers);
            String callId = outgoingCall.getCallId();
            callScreen.putExtra("CALL_ID", callId);
        }
        // The name extra is left out when the doctor lookup has not filled doctor.
        if (call.doctor != null) {
            callScreen.putExtra("user_name", call.doctor.getName());
        }
        callScreen.putExtra("user_id", doctorId);
        call.startActivity(callScreen);
        call.finish();
    }
}
