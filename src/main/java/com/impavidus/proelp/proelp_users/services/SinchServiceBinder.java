package main.java.com.impavidus.proelp.proelp_users.services;

import android.os.Binder;

import com.parse.ParseUser;
import com.sinch.android.rtc.AudioController;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.messaging.MessageClientListener;
import com.sinch.android.rtc.messaging.WritableMessage;
import com.sinch.android.rtc.video.VideoController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handed out by SinchService: starts its client and reaches the client's calls, messages and
 * audio/video controllers. Everything that needs the client does nothing or returns null until
 * start has built one.
 */
public class SinchServiceBinder extends Binder {

    /**
     * Header of a chat message that names the conversation it belongs to.
     */
    public static final String conversationIdHeader = "conversationId";

    final SinchService service;

    SinchServiceBinder(SinchService service) {
        this.service = service;
    }

    public boolean isStarted() {
        return service.isClientStarted();
    }

    public void start(String userId) {
        service.startClient(userId);
    }

    public void setCallback(ServiceCallback callback) {
        service.callback = callback;
    }

    public void addMessageClientListener(MessageClientListener listener) {
        if (service.client != null) {
            service.client.getMessageClient().addMessageClientListener(listener);
        }
    }

    /**
     * Sends the text to the participants other than the signed-in user; nothing is sent when no
     * one else takes part yet.
     */
    public void sendMessage(List<String> recipientIds, String text, String conversationId) {
        if (service.client == null || recipientIds == null) {
            return;
        }
        ParseUser sender = ParseUser.getCurrentUser();
        List<String> recipients = new ArrayList<>();
        for (String recipientId : recipientIds) {
            if (recipientId != null && (sender == null || !recipientId.equals(sender.getObjectId()))) {
                recipients.add(recipientId);
            }
        }
        if (recipients.isEmpty()) {
            return;
        }
        WritableMessage message = new WritableMessage(recipients, text);
        message.addHeader(conversationIdHeader, conversationId);
        service.client.getMessageClient().send(message);
    }

    public Call getCall(String callId) {
        return service.client == null ? null : service.client.getCallClient().getCall(callId);
    }

    /**
     * A video call when the "service_type" header is "Video", else an audio call.
     */
    public Call placeCall(String userId, Map<String, String> headers) {
        if (service.client == null) {
            return null;
        }
        if ("Video".equals(headers.get("service_type"))) {
            return service.client.getCallClient().callUserVideo(userId, headers);
        }
        return service.client.getCallClient().callUser(userId, headers);
    }

    public AudioController getAudioController() {
        return service.client == null ? null : service.client.getAudioController();
    }

    public VideoController getVideoController() {
        return service.client == null ? null : service.client.getVideoController();
    }
}
