/*
 * PrescriptionAdapter fills name and date and hooks the open-file listener to viewButton at each
 * bind. The casts require item_prescription to use the matching custom view types for these ids.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

/**
 * Views of one uploaded-file row, looked up once.
 */
class PrescriptionViewHolder extends RecyclerView.ViewHolder {
    TextViewRegular name;
    TextViewLight date;
    /**
     * A plain View is enough, since only a click listener is set on it.
     */
    View viewButton;

    PrescriptionViewHolder(View itemView) {
        super(itemView);
        name = (TextViewRegular) itemView.findViewById(R.id.prescription_name);
        date = (TextViewLight) itemView.findViewById(R.id.prescription_date);
        viewButton = itemView.findViewById(R.id.prescription_view);
    }
}
