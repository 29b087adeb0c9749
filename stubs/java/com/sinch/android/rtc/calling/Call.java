// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc.calling;

import com.sinch.android.rtc.video.VideoCallListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** One side of a call; the caller's and the callee's calls share an id and are linked. */
public class Call {
    private final CallClient owner;
    private final String callId;
    private final String remoteUserId;
    private final Map<String, String> headers;
    private final boolean incoming;
    private final CallDetails details;
    private final List<CallListener> listeners = new CopyOnWriteArrayList<CallListener>();
    Call peer;
    private CallState state = CallState.INITIATING;
    private boolean answered;

    Call(CallClient owner, String callId, String remoteUserId, Map<String, String> headers,
            boolean incoming, CallDetails details) {
        this.owner = owner;
        this.callId = callId;
        this.remoteUserId = remoteUserId;
        this.headers = Collections.unmodifiableMap(headers);
        this.incoming = incoming;
        this.details = details;
    }

    public String getCallId() {
        return callId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public CallState getState() {
        return state;
    }

    public CallDetails getDetails() {
        return details;
    }

    public void addCallListener(CallListener listener) {
        listeners.add(listener);
    }

    public void removeCallListener(CallListener listener) {
        listeners.remove(listener);
    }

    /**
     * The callee answers a ringing call: both sides become ESTABLISHED SIGNAL_DELAY_MS later,
     * unless the call ends first.
     */
    public void answer() {
        if (incoming && state == CallState.PROGRESSING && peer != null && !answered) {
            answered = true;
            owner.handler.postDelayed(new EstablishEvent(this), CallClient.SIGNAL_DELAY_MS);
        }
    }

    /** Ends both sides: HUNG_UP once established, else CANCELED by the caller or DENIED by the callee. */
    public void hangup() {
        if (state == CallState.ENDED) {
            return;
        }
        if (state == CallState.ESTABLISHED) {
            details.setEndCause(CallEndCause.HUNG_UP);
        } else {
            details.setEndCause(incoming ? CallEndCause.DENIED : CallEndCause.CANCELED);
        }
        setState(CallState.ENDED);
        if (peer != null) {
            peer.setState(CallState.ENDED);
        }
    }

    void setState(CallState newState) {
        if (state == CallState.ENDED) {
            return;
        }
        state = newState;
        if (newState == CallState.ENDED) {
            owner.removeCall(this);
        }
        owner.handler.post(new CallEvent(this, newState));
    }

    private static final class EstablishEvent implements Runnable {
        private final Call call;

        EstablishEvent(Call call) {
            this.call = call;
        }

        @Override
        public void run() {
            if (call.state == CallState.PROGRESSING) {
                call.setState(CallState.ESTABLISHED);
                call.peer.setState(CallState.ESTABLISHED);
            }
        }
    }

    private static final class CallEvent implements Runnable {
        private final Call call;
        private final CallState state;

        CallEvent(Call call, CallState state) {
            this.call = call;
            this.state = state;
        }

        @Override
        public void run() {
            for (CallListener listener : call.listeners) {
                if (state == CallState.PROGRESSING) {
                    listener.onCallProgressing(call);
                } else if (state == CallState.ESTABLISHED) {
                    listener.onCallEstablished(call);
                    if (call.details.isVideoOffered() && listener instanceof VideoCallListener) {
                        ((VideoCallListener) listener).onVideoTrackAdded(call);
                    }
                } else if (state == CallState.ENDED) {
                    listener.onCallEnded(call);
                }
            }
        }
    }
}
