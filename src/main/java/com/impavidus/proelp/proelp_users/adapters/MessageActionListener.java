/*
 * Callbacks that the message view holders raise, each one given the Message bound to the row.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;

public interface MessageActionListener {

    void onMessageClick(Message message);

    boolean onMessageLongClick(Message message);

    void onChatClick(Message message);

    void onVideoClick(Message message);

    void onAudioClick(Message message);

}
