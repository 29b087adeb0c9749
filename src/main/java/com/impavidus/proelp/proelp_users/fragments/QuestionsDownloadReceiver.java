/*
 * Receives the local questions-download broadcast for ConversationsFragment, which registers it in
 * onResume. On success it redraws the list, schedules any new video call reminders, toggles the
 * empty-list text and stops the refresh spinner.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

class QuestionsDownloadReceiver extends BroadcastReceiver {
    final ConversationsFragment conversationsFragment;
    QuestionsDownloadReceiver(ConversationsFragment conversationsFragment) {
        this.conversationsFragment = conversationsFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int resultCode = intent.getIntExtra("resultCode", 0);
        // Only RESULT_OK updates the screen. A missing extra defaults to 0, so the broadcast is
        // ignored.
        if(resultCode == Activity.RESULT_OK) {
            // Uses the static adapter, so the fragment's view must have been created before a
            // successful broadcast arrives.
            ConversationsFragment.adapter.notifyDataSetChanged();
            conversationsFragment.showCallReminders();

            if(DataCache.questions != null && DataCache.questions.size() != 0) {
                // A null list counts as empty.
                conversationsFragment.noQueriesText.setVisibility(View.GONE);
            } else {
                conversationsFragment.noQueriesText.setVisibility(View.VISIBLE);
            }

            if(conversationsFragment.refreshLayout != null) {
                // isFirstLoad is cleared here so that ShowRefreshRunnable does not start another
                // automatic sync when the view is built again.
                conversationsFragment.isFirstLoad = false;
                conversationsFragment.refreshLayout.setRefreshing(false);
            }
        }

    }
}
