/*
 * Typed item wrapping a Message and its list position; unlike the fixed-type items, the caller
 * chooses the type value.
 */
package main.java.com.impavidus.proelp.proelp_users.items;

import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;

public class MessageItem extends TypedItem {
    private Message message;
    private int position;

    public MessageItem(Message message, int position, int itemType) {
        this.message = message;
        this.position = position;
        setValue(itemType);
    }

    public int getPosition() {
        return position;
    }
}
