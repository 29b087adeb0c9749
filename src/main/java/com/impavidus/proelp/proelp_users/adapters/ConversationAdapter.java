/*
 * Fills one RecyclerView row per entry of DataCache.questions. Each row shows the call request
 * banner and icon, rates in the local currency, any blocked-question notice, the question text and
 * the latest message. Row count and contents are read from the shared DataCache list at bind time,
 * so the list has to match what RecyclerView was last told. Every row gets a FeedItemViewHolder
 * built with this adapter and the ConversationCallbacks, and all its click targets go through
 * holder.clickListener. The sender of the last message is taken from ParseManager, or else fetched
 * from the local datastore and then the server. A fetched result is drawn only if the holder still
 * carries the same position tag.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.GetCallback;

import java.util.Date;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityProfessionalProfile;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewLight;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.backend.ParseManager;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

public class ConversationAdapter extends RecyclerView.Adapter<FeedItemViewHolder> {

    /**
     * Handed to every FeedItemViewHolder, which reports row actions through it.
     */
    private final ConversationCallbacks callbacks;
    private Tracker tracker;

    /**
     * Used for inflating rows, reading resources and colours, and starting the profile activity
     * from showDoctorDetails.
     */
    Context context;

    public ConversationAdapter(Context context, ConversationCallbacks callbacks) {
        tracker = PEApplication.getTracker();
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so any recycled holder can be rebound to any position;
        // the viewType passed to createConversationViewHolder is not consulted.
        return 1;
    }

    @Override
    public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createConversationViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final FeedItemViewHolder holder, int position) {
        // bind the item view
        bindConversationViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Read live from the shared cache, so an empty DataCache.questions gives an empty list and
        // no binds.
        return DataCache.questions.size();

    }

    public FeedItemViewHolder createConversationViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout params, while false leaves attaching the view to
        // RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
        return new FeedItemViewHolder(this, view, callbacks);
    }

    public void bindConversationViewHolder(final FeedItemViewHolder holder, int position) {
        // The position tag lets the asynchronous user lookups further down check that this holder
        // still shows the same row before writing into it.
        holder.itemView.setTag(position);

        // position must be below DataCache.questions.size(), the count returned by getItemCount.
        QuestionModel question = DataCache.questions.get(position);
        int questionCode = question.getCode();
        Conversation conversation = question.getConversation();

        // Holders are recycled, so both banners are hidden first and only the branch below that
        // matches shows one again.
        holder.requestLayout.setVisibility(View.GONE);
        holder.voiceRequestLayout.setVisibility(View.GONE);

        // The order of checks sets the precedence: current basic, then unlimited basic, then
        // active premium, then unlimited premium. For example, a question with both
        // hasCurrentBasic and hasActivePremium shows only the video banner.
        if (question.hasCurrentBasic()) {
            holder.requestLayout.setVisibility(View.VISIBLE);
            holder.requestText.setText(String.format("Video Scheduled at %s",
                    CommonUtils.formatDate(question.getActiveBasicValidFrom(), "hh:mm a, dd MMM")));
        } else if (question.hasUnlimitedBasic()) {
            holder.requestLayout.setVisibility(View.VISIBLE);
            holder.requestText.setText(context.getResources().getString(R.string.video_chat_requested));
        } else if (question.hasActivePremium()) {
            holder.voiceRequestLayout.setVisibility(View.VISIBLE);
            holder.voiceRequestText.setText(String.format("Call Scheduled at %s",
                    CommonUtils.formatDate(question.getActivePremiumValidFrom(), "hh:mm a, dd MMM")));
        } else if (question.hasUnlimitedPremium()) {
            holder.voiceRequestLayout.setVisibility(View.VISIBLE);
            holder.voiceRequestText.setText(context.getResources().getString(R.string.audio_chat_requested));
        } else {
            holder.voiceRequestLayout.setVisibility(View.GONE);
            holder.requestLayout.setVisibility(View.GONE);
        }

        // The default icon is set first and then chosen by the same precedence as the banners,
        // with hasAccess as one more case for the send icon. Scheduled or accessible states use
        // primary_color, and requested or plain states use BL3.
        holder.questionIcon.setText(AppUtils.getLocalizedString(context, "flaticon_question_circle"));
        holder.questionIcon.setTextColor(context.getResources().getColor(R.color.BL3));

        if (question.hasCurrentBasic()) {
            holder.questionIcon.setText(AppUtils.getLocalizedString(context, "flaticon_video"));
            holder.questionIcon.setTextColor(context.getResources().getColor(R.color.primary_color));
        } else if(question.hasUnlimitedBasic()) {
            holder.questionIcon.setText(AppUtils.getLocalizedString(context, "flaticon_video"));
            holder.questionIcon.setTextColor(context.getResources().getColor(R.color.BL3));
        } else if (question.hasActivePremium()) {
            holder.questionIcon.setText(AppUtils.getLocalizedString(context, "flaticon_call_ask"));
            holder.questionIcon.setTextColor(context.getResources().getColor(R.color.primary_color));
        } else if (question.hasUnlimitedPremium()) {
            holder.questionIcon.setText(AppUtils.getLocalizedString(context, "flaticon_call_ask"));
            holder.questionIcon.setTextColor(context.getResources().getColor(R.color.BL3));
        } else if (question.hasAccess()) {
            holder.questionIcon.setText(AppUtils.getLocalizedString(context, "flaticon_send"));
            holder.questionIcon.setTextColor(context.getResources().getColor(R.color.primary_color));
        } else {
            holder.questionIcon.setText(AppUtils.getLocalizedString(context, "flaticon_question_circle"));
            holder.questionIcon.setTextColor(context.getResources().getColor(R.color.BL3));
        }

        // The network check decides the currency layout: the KES symbol goes after the amount and
        // the rupee symbol before it. The %d format requires applyDiscount to return an integer
        // type, or String.format throws.
        if (CommonUtils.isKenyaNetwork(context)) {

            holder.chatRateText.setText(String.format("%d %s", CommonUtils.applyDiscount(PricingConfig.getInstance().getFollowupRate(),
                    PricingConfig.getInstance().getFollowupDiscount()), context.getResources().getString(R.string.KES_symbol)));
            holder.videoRateText.setText(String.format("%d %s", CommonUtils.applyDiscount(PricingConfig.getInstance().getConsultRate(),
                    PricingConfig.getInstance().getConsultDiscount()), context.getResources().getString(R.string.KES_symbol)));
            holder.audioRateText.setText(String.format("%d %s", CommonUtils.applyDiscount(PricingConfig.getInstance().getAudioConsultRate(),
                    PricingConfig.getInstance().getAudioConsultDiscount()), context.getResources().getString(R.string.KES_symbol)));
        } else {

            holder.chatRateText.setText(String.format("%s %d", context.getResources().getString(R.string.rupee_symbol),
                    CommonUtils.applyDiscount(PricingConfig.getInstance().getFollowupRate(),
                    PricingConfig.getInstance().getFollowupDiscount())));
            holder.videoRateText.setText(String.format("%s %d", context.getResources().getString(R.string.rupee_symbol),
                    CommonUtils.applyDiscount(PricingConfig.getInstance().getConsultRate(),
                    PricingConfig.getInstance().getConsultDiscount())));
            holder.audioRateText.setText(String.format("%s %d", context.getResources().getString(R.string.rupee_symbol),
                    CommonUtils.applyDiscount(PricingConfig.getInstance().getAudioConsultRate(),
                    PricingConfig.getInstance().getAudioConsultDiscount())));
        }
        // Only code 83000 makes the pay text clickable, so the listener a recycled holder kept
        // from another row is cleared first.
        holder.blockedPayText.setOnClickListener(null);
        if(CommonUtils.isKenyaNetwork(context)){

            // Both network branches map the same four codes. 80000 shows the sensitive_content
            // heading and a pay button, 82000 and 81000 show an explanation with no pay button,
            // 83000 charges getNewQuestionPrice, and any other code hides the notice.
            if(questionCode== 80000){
                holder.blockedContentLayout.setVisibility(View.VISIBLE);
                holder.blockedQuestionHeading.setText(context.getString(R.string.sensitive_content));
                // The text is str_pay, the unpaid rate, the KES symbol and to_ask, joined by
                // spaces.
                holder.blockedPayText.setText(String.format("%s %d %s %s", context.getString(R.string.str_pay), PricingConfig.getInstance().getUnpaidRate(),
                        context.getString(R.string.KES_symbol), context.getString(R.string.to_ask)));
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setOnClickListener(holder.clickListener);
            }
            else if(questionCode == 82000){
                holder.blockedContentLayout.setVisibility(View.VISIBLE);
                holder.blockedQuestionHeading.setText(context.getString(R.string.underage_query));
                holder.blockedPayText.setText(context.getString(R.string.you_are_underage));
                holder.payButton.setVisibility(View.GONE);
            }
            else if(questionCode == 81000){
                holder.blockedContentLayout.setVisibility(View.VISIBLE);
                holder.blockedQuestionHeading.setText(context.getString(R.string.duplicate_query));
                holder.blockedPayText.setText(context.getString(R.string.duplicate_query_explanation));
                holder.payButton.setVisibility(View.GONE);
            }
            else if(questionCode == 83000){
                holder.blockedContentLayout.setVisibility(View.VISIBLE);
                holder.blockedPayText.setOnClickListener(holder.clickListener);
                holder.blockedQuestionHeading.setText(context.getString(R.string.new_query));
                holder.blockedPayText.setText(String.format("%s %d %s %s", context.getString(R.string.str_pay),
                        PricingConfig.getInstance().getNewQuestionPrice(),
                        context.getString(R.string.KES_symbol), context.getString(R.string.to_ask)));
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setOnClickListener(holder.clickListener);
            } else {
                holder.blockedContentLayout.setVisibility(View.GONE);
            }

        } else {
            if (questionCode == 80000) {
                holder.blockedContentLayout.setVisibility(View.VISIBLE);
                holder.blockedQuestionHeading.setText(context.getString(R.string.sensitive_content));
                // Same text as the Kenya branch, but the rupee symbol comes before the amount.
                holder.blockedPayText.setText(String.format("%s %s %d %s", context.getString(R.string.str_pay),
                        context.getString(R.string.rupee_symbol), PricingConfig.getInstance().getUnpaidRate(),
                        context.getString(R.string.to_ask)));
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setOnClickListener(holder.clickListener);
            } else if (questionCode == 82000) {
                holder.blockedContentLayout.setVisibility(View.VISIBLE);
                holder.blockedQuestionHeading.setText(context.getString(R.string.underage_query));
                holder.blockedPayText.setText(context.getString(R.string.you_are_underage));
                holder.payButton.setVisibility(View.GONE);
            } else if (questionCode == 81000) {
                holder.blockedContentLayout.setVisibility(View.VISIBLE);
                holder.blockedQuestionHeading.setText(context.getString(R.string.duplicate_query));
                holder.blockedPayText.setText(context.getString(R.string.duplicate_query_explanation));
                holder.payButton.setVisibility(View.GONE);
            } else if (questionCode == 83000) {
                holder.blockedContentLayout.setVisibility(View.VISIBLE);
                holder.blockedPayText.setOnClickListener(holder.clickListener);
                holder.blockedQuestionHeading.setText(context.getString(R.string.new_query));
                holder.blockedPayText.setText(String.format("%s %s %d %s", context.getString(R.string.str_pay),
                        context.getString(R.string.rupee_symbol), PricingConfig.getInstance().getNewQuestionPrice(),
                        context.getString(R.string.to_ask)));
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setOnClickListener(holder.clickListener);
            } else {
                holder.blockedContentLayout.setVisibility(View.GONE);
            }
        }

        // The question text is cut to answered_question_character_limit characters with an
        // ellipsis.
        String origQuestion = AppUtils.truncateWithEllipsis(DataCache.questions.get(position).getQuestionText(),
                context.getResources().getInteger(R.integer.answered_question_character_limit));
        holder.originalQuestionText.setText(origQuestion);

        holder.headerTimeText.setText(AppUtils.getTimeAgoText(DataCache.questions.get(position).getUpdatedAt()));

        // This profession label may be replaced by the doctor's designation once showDoctorDetails
        // runs for the last sender.
        holder.descriptionText.setText(AppUtils.getProfessionLabel(DataCache.questions.get(position)
                .getText(), DataCache.questions.get(position).getCategory()));

        // A conversation with exactly one message hides the last-message row; any other count,
        // zero included, shows it.
        if(conversation.getMessages().size() == 1){
            holder.lastMessageLayout.setVisibility(View.GONE);
        }
        else{
            // Replies not sent by the current user are drawn in BL2. With no message at all the
            // row says so below.
            if(conversation.getLastMessage() != null && !conversation.getLastMessage().getSenderId().equals(ParseApi.getCurrentUserId())){
                holder.lastMessageText.setTextColor(context.getResources().getColor(R.color.BL2));
            }
            holder.lastMessageLayout.setVisibility(View.VISIBLE);
        }

        // Every tappable area routes to the holder's shared clickListener, which picks the action
        // from the view that was clicked.
        holder.requestLayout.setOnClickListener(holder.clickListener);
        holder.voiceRequestLayout.setOnClickListener(holder.clickListener);

        holder.questionLayout.setOnClickListener(holder.clickListener);
        holder.lastMessageLayout.setOnClickListener(holder.clickListener);
        holder.answerButton.setOnClickListener(holder.clickListener);

        holder.detailsButton.setOnClickListener(holder.clickListener);
        holder.prescriptionButton.setOnClickListener(holder.clickListener);

        // Every question's detail must be a DoctorQuestionDetail, or this cast throws. The
        // prescription entry is drawn active only when there is at least one report file; a null
        // or empty list greys out both icon and text in BL5.
        if (((DoctorQuestionDetail) DataCache.questions.get(position).getDetail()).getReportFiles() != null &&
                ((DoctorQuestionDetail) DataCache.questions.get(position).getDetail()).getReportFiles().size() != 0) {
            holder.prescriptionText.setTextColor(context.getResources().getColor(R.color.BL3));
            holder.prescriptionIcon.setTextColor(context.getResources().getColor(R.color.primary_color));
        } else {
            holder.prescriptionIcon.setTextColor(context.getResources().getColor(R.color.BL5));
            holder.prescriptionText.setTextColor(context.getResources().getColor(R.color.BL5));
        }

        // A null last message leads to the No replies yet text further down.
        final Message message = conversation.getLastMessage();

        if (message != null) {
            // With no doctor the name stays empty, so the line starts with " : " before the
            // snippet.
            String name = "";
            if (conversation.getDoctor() != null) {
                name = conversation.getDoctor().getName();
            }

            // The doctor's name is shown at once. A successful user lookup below replaces it with
            // showResponder's prefix.
            showMessageText(name, holder.lastMessageText, message);

            final String senderId = message.getSenderId();
            // A sender missing from ParseManager is fetched. The callbacks run later and write
            // into this same holder, unless it has been bound to another row by then.
            final ParseUser user = ParseManager.getUser(senderId);
            if (user == null) {
                // fetch the user
                ParseQuery<ParseUser> query = ParseUser.getQuery();
                // The doc pointer is fetched along with the user because showDoctorDetails reads
                // it.
                query.include("doc");
                // The first attempt reads only the local datastore, so a user never pinned there
                // fails or lacks doc and falls through to the server query.
                query.fromLocalDatastore();
                query.getInBackground(senderId, new GetCallback<ParseUser>() {
                    @Override
                    public void done(ParseUser fetchedUser, ParseException e) {
                        // Falls back to a second lookup when the first reports an error or
                        // get("doc") is null. If the second also errs, nothing changes and the row
                        // keeps the text set above.
                        if (e != null || fetchedUser.get("doc") == null) {
                            // retry the lookup without the extra query option
                            ParseQuery<ParseUser> query = ParseUser.getQuery();
                            query.include("doc");
                            query.getInBackground(senderId, new GetCallback<ParseUser>() {
                                @Override
                                public void done(ParseUser refreshedUser, ParseException e) {
                                    // On success the user is cached in ParseManager for later
                                    // binds and pinned locally, so the local query above can find
                                    // it next time.
                                    if (e == null) {
                                        ParseManager.putUser(refreshedUser);
                                        refreshedUser.pinInBackground();
                                        // The holder may have been rebound to another row while
                                        // the query ran; comparing the tag with this bind's
                                        // position stops stale results from overwriting it.
                                        if (holder.itemView.getTag().equals(position)) {
                                            showDoctorDetails(refreshedUser, holder.descriptionText);
                                            showResponder(refreshedUser, holder.lastMessageText, message);
                                        }
                                    }
                                }
                            });
                        } else {
                            // A local hit is cached in ParseManager only; it is already in the
                            // datastore.
                            ParseManager.putUser(fetchedUser);
                            if (holder.itemView.getTag().equals(position)) {
                                showDoctorDetails(fetchedUser, holder.descriptionText);
                                showResponder(fetchedUser, holder.lastMessageText, message);
                            }
                        }
                    }
                });
            } else {
                // A cached user is drawn at once, with no tag check needed because this runs
                // inside the bind.
                showDoctorDetails(user, holder.descriptionText);
                showResponder(user, holder.lastMessageText, message);
            }

        } else {
            holder.lastMessageText.setText("No replies yet");
        }

        // timeText is set only when the last message has a creation date.
        if(conversation.getLastMessage() != null && conversation.getLastMessage().getCreatedAt() != null)
            holder.timeText.setText(AppUtils.getTimeAgoText(conversation.getLastMessage().getCreatedAt()));
    }

    /**
     * Puts the designation and years in practice into descriptionText and makes it open the
     * doctor's profile. Does nothing when get("doc") is null.
     */
    private void showDoctorDetails(final ParseUser user, TextViewLight descriptionText) {
        // get("doc") is read before any null check on user, so user must be non-null here.
        final ParseObject doctor = (ParseObject) user.get("doc");
        if (doctor != null && user != null) {
            String designation = doctor.getString("designation");
            Date practicingSince = (Date)doctor.get("practicing");
            // Zero years is shown as 1. For example, getYearsSince returning 0 gives "1 Year", and
            // returning 5 gives "5 Years".
            long years = AppUtils.getYearsSince(practicingSince) == 0 ? 1 : AppUtils.getYearsSince(practicingSince);

            // Without a practicing date the designation is shown alone, with no years suffix.
            if (practicingSince != null)
                designation = designation + ", " + years + String.format(" Year%s", years == 1 ? "" : "s");

            // Designation text that is empty, or exactly the word null, leaves descriptionText and
            // its click listener as they were.
            if (!TextUtils.isEmpty(designation) && !"null".equals(designation)) {
                descriptionText.setText(designation);
                descriptionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // open doctor view panel
                        Intent intent = new Intent(context, ActivityProfessionalProfile.class);
                        // The Doctor built from this user is passed as the "user" extra, so Doctor
                        // must be a type Intent extras can carry.
                        intent.putExtra("user", new Doctor(user));
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * The prefix is "Me" for the current user, otherwise getString("name"), or "Doctor" when that is null.
     */
    private void showResponder(ParseUser user, TextView lastMessageText, Message message) {
        String prefix = "Me";
        if (user != ParseApi.getCurrentUser()) {
            prefix = user.getString("name");
            if (prefix == null) {
                prefix = "Doctor";
            }
        }
        // The chosen prefix replaces the doctor's name that the bind wrote first.
        showMessageText(prefix, lastMessageText, message);
    }

    /**
     * Writes "name : snippet" into textview, with the message body cut to answer_character_limit
     * characters. The name first goes through Html.fromHtml, so any markup in it is reduced to
     * text.
     */
    private void showMessageText(String name, TextView textview, Message message) {
        String conversationSnippet = AppUtils.truncateWithEllipsis(message.getTextBody(),
                context.getResources().getInteger(R.integer.answer_character_limit));
        String preText;
        if (message.getSenderId().equals(ParseApi.getCurrentUserId())) {
            // Lines the current user sent are shown as plain text, not parsed as HTML.
            preText = String.format("%s : %s", Html.fromHtml(name), conversationSnippet);
            textview.setText(preText);
        } else {
            // Lines from anyone else are wrapped in bold tags and parsed as HTML. For example,
            // name "Dr A" and body "Hi" become "<b>Dr A : Hi</b>" and show in bold.
            preText = String.format("<b>" + "%s : %s" + "</b>", Html.fromHtml(name), conversationSnippet);
            textview.setText(Html.fromHtml(preText));
        }
    }

}
