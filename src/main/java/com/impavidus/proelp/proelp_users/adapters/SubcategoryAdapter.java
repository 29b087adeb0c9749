/*
 * Shows specialty items as RecyclerView cells with an icon-font glyph and a name. Each bind writes
 * the position into the holder and tags both the cell and its icon with the holder, so the shared
 * SubcategoryClickListener can recover position and name and pass them to the TitledCallback.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import java.util.List;
import java.util.regex.Pattern;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.interfaces.TitledCallback;
import main.java.com.impavidus.proelp.proelp_users.fragments.SubCategoryFragment;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.model.general.SpecialtyItem;

public class SubcategoryAdapter extends RecyclerView.Adapter {
    private Context context;
    TitledCallback listener;
    private List<SpecialtyItem> items;
    private View.OnClickListener clickListener = new SubcategoryClickListener(this);
    Tracker tracker = PEApplication.getTracker();
    /**
     * The fragment is stored as a TitledCallback, so it must implement that interface.
     */
    public SubcategoryAdapter(Context context, List<SpecialtyItem> items, SubCategoryFragment listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    public SubcategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subcategory, parent, false);
        return new SubcategoryViewHolder(itemview);
    }

    public void bindHolder(SubcategoryViewHolder holder, int position) {
        SpecialtyItem item = items.get(position);
        String name = item.getName();
        String icon = item.getIcon();
        holder.position = position;
        // The icon string is passed through AppUtils.getLocalizedString before display; the raw
        // string still decides the size below.
        holder.icon.setText(AppUtils.getLocalizedString(context, icon));
        if (icon.contains(".")) {
            // Pattern.quote is needed because split takes a regex, where a bare dot matches any
            // character.
            String[] array = icon.split(Pattern.quote("."));
            // A dotted icon shrinks with its part count n to (base / (n + 2)) * 2 px in integer
            // math: a 60 px base and "a.b" give 60 / 4 * 2 = 30 px.
            holder.icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.getResources().getDimensionPixelSize(R.dimen.subcategory_cell_text_size) / (array.length + 2)) * 2);
        } else {
            holder.icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.subcategory_cell_text_size));
        }
        holder.name.setText(name);

        holder.itemView.setTag(holder);
        holder.icon.setTag(holder);

        holder.itemView.setOnClickListener(clickListener);
        holder.icon.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((SubcategoryViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }
}
