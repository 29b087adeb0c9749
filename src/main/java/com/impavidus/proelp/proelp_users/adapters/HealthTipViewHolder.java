/*
 * Caches one tip row's title, image and play button; HealthTipsAdapter keeps it as the row view's
 * tag so reused rows skip findViewById.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class HealthTipViewHolder {
    final HealthTipsAdapter adapter;
    HealthTipViewHolder(HealthTipsAdapter adapter) {
        this.adapter = adapter;
    }
    TextView title;
    ImageView image;
    ImageButton playButton;
}
