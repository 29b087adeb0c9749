/*
 * Handles the send button. An empty input only shows a toast. Otherwise, the text goes out through
 * the Sinch binder via sendChatMessage, then into the local list and backend through sendMessage,
 * after which it is logged and the input is cleared.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class SendMessageClickListener implements View.OnClickListener {

    final MessagingFragment frag;

    SendMessageClickListener(MessagingFragment frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View view) {
        if (frag.messageInput.getText().length() == 0){
            frag.showToast("Please enter a message first");
            Analytics.trackEvent(frag.tracker, "CHAT", "Text Chat", "");
        }
        else {
            // The input is read again for each call, so clearing it must stay the last step.
            frag.sendChatMessage(frag.messageInput.getText().toString());
            frag.sendMessage(frag.messageInput.getText().toString());
            Analytics.trackEvent(frag.tracker, "CHAT", "Text Chat", frag.messageInput.getText().toString());
            frag.messageInput.setText("");
        }
    }
}
