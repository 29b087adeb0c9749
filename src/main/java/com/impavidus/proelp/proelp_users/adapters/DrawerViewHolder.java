/*
 * DrawerAdapter sets text and colours on these two fields at every bind. The casts require
 * item_drawer to hold a FlatIconTextView and a TextViewRegular under these ids.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

/**
 * Views of one drawer row, looked up once.
 */
class DrawerViewHolder extends RecyclerView.ViewHolder {
    FlatIconTextView icon;
    TextViewRegular title;

    DrawerViewHolder(View itemView) {
        super(itemView);
        icon = (FlatIconTextView) itemView.findViewById(R.id.drawer_item_icon);
        title = (TextViewRegular) itemView.findViewById(R.id.drawer_item_title);
    }
}
