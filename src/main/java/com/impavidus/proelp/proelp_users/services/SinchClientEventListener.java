/*
 * Relays Sinch client lifecycle events to the owning service. Successful starts and failures go to
 * the service's callback when one is set. A failed client is terminated and cleared, and the SDK's
 * log messages are forwarded to Android logging at the matching level.
 */
package main.java.com.impavidus.proelp.proelp_users.services;

import android.util.Log;

import com.sinch.android.rtc.ClientRegistration;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;
import com.sinch.android.rtc.SinchError;

class SinchClientEventListener implements SinchClientListener {


    final SinchService service;
    SinchClientEventListener(SinchService service) {
        this.service=service;
    }

    @Override
    public void onClientFailed(SinchClient client, SinchError error) {

        if(service.callback != null) {
            service.callback.onStartFailed(error);
        }
        // Clearing the field lets startClient build a fresh client, because it only builds one
        // while the field is null.
        service.client.terminate();
        service.client = null;
    }

    @Override
    public void onClientStarted(SinchClient client) {
        Log.d(SinchService.tag, "SinchClient started");
        if(service.callback != null) {
            service.callback.onStarted();
        }
    }

    @Override
    public void onClientStopped(SinchClient client) {
        Log.d(SinchService.tag, "SinchClient stopped");
    }

    @Override
    public void onLogMessage(int level, String area, String message) {
        // Log levels other than the five listed here are dropped without output.
        switch (level) {
            case Log.DEBUG:
                Log.d(area, message);
                break;
            case Log.ERROR:
                Log.e(area, message);
                break;
            case Log.INFO:
                Log.i(area, message);
                break;
            case Log.VERBOSE:
                Log.v(area, message);
                break;
            case Log.WARN:
                Log.w(area, message);
                break;
        }
    }

    @Override
    public void onRegistrationCredentialsRequired(SinchClient client, ClientRegistration clientRegistration) {
    }
}
