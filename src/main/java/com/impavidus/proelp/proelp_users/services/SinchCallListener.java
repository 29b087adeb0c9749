package main.java.com.impavidus.proelp.proelp_users.services;

import android.content.Intent;

import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.calling.CallClientListener;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivitySinchIncomingCall;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

/**
 * Opens the incoming-call screen for each call the client receives. The caller's headers name the
 * question ("question_id") and the kind of call ("service_type").
 */
class SinchCallListener implements CallClientListener {

    final SinchService service;

    SinchCallListener(SinchService service) {
        this.service = service;
    }

    @Override
    public void onIncomingCall(CallClient callClient, Call call) {
        Intent intent = new Intent(service, ActivitySinchIncomingCall.class);
        intent.putExtra("CALL_ID", call.getCallId());
        intent.putExtra("user_id", call.getRemoteUserId());
        intent.putExtra("service_type", call.getHeaders().get("service_type"));
        // -1 when the question is not cached; the screen then shows "Invalid Operation" and closes
        // without ringing.
        intent.putExtra("conversation_position", CommonUtils.findIndexByRoomId(call.getHeaders().get("question_id")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
