/*
 * Holds a question's chat: its messages, the participants as ids in tags and as User models in
 * users, and the user ids and messages set apart as rejected. getLastMessage reads the end of the
 * messages list, and getDoctor scans users by type. The three participant getters all return the
 * same tags list object, so a change made through one is seen through the others. Dates are stored
 * in the base class's updatedAt.
 */
package main.java.com.impavidus.proelp.proelp_users.model.messaging;

import java.util.ArrayList;
import java.util.Date;

import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.model.general.User;
import main.java.com.impavidus.proelp.proelp_users.model.question.BaseModelWithId;

/**
 * The chat of a question (Parse "conversation"). tags holds the participants' user ids, the asking
 * user first and the doctor at index 1; users holds the same participants as models.
 */
public class Conversation extends BaseModelWithId {

    private ArrayList<Message> messages;

    private ArrayList<String> tags;

    private ArrayList<User> users;

    private String subject;

    private ArrayList<String> rejectedUsers;

    private ArrayList<Message> rejectedMessages;

    public Conversation() {
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }

    /**
     * Returns null when there is no message.
     */
    public Message getLastMessage() {
        // Null and empty are both checked so get(size - 1) never runs on an empty list, where it
        // would throw; with three messages it returns index 2, treating the final element as the
        // latest.
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        return messages.get(messages.size() - 1);
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getParticipants() {
        return getTags();
    }

    public ArrayList<String> getParticipantIds() {
        return getTags();
    }

    public ArrayList<String> getValues() {
        return getTags();
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    /**
     * Returns the first participant that is a Doctor, or null.
     */
    public Doctor getDoctor() {
        // Goes by type, not by position in tags: the first User in list order that is a Doctor
        // wins, and a null users list gives null.
        if (users != null) {
            for (User user : users) {
                if (user instanceof Doctor) {
                    return (Doctor) user;
                }
            }
        }
        return null;
    }

    /**
     * Stores the date as updatedAt, the value the base class writes to a parcel.
     */
    public void setDate(Date date) {
        setUpdatedAt(date);
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public ArrayList<String> getRejectedUsers() {
        return rejectedUsers;
    }

    public void setRejectedUsers(ArrayList<String> rejectedUsers) {
        this.rejectedUsers = rejectedUsers;
    }

    public ArrayList<Message> getRejectedMessages() {
        return rejectedMessages;
    }

    public void setRejectedMessages(ArrayList<Message> rejectedMessages) {
        this.rejectedMessages = rejectedMessages;
    }
}
