// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc.messaging;

import com.sinch.android.rtc.PushPair;

import java.util.List;

public interface MessageClientListener {
    void onIncomingMessage(MessageClient client, Message message);

    void onMessageSent(MessageClient client, Message message, String recipientId);

    void onMessageFailed(MessageClient client, Message message, MessageFailureInfo failureInfo);

    /** Never called by the stand-in: delivery is immediate and reported by onMessageSent. */
    void onMessageDelivered(MessageClient client, MessageDeliveryInfo deliveryInfo);

    /** Never called by the stand-in: an unreachable recipient gets onMessageFailed instead. */
    void onShouldSendPushData(MessageClient client, Message message, List<PushPair> pushPairs);
}
