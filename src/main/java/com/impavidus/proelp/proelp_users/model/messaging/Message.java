/*
 * Holds one chat message: its text, sender id, creation date, conversation id and recipient ids,
 * with the id and update date kept by BaseModelWithId. The text constructor stamps the current
 * device time, while the no-argument constructor leaves createdAt null until setCreatedAt is
 * called.
 */
package main.java.com.impavidus.proelp.proelp_users.model.messaging;

import java.util.Date;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.model.question.BaseModelWithId;

/**
 * A chat message (Parse "message") and the id of the conversation it belongs to.
 */
public class Message extends BaseModelWithId {

    private String textBody;

    private String senderId;

    private Date createdAt;

    private String conversationId;

    private List<String> recipientIds;

    public Message() {
    }

    /**
     * A new message is dated now.
     */
    public Message(String textBody) {
        this.textBody = textBody;
        this.createdAt = new Date();
    }

    public Message(Message copy) {
        // The id is read through getTitle, the base class's single id field, and stored with
        // setTitle.
        setTitle(copy.getTitle());
        setUpdatedAt(copy.getUpdatedAt());
        this.textBody = copy.textBody;
        this.senderId = copy.senderId;
        // The copy takes the same Date and recipientIds list objects, not new ones, so changing
        // either in place through one message changes it in the other.
        this.createdAt = copy.createdAt;
        this.conversationId = copy.conversationId;
        this.recipientIds = copy.recipientIds;
    }

    public String getTextBody() {
        return textBody;
    }

    public void setTextBody(String textBody) {
        this.textBody = textBody;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setRecipientIds(List<String> recipientIds) {
        this.recipientIds = recipientIds;
    }
}
