/*
 * View holder for one conversation feed row: the constructor looks up each child view once, and
 * the holder keeps the ConversationCallbacks that FeedItemClickListener calls. The shared
 * clickListener reads the row position from itemView's tag. Any code that binds the row and
 * attaches clickListener to its clickable children must therefore set that tag first.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

public class FeedItemViewHolder extends RecyclerView.ViewHolder {
    final FlatIconTextView questionIcon;
    /**
     * Receives every callback that FeedItemClickListener routes.
     */
    public final ConversationCallbacks listener;
    public RelativeLayout questionLayout;
    public TextViewRegular timeText;
    public TextViewRegular originalQuestionText, chatRateText, audioRateText, videoRateText;
    /**
     * In FeedItemClickListener, request_layout leads to onViewAnswers and voice_request_layout
     * leads to onEditRequested.
     */
    public LinearLayout requestLayout, voiceRequestLayout;
    public TextViewRegular requestText, voiceRequestText;
    /**
     * headerTimeText and descriptionText are package-private, unlike most fields, so only classes
     * in this package can set them.
     */
    TextViewLight headerTimeText;
    TextViewLight descriptionText;
    /**
     * Built during field initialization, before the constructor body runs; it only stores this
     * holder and reads listener and itemView when clicked, so it works even though listener is
     * assigned later.
     */
    public View.OnClickListener clickListener = new FeedItemClickListener(this);
    public TextViewRegular lastMessageText;
    /**
     * lastMessageLayout, like questionLayout and answerButton, leads to onQuestionSelected.
     */
    public RelativeLayout lastMessageLayout;
    /**
     * By id, detailsButton leads to onVideoRequested and prescriptionButton leads to
     * onCallRequested.
     */
    public LinearLayout answerButton, detailsButton, prescriptionButton;
    public FlatIconTextView answerIcon, detailsIcon, prescriptionIcon;
    public TextViewRegular answerText, detailsText, prescriptionText;
    final ConversationAdapter adapter;
    public LinearLayout blockedContentLayout;
    public TextViewRegular blockedQuestionHeading, blockedPayText;
    /**
     * chatPayButton, audioPayButton and videoPayButton lead to onPaymentRequested with the
     * matching PricingConfig rate and discount.
     */
    public LinearLayout deleteButton, payButton, chatPayButton, audioPayButton, videoPayButton;
    private final FlatIconTextView callIcon;

    /**
     * Every view is found by id inside itemView. A layout that lacks an id leaves that field null,
     * and the cast throws ClassCastException if the view found has another type.
     */
    public FeedItemViewHolder(ConversationAdapter adapter, View itemView, ConversationCallbacks listener) {
        super(itemView);

        this.adapter = adapter;
        this.listener = listener;

        this.requestLayout = (LinearLayout) itemView.findViewById(R.id.request_layout);
        this.voiceRequestLayout = (LinearLayout) itemView.findViewById(R.id.voice_request_layout);
        this.requestText = (TextViewRegular) itemView.findViewById(R.id.request_text);
        this.voiceRequestText = (TextViewRegular) itemView.findViewById(R.id.voice_request_text);
        this.descriptionText = (TextViewLight) itemView.findViewById(R.id.item_feed_header_description_text);
        this.headerTimeText = (TextViewLight) itemView.findViewById(R.id.item_feed_header_time_text);
        this.originalQuestionText = (TextViewRegular) itemView.findViewById(R.id.original_question);
        this.questionIcon = (FlatIconTextView) itemView.findViewById(R.id.icon_question);
        this.callIcon = (FlatIconTextView) itemView.findViewById(R.id.call);
        this.questionLayout = (RelativeLayout) itemView.findViewById(R.id.question_layout);
        this.timeText = (TextViewRegular) itemView.findViewById(R.id.time);
        this.chatRateText = (TextViewRegular) itemView.findViewById(R.id.txt_chat_rate);
        this.audioRateText = (TextViewRegular) itemView.findViewById(R.id.txt_audio_rate);
        this.videoRateText = (TextViewRegular) itemView.findViewById(R.id.txt_video_rate);
        this.lastMessageText = (TextViewRegular) itemView.findViewById(R.id.last_message);
        this.lastMessageLayout = (RelativeLayout) itemView.findViewById(R.id.last_message_layout);
        this.answerButton = (LinearLayout) itemView.findViewById(R.id.item_feed_answer_button);
        this.detailsButton = (LinearLayout) itemView.findViewById(R.id.item_feed_details_button);
        this.prescriptionButton = (LinearLayout) itemView.findViewById(R.id.item_feed_prescription_button);
        this.answerIcon = (FlatIconTextView) itemView.findViewById(R.id.icon_answer);
        this.detailsIcon = (FlatIconTextView) itemView.findViewById(R.id.icon_details);
        this.prescriptionIcon = (FlatIconTextView) itemView.findViewById(R.id.icon_prescription);
        this.answerText = (TextViewRegular) itemView.findViewById(R.id.txt_answer);
        this.detailsText = (TextViewRegular) itemView.findViewById(R.id.txt_detail);
        this.prescriptionText = (TextViewRegular) itemView.findViewById(R.id.txt_prescription);
        this.blockedContentLayout = (LinearLayout) itemView.findViewById(R.id.blocked_content_layout);
        this.blockedQuestionHeading = (TextViewRegular) itemView.findViewById(R.id.blocked_question_heading);
        this.blockedPayText = (TextViewRegular) itemView.findViewById(R.id.txt_blocked_content_pay);
        this.deleteButton = (LinearLayout) itemView.findViewById(R.id.btn_delete);
        this.payButton = (LinearLayout) itemView.findViewById(R.id.btn_pay);
        this.chatPayButton = (LinearLayout) itemView.findViewById(R.id.chat_pay);
        this.audioPayButton = (LinearLayout) itemView.findViewById(R.id.audio_pay);
        this.videoPayButton = (LinearLayout) itemView.findViewById(R.id.video_pay);
    }
}
