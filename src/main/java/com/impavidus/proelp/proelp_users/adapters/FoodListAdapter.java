/*
 * ListView adapter for food entries, each shown as a row with a label, calories and unit, with
 * filtering by label. A filter run replaces the displayed array, and a tap on a row goes through
 * FoodClickListener to the HealthCallbacks screen given at construction.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityFitnessDetail;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.interfaces.HealthCallbacks;
import main.java.com.impavidus.proelp.proelp_users.model.health.MeasurementEntry;

public class FoodListAdapter extends BaseAdapter implements Filterable {

    /**
     * items is what is displayed and is replaced by each filter run; allItems keeps the full
     * array given at construction and is the set every filter searches.
     */
    MeasurementEntry[] items;
    MeasurementEntry[] allItems;
    HealthCallbacks listener;
    private LayoutInflater inflater;
    Context context;
    private Tracker tracker = PEApplication.getTracker();
    private Filter filter;
    String label;

    public FoodListAdapter(Context context, MeasurementEntry[] items, ActivityFitnessDetail activityFitnessDetail, String label) {
        this.context = context;
        this.items = items;
        // Both fields start as the same array reference, so the unfiltered list is kept even after
        // a filter replaces items.
        allItems = this.items;
        this.label = label;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The activity passed in is kept as the HealthCallbacks target for row clicks.
        listener = activityFitnessDetail;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it changes when a filter changes the displayed array.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MeasurementEntry item = (MeasurementEntry) getItem(position);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FoodViewHolder holder;
        // A new row is inflated only when there is no recycled view to reuse. Its child views are
        // looked up once and kept in a FoodViewHolder stored as the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_food_list, parent, false);
            holder = new FoodViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.food_name);
            holder.calories = (TextViewMedium) convertView.findViewById(R.id.calorie_in_food);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.food);
            holder.quantity = (TextViewMedium) convertView.findViewById(R.id.qty);
            convertView.setTag(holder);
        } else {
            holder = (FoodViewHolder) convertView.getTag();
        }

        holder.name.setText(item.getLabel());
        // The unit suffix is appended with no space, so a value of 52 shows as "52Cal".
        holder.calories.setText(item.getValue() + "Cal");
        holder.quantity.setText(item.getUnit());
        // A new listener is attached on every bind because recycled rows must report their current
        // position and entry, not those of the row they last showed.
        holder.container.setOnClickListener(new FoodClickListener(this, position, item));

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Each call creates a fresh FoodFilter, and each filter reads allItems and writes items on
        // this adapter.
        filter = new FoodFilter(this);

        return filter;
    }

}
