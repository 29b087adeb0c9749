/*
 * Logs a Follow up Video event and, unless the fragment is busy, starts a Video checkout for the
 * conversation's values entry at index 1.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;

class ChatFollowUpVideoClickListener implements View.OnClickListener {
    final MessagingFragment fragment;

    ChatFollowUpVideoClickListener(MessagingFragment messagingFragment) {
        this.fragment = messagingFragment;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(this.fragment.tracker, "CHAT", "Follow up Video", "");
        // A tap while busy is logged but starts no checkout; getValues() must hold at least two
        // entries, or get(1) throws.
        if (!this.fragment.busy) {
            // Video uses the consult rate and discount, not the follow-up ones.
            this.fragment.startCheckout(this.fragment.conversation.getValues().get(1), "Video", PricingConfig.getInstance().getConsultRate(), PricingConfig.getInstance().getConsultDiscount());
        }
    }
}
