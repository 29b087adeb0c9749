package main.java.com.impavidus.proelp.proelp_users.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.messaging.MessageClient;
import com.sinch.android.rtc.messaging.MessageClientListener;
import com.sinch.android.rtc.messaging.MessageDeliveryInfo;
import com.sinch.android.rtc.messaging.MessageFailureInfo;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import main.java.com.impavidus.proelp.proelp_users.backend.ParseManager;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.items.MessageItem;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;
import main.java.com.impavidus.proelp.proelp_users.services.DataDownloadService;
import main.java.com.impavidus.proelp.proelp_users.services.SinchService;
import main.java.com.impavidus.proelp.proelp_users.services.SinchServiceBinder;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

/**
 * The application: sets up Parse, the analytics tracker and the Sinch service binding, and turns
 * incoming chat messages into conversation updates (MessageItem events, value 12).
 */
public class PEApplication extends Application implements MessageClientListener {

    private static final String trackingId = "YOUR_GA_TRACKING_ID";

    private static Context appContext;
    private static Tracker tracker;
    private static Typeface typeface;
    static SinchServiceBinder sinchBinder;

    /**
     * Set when a chat message arrives; the History list refreshes row conversationIndex on resume.
     */
    public static boolean hasUnreadMessage = false;
    public static int conversationIndex = -1;

    static {
        // Glide keeps its requests under this id, so that the list rows' plain tags stay the app's.
        ViewTarget.setTagId(R.id.glide_tag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Parse comes first: DataCache builds a ParseObject when the class loads.
        ParseManager.initialize(this);
        appContext = getApplicationContext();
        tracker = GoogleAnalytics.getInstance(this).newTracker(trackingId);
        bindService(new Intent(this, SinchService.class), new SinchServiceConnection(this), BIND_AUTO_CREATE);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    /**
     * Null until SinchService is bound.
     */
    public static SinchServiceBinder getSinchBinder() {
        return sinchBinder;
    }

    public static SinchServiceBinder getMessagingService() {
        return sinchBinder;
    }

    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Proxima-Nova-Semibold.otf");
        }
        return typeface;
    }

    /**
     * Syncs the questions off the main thread; the end is announced by the questions_download
     * local broadcast. The sync fetches everything changed since the last one, so no ids are given.
     */
    public static void downloadQuestions(Context context) {
        DataDownloadService.startDownload(context, new ArrayList<String>());
    }

    @Override
    public void onIncomingMessage(MessageClient client, com.sinch.android.rtc.messaging.Message message) {
        String conversationId = message.getHeaders().get(SinchServiceBinder.conversationIdHeader);
        int index = conversationId == null ? -1 : CommonUtils.findIndexByConversationId(conversationId);
        // A message for a conversation that is not cached arrives with the next sync instead.
        if (index < 0) {
            return;
        }
        Conversation conversation = DataCache.questions.get(index).getConversation();
        if (conversation.getMessages() == null) {
            conversation.setMessages(new ArrayList<Message>());
        }
        Message received = new Message(message.getTextBody());
        received.setSenderId(message.getSenderId());
        received.setCreatedAt(message.getTimestamp());
        received.setConversationId(conversationId);
        conversation.getMessages().add(received);

        hasUnreadMessage = true;
        conversationIndex = index;
        EventBus.getDefault().post(new MessageItem(received, index, 12));
    }

    @Override
    public void onMessageSent(MessageClient client, com.sinch.android.rtc.messaging.Message message, String recipientId) {
    }

    @Override
    public void onMessageFailed(MessageClient client, com.sinch.android.rtc.messaging.Message message, MessageFailureInfo failureInfo) {
    }

    @Override
    public void onMessageDelivered(MessageClient client, MessageDeliveryInfo deliveryInfo) {
    }

    @Override
    public void onShouldSendPushData(MessageClient client, com.sinch.android.rtc.messaging.Message message, List<PushPair> pushPairs) {
    }
}
