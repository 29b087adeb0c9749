/*
 * Logs a Follow Up Chat event and, unless the fragment is busy, starts a Chat checkout for the
 * conversation's values entry at index 1, with follow-up pricing from PricingConfig.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;

class ChatFollowUpChatClickListener implements View.OnClickListener {
    final MessagingFragment fragment;

    ChatFollowUpChatClickListener(MessagingFragment messagingFragment) {
        this.fragment = messagingFragment;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(this.fragment.tracker, "CHAT", "Follow Up Chat", "");
        // While busy is set, the tap is still logged but nothing else happens.
        if (!this.fragment.busy) {
            // Chat follow-ups use the follow-up rate and discount.
            this.fragment.startCheckout(this.fragment.conversation.getValues().get(1), "Chat", PricingConfig.getInstance().getFollowupRate(), PricingConfig.getInstance().getFollowupDiscount());
        }
    }
}
