// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc.messaging;

import android.os.Handler;

import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchError;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageClient {
    private static final int INCOMING = 0;
    private static final int SENT = 1;
    private static final int FAILED = 2;

    private final String userId;
    private final Handler handler;
    private final List<MessageClientListener> listeners = new CopyOnWriteArrayList<MessageClientListener>();

    /** Built by the stand-in SinchClient for its user. */
    public MessageClient(String userId, Handler handler) {
        this.userId = userId;
        this.handler = handler;
    }

    public void addMessageClientListener(MessageClientListener listener) {
        listeners.add(listener);
    }

    /**
     * Delivers the message to each recipient whose client is started with messaging support, then
     * reports it sent to that recipient; any other recipient gets onMessageFailed. The sender is
     * skipped if listed.
     */
    public void send(WritableMessage message) {
        Message sent = new Message(UUID.randomUUID().toString(), userId, message, new Date());
        for (String recipientId : sent.getRecipientIds()) {
            if (userId.equals(recipientId)) {
                continue;
            }
            MessageClient recipient = SinchClient.findMessageClient(recipientId);
            if (recipient == null) {
                handler.post(new MessageEvent(this, FAILED, sent, recipientId));
            } else {
                recipient.handler.post(new MessageEvent(recipient, INCOMING, sent, recipientId));
                handler.post(new MessageEvent(this, SENT, sent, recipientId));
            }
        }
    }

    private static final class MessageEvent implements Runnable {
        private final MessageClient client;
        private final int kind;
        private final Message message;
        private final String recipientId;

        MessageEvent(MessageClient client, int kind, Message message, String recipientId) {
            this.client = client;
            this.kind = kind;
            this.message = message;
            this.recipientId = recipientId;
        }

        @Override
        public void run() {
            for (MessageClientListener listener : client.listeners) {
                if (kind == INCOMING) {
                    listener.onIncomingMessage(client, message);
                } else if (kind == SENT) {
                    listener.onMessageSent(client, message, recipientId);
                } else {
                    listener.onMessageFailed(client, message, new MessageFailureInfo(recipientId,
                            new SinchError("No started client for " + recipientId)));
                }
            }
        }
    }
}
