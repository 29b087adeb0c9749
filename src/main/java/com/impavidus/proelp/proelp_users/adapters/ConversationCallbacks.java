package main.java.com.impavidus.proelp.proelp_users.adapters;

/**
 * Receives row actions from FeedItemViewHolder, identified by list position or request code.
 */
public interface ConversationCallbacks {
    void onQuestionSelected(int position);
    void onPaymentRequested(String title, int type, double price, int position);
    void onVideoRequested(int requestCode);
    void onCallRequested(int requestCode);
    void onDeleteRequested(int position);
    void onViewAnswers(int position);
    void onEditRequested(int position);
}
