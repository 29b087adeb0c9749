package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityWaterAlarm;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.model.general.LimitedText;

/**
 * The day's water entries from DataCache.contacts: time and volume per row. A tap lets the water
 * screen edit the entry, a long press asks before deleting it.
 */
public class WaterAdapter extends RecyclerView.Adapter<BottleViewHolder> {
    final Context context;
    final ActivityWaterAlarm callback;

    public WaterAdapter(ActivityWaterAlarm activity) {
        this.context = activity;
        this.callback = activity;
    }

    @Override
    public BottleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_water_bottle, parent, false);
        return new BottleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BottleViewHolder holder, int position) {
        LimitedText entry = DataCache.contacts.get(position);
        holder.time.setText(entry.getText());
        // No space: SaveWaterAmountClickListener splits the text at "m".
        holder.volume.setText(entry.getLimit() + "ml");
        holder.itemView.setOnClickListener(new EntryClickListener(this, position, holder));
        holder.itemView.setOnLongClickListener(new DeleteWaterEntryLongClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return DataCache.contacts.size();
    }
}
