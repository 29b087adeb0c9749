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
    /**
     * Time a call signal takes to reach the other side: the caller's PROGRESSING (the callee's
     * phone rings) and both sides' ESTABLISHED (after an answer) come this long after the fact.
     */
    static final long SIGNAL_DELAY_MS = 500;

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
     * callee's call with the same id; the callee's listeners get onIncomingCall, and the caller's
     * call turns PROGRESSING SIGNAL_DELAY_MS later. Otherwise the caller's call ends at once.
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
        incoming.setState(CallState.PROGRESSING);
        callee.handler.post(new IncomingCallEvent(callee, incoming));
        handler.postDelayed(new RingingEvent(outgoing), SIGNAL_DELAY_MS);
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

    /** The caller's call starts ringing unless it was answered or ended meanwhile. */
    private static final class RingingEvent implements Runnable {
        private final Call call;

        RingingEvent(Call call) {
            this.call = call;
        }

        @Override
        public void run() {
            if (call.getState() == CallState.INITIATING) {
                call.setState(CallState.PROGRESSING);
            }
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
