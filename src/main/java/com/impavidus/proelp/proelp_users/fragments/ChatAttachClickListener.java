/*
 * Logs an Attach item event on the fragment's tracker and opens the uploaded-items activity for
 * the fragment's conversation position with item type 1; the prescription button opens the same
 * activity with type 2.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityViewUploadedItems;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class ChatAttachClickListener implements View.OnClickListener {
    final MessagingFragment fragment;

    ChatAttachClickListener(MessagingFragment messagingFragment) {
        this.fragment = messagingFragment;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(this.fragment.tracker, "CHAT", "Attach item", "");
        this.fragment.startActivity(ActivityViewUploadedItems.createIntent(this.fragment.context, this.fragment.conversationPosition, 1));
    }
}
