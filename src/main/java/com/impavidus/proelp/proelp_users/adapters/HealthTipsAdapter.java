/*
 * Backs a list of health articles with a BaseAdapter. getView reuses rows through a
 * HealthTipViewHolder kept in the view tag, shows the play button only for articles with a video
 * link, loads the image with Glide and tags the title, image and play button with the article for
 * the shared HealthTipsClickListener. It then decodes the article's drawable resource and, when
 * that succeeds, has Palette pick colours asynchronously for TipPaletteListener to apply to the
 * title.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.model.health.HealthArticle;

public class HealthTipsAdapter extends BaseAdapter {

    Context context;
    private HealthArticle[] tips = null;
    private LayoutInflater inflater = null;
    /**
     * One listener serves every row, since it reads the article from the clicked view's tag.
     */
    private View.OnClickListener clickListener = new HealthTipsClickListener(this);
    Tracker tracker = PEApplication.getTracker();

    public HealthTipsAdapter(Context context, HealthArticle[] tips) {
        this.context = context;
        this.tips = tips;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return tips.length;
    }

    public Object getItem(int position) {
        return tips[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final HealthArticle rowItem = (HealthArticle) getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        HealthTipViewHolder holder = null;
        // A new row is inflated and its holder built only when the list has no view to recycle.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_health_tips, parent, false);
            holder = new HealthTipViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.tipsImage);
            holder.title = (TextView) convertView.findViewById(R.id.tipsTitle);
            holder.playButton = (ImageButton) convertView.findViewById(R.id.play_btn);
            convertView.setTag(holder);
        } else {
            holder = (HealthTipViewHolder) convertView.getTag();
        }

        // An empty video link hides the play button. The link must not be null.
        if (rowItem.getVideoLink().isEmpty()) {
            holder.playButton.setVisibility(View.GONE);
        } else {
            holder.playButton.setVisibility(View.VISIBLE);
        }
        Log.d("AdapterTips", "getView() called with: position = [" + position + "], rowitem = [" + rowItem + "]");

        // rowItem.getId() is used as a drawable resource id, both as placeholder and as error
        // image.
        Glide.with(context)
                .load(rowItem.getImageUrl())
                .placeholder(rowItem.getId())
                .centerCrop()
                .error(rowItem.getId())
                .into(holder.image);

        holder.title.setText(rowItem.getTitle());

        // Tags are reset on every call so a recycled row's views point at the article now shown.
        holder.image.setTag(rowItem);
        holder.playButton.setTag(rowItem);
        holder.title.setTag(rowItem);

        holder.playButton.setOnClickListener(clickListener);
        holder.image.setOnClickListener(clickListener);
        holder.title.setOnClickListener(clickListener);

        // decodeResource returns null when the resource cannot be decoded as a bitmap, and then no
        // palette is generated.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), rowItem.getId());

        final TipPaletteListener listener = new TipPaletteListener(this, holder);
        if (bitmap != null && !bitmap.isRecycled()) {
            // generate runs off the main thread and reports to the listener later.
            Palette.from(bitmap)
                    .generate(listener);
        }
        return convertView;
    }
}
