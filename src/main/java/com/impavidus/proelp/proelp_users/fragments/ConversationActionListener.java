package main.java.com.impavidus.proelp.proelp_users.fragments;

/**
 * Callbacks to the host. TestSubmitClickListener sends the entered lab test name through
 * onQuestionSubmit.
 */
public interface ConversationActionListener {
    void onQuestionSubmit(String name);

    void finishWithResult();

    void openUploadedItems(int position);

    void showEnterNameMessage();
}
