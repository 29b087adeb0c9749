// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc.calling;

public class CallDetails {
    private final boolean videoOffered;
    private CallEndCause endCause = CallEndCause.NONE;

    CallDetails(boolean videoOffered) {
        this.videoOffered = videoOffered;
    }

    public CallEndCause getEndCause() {
        return endCause;
    }

    void setEndCause(CallEndCause endCause) {
        this.endCause = endCause;
    }

    public boolean isVideoOffered() {
        return videoOffered;
    }

    @Override
    public String toString() {
        return "CallDetails[endCause=" + endCause + ", videoOffered=" + videoOffered + "]";
    }
}
