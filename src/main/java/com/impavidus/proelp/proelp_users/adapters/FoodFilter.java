/*
 * Filters FoodListAdapter entries by their label, using a case-insensitive substring match against
 * the full list, and publishes the matches as the adapter's displayed array.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.widget.Filter;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.model.health.MeasurementEntry;

class FoodFilter extends Filter {
    final FoodListAdapter adapter;

    FoodFilter(FoodListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults returnResults = new FilterResults();
        if (constraint != null && constraint.length() != 0) {
            ArrayList<MeasurementEntry> filtered = new ArrayList<>();
            for (MeasurementEntry item : adapter.allItems) {
                // Null entries are skipped. Label and query are upper-cased, so the query "app"
                // matches the label "Apple".
                if (item != null && item.getLabel().toUpperCase()
                        .contains(constraint.toString().toUpperCase())) {
                    filtered.add(item);
                }
            }
            returnResults.values = filtered;
            returnResults.count = filtered.size();
        } else {
            // A null or empty query returns the full array itself rather than a copy, so every
            // entry is shown again.
            returnResults.values = adapter.allItems;
            returnResults.count = adapter.allItems.length;
        }
        return returnResults;
    }

    @Override
    protected void publishResults(CharSequence arg0, FilterResults results) {
        // With zero results, items is left as it was and the adapter is only invalidated.
        if (results.count == 0) {
            adapter.notifyDataSetInvalidated();
        } else {
            // The result type tells the two cases apart: an ArrayList holds the matches and is
            // copied into a new array of exactly count entries, while an array is the unfiltered
            // allItems and is assigned directly.
            if (results.values.getClass()
                    .equals(new ArrayList<MeasurementEntry>().getClass())) {
                adapter.items = new MeasurementEntry[results.count];
                ((ArrayList<MeasurementEntry>) results.values).toArray(adapter.items);
            } else if (results.values.getClass()
                    .equals(adapter.items.getClass())) {
                adapter.items = (MeasurementEntry[]) results.values;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
