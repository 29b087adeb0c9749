/*
 * Holds the views of one water-bottle grid cell, looked up once from the row view: the time and
 * volume labels, the bottle icon and the item layout, which EntryClickListener and
 * SlideOutDialogClickListener read.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;

public class BottleViewHolder extends RecyclerView.ViewHolder {
    TextViewMedium time;
    FlatIconTextView bottle;
    RelativeLayout layout;
    TextViewMedium volume;
    List<String> volumes = new ArrayList<>();

    public BottleViewHolder(View v) {
        super(v);
        this.time = (TextViewMedium) v.findViewById(R.id.grid_time);
        this.bottle = (FlatIconTextView) v.findViewById(R.id.bottle);
        this.layout = (RelativeLayout) v.findViewById(R.id.item_layout);
        this.volume = (TextViewMedium) v.findViewById(R.id.ml);
        // Fills volumes with five labels, 100ml, 200ml, 300ml, 400ml and 500ml, in steps of 100.
        for (int i = 100; i <= 500; i += 100) {
            volumes.add(i + "ml");
        }

    }
}
