/*
 * RecyclerView holder for one category row: the constructor looks up the row's title text view and
 * image view once, so binding code can set them without searching the layout again.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;

public class CategoryViewHolder extends RecyclerView.ViewHolder{

    TextViewMedium category;
    ImageView image;
    public int position;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        category = (TextViewMedium) itemView
                .findViewById(R.id.category);
        image = (ImageView)itemView.findViewById(R.id.images);
    }
}
