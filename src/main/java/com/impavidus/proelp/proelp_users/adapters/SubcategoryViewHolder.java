/*
 * Looks up a subcategory cell's icon and name views once per inflated cell.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

public class SubcategoryViewHolder extends RecyclerView.ViewHolder {
    public FlatIconTextView icon;
    public TextViewRegular name;
    /**
     * Set by SubcategoryAdapter on every bind and read by SubcategoryClickListener, so it holds
     * the position last bound to this holder.
     */
    public int position;
    public SubcategoryViewHolder(View itemView){
        super(itemView);
        this.icon = (FlatIconTextView)itemView.findViewById(R.id.catIcon);
        this.name = (TextViewRegular)itemView.findViewById(R.id.catName);
    }
}
