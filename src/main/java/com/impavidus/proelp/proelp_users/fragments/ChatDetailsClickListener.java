/*
 * Logs a Details event and opens the question-details activity, passing the fragment's
 * conversation position under the conversation_position extra.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Intent;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityQuestionDetails;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class ChatDetailsClickListener implements View.OnClickListener {
    final MessagingFragment fragment;

    ChatDetailsClickListener(MessagingFragment messagingFragment) {
        this.fragment = messagingFragment;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(this.fragment.tracker, "CHAT", "Details", "");
        Intent intent = new Intent(this.fragment.getActivity(), ActivityQuestionDetails.class);
        intent.putExtra("conversation_position", this.fragment.conversationPosition);
        // Started from the fragment, so the result comes back to the fragment's onActivityResult
        // with request code 4.
        this.fragment.startActivityForResult(intent, 4);
    }
}
