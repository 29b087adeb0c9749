package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;

/**
 * Holds the child views of one food row, so that findViewById runs once per inflated row instead
 * of on every bind.
 */
class FoodViewHolder {
    RelativeLayout container;
    TextView name;
    TextViewMedium calories;
    TextViewMedium quantity;
    final FoodListAdapter adapter;

    FoodViewHolder(FoodListAdapter adapter) {
        this.adapter = adapter;
    }
}
