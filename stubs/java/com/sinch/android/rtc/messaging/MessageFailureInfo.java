// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc.messaging;

import com.sinch.android.rtc.SinchError;

public class MessageFailureInfo {
    private final String recipientId;
    private final SinchError error;

    MessageFailureInfo(String recipientId, SinchError error) {
        this.recipientId = recipientId;
        this.error = error;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public SinchError getSinchError() {
        return error;
    }
}
