/*
 * Routes clicks on a feed row's child views to the holder's ConversationCallbacks. It picks the
 * callback by the clicked view's id and passes the row position read from the item view's tag. The
 * payment buttons also pass a label plus a rate and a discount, read from the PricingConfig
 * singleton at click time.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;

class FeedItemClickListener implements View.OnClickListener {

    final FeedItemViewHolder holder;

    FeedItemClickListener(FeedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer position; a null tag throws NullPointerException on
        // unboxing, and a tag of any other type throws ClassCastException.
        int position = (int) holder.itemView.getTag();
        // Ids that are not listed here are ignored.
        switch (v.getId()) {

            case R.id.request_layout:
                holder.listener.onViewAnswers(position);
                break;
            case R.id.voice_request_layout:
                holder.listener.onEditRequested(position);
                break;
            // These three ids fall through to the same question callback.
            case R.id.item_feed_answer_button:
            case R.id.last_message_layout:
            case R.id.question_layout:
                holder.listener.onQuestionSelected(position);
                break;
            case R.id.item_feed_details_button:
                holder.listener.onVideoRequested(position);
                break;
            case R.id.item_feed_prescription_button:
                holder.listener.onCallRequested(position);
                break;
            case R.id.txt_blocked_content_pay:
                holder.listener.onDeleteRequested(position);
                break;
            case R.id.btn_pay:
                holder.listener.onDeleteRequested(position);
                break;
            case R.id.chat_pay:
                // Chat uses the follow-up rate and discount, audio uses the audio consult pair,
                // and video uses the consult pair.
                holder.listener.onPaymentRequested("Chat", PricingConfig.getInstance().getFollowupRate(),
                        PricingConfig.getInstance().getFollowupDiscount(), position);
                break;
            case R.id.audio_pay:
                holder.listener.onPaymentRequested("Audio", PricingConfig.getInstance().getAudioConsultRate(),
                        PricingConfig.getInstance().getAudioConsultDiscount(), position);
                break;
            case R.id.video_pay:
                holder.listener.onPaymentRequested("Video", PricingConfig.getInstance().getConsultRate(),
                        PricingConfig.getInstance().getConsultDiscount(), position);
                break;

        }
    }
}
