/*
 * Handles the swipe-to-refresh gesture on the conversations list by starting a question download
 * with the fragment's context; the spinner is stopped later by QuestionsDownloadReceiver when a
 * RESULT_OK broadcast arrives.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;

class ConversationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ConversationsFragment conversationsFragment;
    ConversationRefreshListener(ConversationsFragment conversationsFragment) {
        this.conversationsFragment = conversationsFragment;
    }

    @Override
    public void onRefresh() {
        PEApplication.downloadQuestions(this.conversationsFragment.context);
    }
}
