package main.java.com.impavidus.proelp.proelp_users.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.services.SinchServiceBinder;

/**
 * Keeps the SinchService binder for the application and, when a user is signed in, starts the
 * client with the application as message listener.
 */
class SinchServiceConnection implements ServiceConnection {

    final PEApplication application;

    SinchServiceConnection(PEApplication application) {
        this.application = application;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PEApplication.sinchBinder = (SinchServiceBinder) service;
        // Same condition as the home screen, so the listener is added once.
        ParseUser user = ParseUser.getCurrentUser();
        if (PEApplication.sinchBinder != null && user != null && !PEApplication.sinchBinder.isStarted()) {
            PEApplication.sinchBinder.start(user.getObjectId());
            PEApplication.sinchBinder.addMessageClientListener(application);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        PEApplication.sinchBinder = null;
    }
}
