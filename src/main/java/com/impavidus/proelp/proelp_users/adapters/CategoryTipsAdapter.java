/*
 * Shows an array of blog posts as a RecyclerView list of category tiles, each with the post title
 * and an image loaded by Glide. onCreateViewHolder and onBindViewHolder only delegate to
 * createHolder and bindHolder, and bindHolder attaches a fresh CategoryClickListener to the title,
 * which reads this adapter's context and tracker.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.model.general.BlogPost;

public class CategoryTipsAdapter extends RecyclerView.Adapter {

    Context context;
    private BlogPost[] tips = null;
    /**
     * Fetched once when the adapter is built; package access lets CategoryClickListener send
     * events through it.
     */
    Tracker tracker = PEApplication.getTracker();
    public CategoryTipsAdapter(Context context, BlogPost[] tips) {
        this.context = context;
        this.tips = tips;
    }


    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_tips, parent, false);
        return new CategoryViewHolder(itemview);
    }

    public void bindHolder(CategoryViewHolder holder, int position) {
        final BlogPost item = (BlogPost) getItem(position);
        String title = item.getTitle();
        holder.position = position;
        holder.category.setText(title);

        // The post's image resource id serves both as the placeholder while the URL loads and as
        // the fallback if loading fails.
        Glide.with(context)
                .load(item.getImageUrl())
                .placeholder(item.getImageResId())
                .centerCrop()
                .error(item.getImageResId())
                .into(holder.image);

        holder.category.setOnClickListener(new CategoryClickListener(this, title, position));
    }

    public Object getItem(int position) {
        return tips[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so row 3 has id 3.
        return position;
    }

    @Override
    public int getItemCount() {
        return tips.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter sees comes from createHolder.
        this.bindHolder((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }
}
