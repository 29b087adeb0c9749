/*
 * Holds the date header row of the message list: it looks up the txt_date text once, and
 * MessageAdapter writes the upper-cased date into dateText each time it binds the row.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

class DateViewHolder extends RecyclerView.ViewHolder {

    public TextViewRegular dateText;
    final MessageAdapter adapter;

    public DateViewHolder(MessageAdapter messageAdapter, View itemView) {
        super(itemView);
        adapter = messageAdapter;
        dateText = (TextViewRegular) itemView.findViewById(R.id.txt_date);
    }
}
