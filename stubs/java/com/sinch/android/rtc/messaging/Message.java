// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A sent message as its recipients and its sender see it. */
public class Message {
    private final String messageId;
    private final String senderId;
    private final String textBody;
    private final List<String> recipientIds;
    private final Map<String, String> headers;
    private final long timestamp;

    Message(String messageId, String senderId, WritableMessage source, Date timestamp) {
        this.messageId = messageId;
        this.senderId = senderId;
        this.textBody = source.getTextBody();
        this.recipientIds = Collections.unmodifiableList(new ArrayList<String>(source.getRecipientIds()));
        this.headers = Collections.unmodifiableMap(new HashMap<String, String>(source.getHeaders()));
        this.timestamp = timestamp.getTime();
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getTextBody() {
        return textBody;
    }

    public List<String> getRecipientIds() {
        return recipientIds;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Date getTimestamp() {
        return new Date(timestamp);
    }
}
