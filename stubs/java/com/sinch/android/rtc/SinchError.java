// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc;

public class SinchError {
    private final String message;

    public SinchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
