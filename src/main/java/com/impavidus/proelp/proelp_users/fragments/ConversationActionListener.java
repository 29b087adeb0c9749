package main.java.com.impavidus.proelp.proelp_users.fragments;

/**
 * Callbacks to the host. TestSubmitClickListener sends the entered lab test name through
 * onTextEntered.
 */
public interface ConversationActionListener {
    void onTextEntered(String text);

    void onPageReady();

    void onPositionSelected(int position);

    void onReminderRequested();
}
