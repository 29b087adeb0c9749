// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc.messaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WritableMessage {
    private final List<String> recipientIds;
    private final String textBody;
    private final Map<String, String> headers = new HashMap<String, String>();

    public WritableMessage(List<String> recipientIds, String textBody) {
        this.recipientIds = new ArrayList<String>(recipientIds);
        this.textBody = textBody;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    List<String> getRecipientIds() {
        return recipientIds;
    }

    String getTextBody() {
        return textBody;
    }

    Map<String, String> getHeaders() {
        return headers;
    }
}
