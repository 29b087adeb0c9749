// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc;

import android.content.Context;

public class SinchClientBuilder {
    private Context context;
    private String userId;

    SinchClientBuilder() {
    }

    public SinchClientBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SinchClientBuilder userId(String userId) {
        this.userId = userId;
        return this;
    }

    /** Not used: nothing leaves the process. */
    public SinchClientBuilder applicationKey(String applicationKey) {
        return this;
    }

    /** Not used: nothing leaves the process. */
    public SinchClientBuilder applicationSecret(String applicationSecret) {
        return this;
    }

    /** Not used: nothing leaves the process. */
    public SinchClientBuilder environmentHost(String environmentHost) {
        return this;
    }

    public SinchClient build() {
        if (context == null || userId == null) {
            throw new IllegalStateException("context and userId are required");
        }
        return new SinchClient(context, userId);
    }
}
