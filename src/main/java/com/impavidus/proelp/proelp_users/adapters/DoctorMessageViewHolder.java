/*
 * View holder for a message row that carries a doctor card with chat and video rate buttons, used
 * by MessageAdapter for view type 4. It looks up every child view once. MessageAdapter fills them
 * on bind, tags the chat and video buttons with the Message and sets this holder as their click
 * listener. onClick then routes by view id to the MessageActionListener.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;

public class DoctorMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextViewRegular contentText;
    public TextViewLight sendTimeText;
    public FrameLayout rootLayout;
    /**
     * Set by MessageAdapter on each bind and reported by onLongClick; until the first bind it is
     * null, and the listener receives null.
     */
    public Message message;

    final public MessageActionListener listener;

    public LinearLayout belowMessageLayout;
    public RelativeLayout doctorProfileLayout;
    public ImageView doctorImage;
    public TextViewRegular doctorNameText;
    public TextViewRegular doctorDesignationText;
    public LinearLayout chatButton;
    public TextViewRegular chatRateText;
    public LinearLayout videoButton;
    public TextViewRegular  videoRateText;


    public DoctorMessageViewHolder(View itemView, MessageActionListener listener) {
        super(itemView);
        contentText = (TextViewRegular) itemView.findViewById(R.id.msgContent);
        sendTimeText = (TextViewLight) itemView.findViewById(R.id.sendTime);
        rootLayout = (FrameLayout) itemView.findViewById(R.id.rootLayout);

        this.listener = listener;

        belowMessageLayout = (LinearLayout) itemView.findViewById(R.id.layout_below_message);
        doctorProfileLayout = (RelativeLayout) itemView.findViewById(R.id.layout_doctor_profile);
        doctorImage = (ImageView) itemView.findViewById(R.id.img_doctor_profile);
        doctorNameText = (TextViewRegular) itemView.findViewById(R.id.txt_doctor_name);
        doctorDesignationText = (TextViewRegular) itemView.findViewById(R.id.txt_doctor_designation);
        chatButton = (LinearLayout) itemView.findViewById(R.id.chat_button);
        chatRateText = (TextViewRegular) itemView.findViewById(R.id.txt_chat_rate);
        videoButton = (LinearLayout) itemView.findViewById(R.id.video_button);
        videoRateText = (TextViewRegular) itemView.findViewById(R.id.txt_video_rate);

        // The whole row uses this holder for both kinds of click; the button listeners are
        // attached separately during bind.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each button carries its own Message as its tag, so the listener gets the message of the
        // button that was clicked.
        switch (v.getId()) {
            case R.id.chat_button:
                listener.onChatClick((Message) v.getTag());
                break;
            case R.id.audio_button:
                listener.onAudioClick((Message) v.getTag());
                break;
            case R.id.video_button:
                listener.onVideoClick((Message) v.getTag());
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns the listener's answer, so the listener decides whether the long press is
        // consumed.
        return listener.onMessageLongClick(message);
    }
}
