/*
 * Supplies the pages of a horizontal fitness-tips carousel from a HealthArticle array. Each page
 * shows the tip's image, title and, when the tip has a video link, a play button. All three views
 * carry the tip as their tag and share one FitnessClickListener. The title's colors are then
 * chosen from a palette taken from a local drawable, and TitleColorListener applies them once the
 * palette has been generated.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v7.graphics.Palette;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.model.health.HealthArticle;

public class FitnessPagerAdapter extends PagerAdapter {

    private HealthArticle[] tips;
    private LayoutInflater inflater;
    Context context;
    /**
     * One listener serves every page. It tells pages apart by the HealthArticle tag on the clicked
     * view, not by position.
     */
    private View.OnClickListener clickListener = new FitnessClickListener(this);
    Tracker tracker = PEApplication.getTracker();

    public FitnessPagerAdapter(Context context, HealthArticle[] tips) {
        this.context = context;
        this.tips = tips;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return tips.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object getItem(int index) {
        return tips[index];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_fitness_health_tips, container, false);
        // The position tag is set for the page view, while the clicked children carry the
        // HealthArticle itself.
        itemView.setTag(position);
        ImageView imgDisplay = (ImageView) itemView.findViewById(R.id.fitness_tipsImage);
        TextView tipsTitle = (TextView) itemView.findViewById(R.id.fitness_tipsTitle);
        ImageButton playButton = (ImageButton) itemView.findViewById(R.id.fitness_play_btn);
        HealthArticle tip = (HealthArticle) getItem(position);

        // Only a non-empty video link shows the play button; a null link throws here.
        if (tip.getVideoLink().isEmpty()) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
        }

        // tip.getId() is used as a drawable resource id: it is shown while the remote image loads
        // and again if the load fails.
        Glide.with(context)
                .load(tip.getImageUrl())
                .placeholder(tip.getId())
                .centerCrop()
                .error(tip.getId())
                .into(imgDisplay);

        tipsTitle.setText(tip.getTitle());
        imgDisplay.setTag(tip);
        playButton.setTag(tip);
        tipsTitle.setTag(tip);

        container.addView(itemView);
        imgDisplay.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        tipsTitle.setOnClickListener(clickListener);

        TitleColorListener colorListener = new TitleColorListener(this,tipsTitle);

        // The palette is built from the same local drawable used as the placeholder, not from the
        // downloaded image.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(),tip.getId());
        // If the resource cannot be decoded, the page is returned without palette coloring and the
        // title keeps its layout colors.
        if (bm == null || bm.isRecycled()) return itemView;
        // Palette generation runs asynchronously, so the title colors may change after the page is
        // already visible.
        Palette.from(bm).generate(colorListener);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 80% of the pager width, leaving part of the neighbouring page visible.
        return 0.8f;
    }
}
