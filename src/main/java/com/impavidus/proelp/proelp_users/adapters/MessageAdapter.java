/*
 * Binds one conversation to a RecyclerView whose rows mix date headers and messages. A parallel
 * list of MessageSection entries, one per row, says whether a row is a date and gives the offset
 * subtracted from the row position to find its message. getItemViewType uses that list and the
 * sender id to pick own, other, date or doctor-card rows. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it, starting a background doctor fetch for doctor-card rows.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityProfessionalProfile;
import main.java.com.impavidus.proelp.proelp_users.app.CrashLogger;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final MessageActionListener listener;
    private Conversation conversation;
    /**
     * Read by the doctor callbacks for Glide loads and for the profile intent.
     */
    Context context;
    final Tracker tracker;
    /**
     * Holds one entry per row position; it is read by index in getItemViewType and
     * onBindViewHolder, and its last offset sets getItemCount.
     */
    private ArrayList<MessageSection> sections;
    private boolean isGroup;

    public MessageAdapter(Context ctx,
                          Conversation conversation,
                          MessageActionListener listener,
                          ArrayList<MessageSection> sections) {
        this.conversation = conversation;
        this.isGroup = conversation.getTags().size() > 2;
        this.context = ctx;
        this.listener = listener;
        this.sections = sections;

        this.tracker = PEApplication.getTracker();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // Types 1 and 2 share MessageViewHolder and differ only in layout; every type other than
        // 1, 2 and 3 gets the doctor-card holder.
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_message_right, parent, false);

            holder = new MessageViewHolder(v, listener);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_message_left, parent, false);
            holder = new MessageViewHolder(v, listener);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
            holder = new DateViewHolder(this, v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_message_with_doctor, parent, false);
            holder = new DoctorMessageViewHolder(v, listener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 3) {
            DateViewHolder h = (DateViewHolder) holder;

            // A date header shows the date of the message after it: a header at position 0 with
            // offset 1 gives index 0 - 1 + 1 = 0, the same message shown by the row at position 1
            // with offset 1.
            String date = CommonUtils.formatDate(conversation.getMessages().get(position-sections.get(position).getMessageOffset()+1).getCreatedAt(), "dd MMM yyyy");

            h.dateText.setText(date.toUpperCase());
            CrashLogger.logVerbose("ActivitySinchMessaging", "onBindViewHolder() called with date : " + date);
        } else if (getItemViewType(position) == 4) {
            DoctorMessageViewHolder h = (DoctorMessageViewHolder) holder;
            // The message index is the position minus that row's offset; for example, position 4
            // with offset 2 reads message 2.
            Message message = conversation.getMessages().get(position-sections.get(position).getMessageOffset());
            h.message = message;

            // The body is parsed as HTML, so markup in the text is rendered. The ten &#160;
            // entities pad the end with non-breaking spaces, which do not collapse.
            h.contentText.setText(Html.fromHtml(message.getTextBody() + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
            h.sendTimeText.setText(CommonUtils.formatDate(message.getCreatedAt(), "hh:mm"));

            String senderId = message.getSenderId();

            // The holder's onClick reads this tag to know which message was tapped.
            h.chatButton.setTag(message);
            h.chatButton.setOnClickListener(h);
            // The rate label is the rupee symbol string followed directly by the number, with no
            // space between them.
            h.chatRateText.setText(String.format("%s%s", context.getResources().getString(R.string.rupee_symbol), String.valueOf(CommonUtils.computeFirstSetValue())));

            h.videoButton.setTag(message);
            h.videoButton.setOnClickListener(h);
            h.videoRateText.setText(String.format("%s%s", context.getResources().getString(R.string.rupee_symbol), String.valueOf(CommonUtils.computeSecondSetValue())));

            // The fetch runs in the background, and the callback writes into these views when it
            // returns.
            loadDoctor(senderId, h.doctorProfileLayout, h.doctorImage, h.doctorNameText, h.doctorDesignationText);
        } else {
            MessageViewHolder h = (MessageViewHolder) holder;
            Message message = conversation.getMessages().get(position-sections.get(position).getMessageOffset());
            h.message = message;
            // Uses the same HTML parsing and padding as the doctor-card branch.
            h.contentText.setText(Html.fromHtml(message.getTextBody() + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));


            h.sendTimeText.setText(CommonUtils.formatDate(message.getCreatedAt(), "hh:mm"));
        }


    }


    /**
     * Called by both profile click listeners after a doctor fetch succeeds.
     */
    void openDoctorProfile(Doctor doctor) {
        Intent intent = new Intent(context, ActivityProfessionalProfile.class);
        intent.putExtra("user", doctor);
        context.startActivity(intent);
    }

    /**
     * Fetches the doctor by id and fills the card in DoctorCardFetchCallback. On an error that
     * callback makes exactly one more attempt.
     */
    private void loadDoctor(String doctorId, RelativeLayout doctorProfileLayout, ImageView doctorImage, TextViewRegular doctorNameText, TextViewRegular doctorDesignationText) {
        ParseQuery<ParseUser> q = ParseUser.getQuery();
        q.include("doc");
        // The first attempt reads only the local datastore; a miss there makes
        // DoctorCardFetchCallback query again without this restriction.
        q.fromLocalDatastore();
        q.getInBackground(doctorId, new DoctorCardFetchCallback(this, doctorImage, doctorNameText, doctorDesignationText, doctorProfileLayout, doctorId));
    }

    // 1: own message, 2: other's message, 3: date header, 4: message with doctor card
    @Override
    public int getItemViewType(int position) {

        if (position < sections.size()) {
            if(sections.get(position).isDate()) {
                return 3;
            } else {
                String senderId = conversation.getMessages().get(position-sections.get(position).getMessageOffset()).getSenderId();
                // A message counts as the user's own when its sender id matches the current Parse
                // user's object id.
                if (senderId.equals(ParseApi.getCurrentUser().getObjectId())) {
                    return 1;
                } else {
                    // With more than two conversation tags, other people's messages get the doctor
                    // card; otherwise they use the plain left layout.
                    if(conversation.getTags().size() > 2) return  4;
                    else return 2;
                }
            }
        } else {
            // Rows past the end of the sections list are treated as another user's message.
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        int count = conversation.getMessages().size();
        // Rows are the messages plus the last section's offset, so 5 messages with a last offset
        // of 2 give 7 rows. An empty sections list throws IndexOutOfBoundsException.
        return count+sections.get(sections.size()-1).getMessageOffset();
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        // Redraws all rows. setSections does not, so call it before setConversation when both
        // change.
        notifyDataSetChanged();
    }

    public void setSections(ArrayList<MessageSection> sections) {
        // No refresh happens here; the new offsets take effect at the next notify.
        this.sections = sections;
    }

}
