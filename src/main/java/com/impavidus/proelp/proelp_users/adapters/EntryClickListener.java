/*
 * Forwards a tap on a water entry to the WaterAdapter's callback, passing the row position and the
 * holder's time and volume views, all fixed when the listener is built.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

class EntryClickListener implements View.OnClickListener {
    final WaterAdapter outer;
    final BottleViewHolder entry;
    final int position;
    EntryClickListener(WaterAdapter outer, int position, BottleViewHolder entry) {
        this.outer = outer;
        this.position = position;
        this.entry = entry;
    }
    @Override
    public void onClick(View view) {
        outer.callback.onEntrySelected(position, entry.time, entry.volume);
    }
}
