/*
 * Bound service that holds at most one Sinch client for calling and messaging at a time.
 * startClient builds, configures and starts a client only when none exists, attaching an event
 * listener that reports start and failure through the callback field, plus a call listener.
 * isClientStarted reports the client's state, and onDestroy terminates a running client. Clients
 * reach these methods through the binder returned by onBind.
 */
package main.java.com.impavidus.proelp.proelp_users.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;

public class SinchService extends Service {
    static final String tag = SinchService.class.getSimpleName();

    SinchClient client;
    private String userId;
    private SinchServiceBinder binder = new SinchServiceBinder(this);
    ServiceCallback callback;

    public SinchService() {

    }

    @Override
    public void onCreate() {
        if (client == null) {
            super.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        if (client != null && client.isStarted()) {
            client.terminate();
        }
        super.onDestroy();
    }

    final void startClient(String userId) {
        if (client == null) {
            this.userId = userId;
            client = Sinch.getSinchClientBuilder().context(getApplicationContext())
                    .userId(userId)
                    .applicationKey("YOUR_SINCH_APPLICATION_KEY")
                    .applicationSecret("YOUR_SINCH_APPLICATION_SECRET")
                    .environmentHost("clientapi.sinch.com").build();
            client.setSupportCalling(true);
            client.startListeningOnActiveConnection();
            client.setSupportMessaging(true);

            // Both listeners are attached before start() is called, so the start outcome can reach
            // the callback.
            client.addSinchClientListener(new SinchClientEventListener(this));
            client.getCallClient().addCallClientListener(new SinchCallListener(this));
            client.start();
        }
    }

    final boolean isClientStarted() {
        // The null check is needed because the field stays null until startClient runs and is
        // nulled again when the client fails.
        return client != null && client.isStarted();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
