/*
 * Handles the follow-up audio button: it logs the click and then, unless the fragment is busy,
 * opens checkout for an audio consult with the doctor at tag index 1, using the configured rate
 * and discount.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class FollowUpAudioClickListener implements View.OnClickListener {

    final MessagingFragment frag;

    FollowUpAudioClickListener(MessagingFragment frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(frag.tracker, "CHAT", "Follow up Audio", "");
        // The event is logged even when busy blocks the checkout.
        if (!frag.busy)
            frag.startCheckout(frag.conversation.getTags().get(1), "Audio", PricingConfig.getInstance().getAudioConsultRate(), PricingConfig.getInstance().getAudioConsultDiscount());
    }
}
