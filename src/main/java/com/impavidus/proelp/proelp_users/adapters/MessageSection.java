/*
 * Describes one list row for MessageAdapter: whether it is a date header, and the offset
 * subtracted from its position to find its message.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

public class MessageSection {

    private boolean date;
    private int messageOffset;

    public int getMessageOffset() {
        return messageOffset;
    }

    public boolean isDate() {
        return date;
    }

    public MessageSection(boolean date, int offset) {
        this.date = date;
        this.messageOffset = offset;
    }
}
