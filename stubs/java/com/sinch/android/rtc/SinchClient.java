// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc;

import android.content.Context;
import android.os.Handler;

import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.messaging.MessageClient;
import com.sinch.android.rtc.video.VideoController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SinchClient {
    private static final int STARTED = 0;
    private static final int STOPPED = 1;
    private static final int FAILED = 2;

    /** Started clients by user id; calls and messages reach only these. */
    private static final Map<String, SinchClient> startedClients = new HashMap<String, SinchClient>();

    private final String userId;
    private final Handler handler;
    private final List<SinchClientListener> listeners = new CopyOnWriteArrayList<SinchClientListener>();
    private final CallClient callClient;
    private final MessageClient messageClient;
    private final AudioController audioController = new AudioController();
    private final VideoController videoController;
    private boolean supportCalling;
    private boolean supportMessaging;
    private boolean started;

    SinchClient(Context context, String userId) {
        this.userId = userId;
        handler = new Handler(context.getMainLooper());
        callClient = new CallClient(userId, handler);
        messageClient = new MessageClient(userId, handler);
        videoController = new VideoController(context);
    }

    /** A client without calling support cannot be called. */
    public void setSupportCalling(boolean supportCalling) {
        this.supportCalling = supportCalling;
    }

    /** A client without messaging support receives no messages. */
    public void setSupportMessaging(boolean supportMessaging) {
        this.supportMessaging = supportMessaging;
    }

    /** Nothing to listen on: a started client is reached in-process. */
    public void startListeningOnActiveConnection() {
    }

    public void addSinchClientListener(SinchClientListener listener) {
        listeners.add(listener);
    }

    public CallClient getCallClient() {
        return callClient;
    }

    public MessageClient getMessageClient() {
        return messageClient;
    }

    public AudioController getAudioController() {
        return audioController;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** Registers the client under its user id; fails if another started client has that id. */
    public void start() {
        SinchError error = null;
        synchronized (startedClients) {
            if (started) {
                return;
            }
            if (startedClients.containsKey(userId)) {
                error = new SinchError("Another client is started for user " + userId);
            } else {
                startedClients.put(userId, this);
                started = true;
            }
        }
        handler.post(new ClientEvent(this, error == null ? STARTED : FAILED, error));
    }

    public boolean isStarted() {
        synchronized (startedClients) {
            return started;
        }
    }

    public void terminate() {
        synchronized (startedClients) {
            if (!started) {
                return;
            }
            started = false;
            startedClients.remove(userId);
        }
        handler.post(new ClientEvent(this, STOPPED, null));
    }

    /** Routing for the stand-in: the call client of a started client of userId that supports calling. */
    public static CallClient findCallClient(String userId) {
        synchronized (startedClients) {
            SinchClient client = startedClients.get(userId);
            return client != null && client.supportCalling ? client.callClient : null;
        }
    }

    /** Routing for the stand-in: the message client of a started client of userId that supports messaging. */
    public static MessageClient findMessageClient(String userId) {
        synchronized (startedClients) {
            SinchClient client = startedClients.get(userId);
            return client != null && client.supportMessaging ? client.messageClient : null;
        }
    }

    private static final class ClientEvent implements Runnable {
        private final SinchClient client;
        private final int kind;
        private final SinchError error;

        ClientEvent(SinchClient client, int kind, SinchError error) {
            this.client = client;
            this.kind = kind;
            this.error = error;
        }

        @Override
        public void run() {
            for (SinchClientListener listener : client.listeners) {
                if (kind == STARTED) {
                    listener.onClientStarted(client);
                } else if (kind == STOPPED) {
                    listener.onClientStopped(client);
                } else {
                    listener.onClientFailed(client, error);
                }
            }
        }
    }
}
