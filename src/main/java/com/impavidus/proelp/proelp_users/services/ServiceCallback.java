package main.java.com.impavidus.proelp.proelp_users.services;

import com.sinch.android.rtc.SinchError;

/**
 * Told when SinchService's client has started or failed to start.
 */
public interface ServiceCallback {

    void onStarted();

    void onStartFailed(SinchError error);
}
