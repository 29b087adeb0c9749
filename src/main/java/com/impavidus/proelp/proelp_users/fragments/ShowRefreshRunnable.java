package main.java.com.impavidus.proelp.proelp_users.fragments;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

/**
 * Posted to the refresh layout so the spinner is set after the view is attached.
 */
class ShowRefreshRunnable implements Runnable{
    final ConversationsFragment conversationsFragment;
    ShowRefreshRunnable(ConversationsFragment conversationsFragment) {
        this.conversationsFragment = conversationsFragment;
    }

    @Override
    public void run() {
        // The spinner and the first sync start only on a first load with no cached questions.
        if(DataCache.questions.size() == 0 && conversationsFragment.isFirstLoad) {
            conversationsFragment.refreshLayout.setRefreshing(true);
            PEApplication.downloadQuestions(conversationsFragment.context);
        }

    }
}
