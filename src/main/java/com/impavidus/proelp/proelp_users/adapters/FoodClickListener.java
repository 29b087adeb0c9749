/*
 * Click handler for one food row. It captures the row position and entry when the row is bound,
 * and on a tap passes both, with the adapter's label, to the adapter's HealthCallbacks listener.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.model.health.MeasurementEntry;

class FoodClickListener implements View.OnClickListener {
    final FoodListAdapter adapter;
    /**
     * This is the position in the adapter's current items array when the row was bound. After
     * filtering, it is not the item's index in the full list.
     */
    final int position;
    final MeasurementEntry item;

    FoodClickListener(FoodListAdapter adapter, int position, MeasurementEntry item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    public void onClick(View v){
        adapter.listener.onHealthItemChosen(position, item,adapter.label);
    }
}
