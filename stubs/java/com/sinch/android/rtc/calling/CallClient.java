// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc.calling;

import android.os.Handler;

import com.sinch.android.rtc.SinchClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallClient {
    private final String userId;
    final Handler handler;
    private final List<CallClientListener> listeners = new CopyOnWriteArrayList<CallClientListener>();
    private final Map<String, Call> liveCalls = new HashMap<String, Call>();

    /** Built by the stand-in SinchClient for its user. */
    public CallClient(String userId, Handler handler) {
        this.userId = userId;
        this.handler = handler;
    }

    public void addCallClientListener(CallClientListener listener) {
        listeners.add(listener);
    }

    public Call callUser(String remoteUserId, Map<String, String> headers) {
        return placeCall(remoteUserId, headers, false);
    }

    public Call callUserVideo(String remoteUserId, Map<String, String> headers) {
        return placeCall(remoteUserId, headers, true);
    }

    /** A call of this client that has not ended, or null. */
    public Call getCall(String callId) {
        synchronized (liveCalls) {
            return liveCalls.get(callId);
        }
    }

    /**
     * Creates the caller's call and, when the callee's client is started with calling support, the
     * callee's call with the same id; the callee's listeners get onIncomingCall. Otherwise the
     * caller's call ends at once.
     */
    private Call placeCall(String remoteUserId, Map<String, String> headers, boolean video) {
        String callId = UUID.randomUUID().toString();
        CallDetails details = new CallDetails(video);
        Map<String, String> callHeaders = headers != null
                ? new HashMap<String, String>(headers) : new HashMap<String, String>();
        Call outgoing = new Call(this, callId, remoteUserId, callHeaders, false, details);
        addCall(outgoing);

        CallClient callee = SinchClient.findCallClient(remoteUserId);
        if (callee == null || callee == this) {
            details.setEndCause(CallEndCause.FAILURE);
            outgoing.setState(CallState.ENDED);
            return outgoing;
        }
        Call incoming = new Call(callee, callId, userId, callHeaders, true, details);
        outgoing.peer = incoming;
        incoming.peer = outgoing;
        callee.addCall(incoming);
        outgoing.setState(CallState.PROGRESSING);
        incoming.setState(CallState.PROGRESSING);
        callee.handler.post(new IncomingCallEvent(callee, incoming));
        return outgoing;
    }

    private void addCall(Call call) {
        synchronized (liveCalls) {
            liveCalls.put(call.getCallId(), call);
        }
    }

    void removeCall(Call call) {
        synchronized (liveCalls) {
            liveCalls.remove(call.getCallId());
        }
    }

    private static final class IncomingCallEvent implements Runnable {
        private final CallClient client;
        private final Call call;

        IncomingCallEvent(CallClient client, Call call) {
            this.client = client;
            this.call = call;
        }

        @Override
        public void run() {
            for (CallClientListener listener : client.listeners) {
                listener.onIncomingCall(client, call);
            }
        }
    }
}
