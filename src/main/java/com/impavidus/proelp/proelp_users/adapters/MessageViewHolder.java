/*
 * View holder for a plain message bubble, used by MessageAdapter for view types 1 and 2. It
 * forwards taps and long presses on the whole row to the MessageActionListener, along with the
 * Message bound last.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;

public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

    public TextViewRegular contentText;
    public TextViewLight sendTimeText;
    public FrameLayout rootLayout;
    /**
     * Assigned by MessageAdapter on each bind; it is null until the first bind.
     */
    public Message message;
    public final MessageActionListener listener;

    @Override
    public void onClick(View v) {
        listener.onMessageClick(message);
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener's boolean decides whether the long press is consumed.
        return listener.onMessageLongClick(message);
    }

    public MessageViewHolder(View itemView, MessageActionListener listener) {
        super(itemView);
        contentText = (TextViewRegular) itemView.findViewById(R.id.msgContent);
        sendTimeText = (TextViewLight) itemView.findViewById(R.id.sendTime);
        rootLayout = (FrameLayout) itemView.findViewById(R.id.rootLayout);

        this.listener = listener;

        // The listeners go on the whole item view, so a tap anywhere on the row counts.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }
}
