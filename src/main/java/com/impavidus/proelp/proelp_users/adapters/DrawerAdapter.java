/*
 * Builds the rows of a navigation drawer list from two parallel arrays. Each row gets its glyph,
 * its title and highlight colours, plus a DrawerItemClickListener carrying the row's index.
 * setSelectedPosition redraws every row so the old highlight clears. callbacks and recyclerViewId
 * are package-private because that listener reads them to report taps.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.interfaces.NavigationDrawerCallbacks;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

/**
 * One drawer list: an icon glyph and a title per row, titles and icon names paired by index.
 * The selected row is highlighted; a tap is reported with this list's id and the row.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerViewHolder> {
    private final Context context;
    private final String[] titles;
    /**
     * Must have at least as many entries as titles: getItemCount uses titles.length, and binding
     * indexes both arrays by position.
     */
    private final String[] iconNames;
    final NavigationDrawerCallbacks callbacks;
    final int recyclerViewId;
    /**
     * Row 0 is highlighted until a selection is set.
     */
    private int selectedPosition = 0;

    public DrawerAdapter(Context context, String[] titles, String[] iconNames, NavigationDrawerCallbacks callbacks, int recyclerViewId) {
        this.context = context;
        this.titles = titles;
        this.iconNames = iconNames;
        this.callbacks = callbacks;
        this.recyclerViewId = recyclerViewId;
    }

    /**
     * -1 highlights no row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is needed because both the previously and the newly selected rows must
        // rebind; any index outside the rows matches none.
        notifyDataSetChanged();
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false);
        return new DrawerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        // Each icon entry is a key passed to getLocalizedString, not the shown text itself.
        holder.icon.setText(AppUtils.getLocalizedString(context, iconNames[position]));
        holder.title.setText(titles[position]);
        if (position == selectedPosition) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.primary_green_tint_1));
            holder.icon.setTextColor(context.getResources().getColor(R.color.primary_color));
            holder.title.setTextColor(context.getResources().getColor(R.color.primary_color));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.icon.setTextColor(context.getResources().getColor(R.color.BL3));
            holder.title.setTextColor(context.getResources().getColor(R.color.BL2));
        }
        // A new listener on every bind captures the current position, so a recycled holder reports
        // the row it now shows.
        holder.itemView.setOnClickListener(new DrawerItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
