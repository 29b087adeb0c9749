/*
 * Passed to ConversationAdapter and from it to each FeedItemViewHolder; every method takes the
 * row's adapter position, and payment requests add a title, type and price.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

/**
 * Receives row actions from FeedItemViewHolder, identified by list position.
 */
public interface ConversationCallbacks {
    void onQuestionSelected(int position);
    void onPaymentRequested(String title, int type, double price, int position);
    void onVideoRequested(int position);
    void onCallRequested(int position);
    void onDeleteRequested(int position);
    void onViewAnswers(int position);
    void onEditRequested(int position);
}
