// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc;

public interface SinchClientListener {
    void onClientStarted(SinchClient client);

    void onClientStopped(SinchClient client);

    void onClientFailed(SinchClient client, SinchError error);

    /** Never called by the stand-in: no registration is needed in-process. */
    void onRegistrationCredentialsRequired(SinchClient client, ClientRegistration clientRegistration);

    /** Never called by the stand-in. */
    void onLogMessage(int level, String area, String message);
}
