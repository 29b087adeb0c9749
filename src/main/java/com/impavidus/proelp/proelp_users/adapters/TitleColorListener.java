/*
 * Colors a fitness tip title from a generated Palette. It uses the first swatch present, checking
 * vibrant, then light vibrant, then dark vibrant. The title text color comes from that swatch, and
 * the background is a pressed-state drawable built from the swatch's RGB color. When none of these
 * swatches exists, the title falls back to a fixed resource color and the white list selector
 * background.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.os.Build;
import android.support.v7.graphics.Palette;
import android.widget.TextView;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

class TitleColorListener implements Palette.PaletteAsyncListener {
    final FitnessPagerAdapter adapter;
    /**
     * Each listener is bound to a single page's title view, so a palette that finishes late still
     * colors the right page.
     */
    final TextView titleView;

    TitleColorListener(FitnessPagerAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onGenerated(Palette palette) {
        if (palette.getVibrantSwatch() != null) {
            titleView.setTextColor(palette.getVibrantSwatch().getTitleTextColor());
            // setBackground exists only from API 16 (Jelly Bean). Older devices use the deprecated
            // setBackgroundDrawable, which does the same thing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                titleView.setBackground(CommonUtils.createPressedColorDrawable(palette.getVibrantSwatch().getRgb()));
            } else {
                titleView.setBackgroundDrawable(CommonUtils.createPressedColorDrawable(palette.getVibrantSwatch().getRgb()));
            }
        } else if (palette.getLightVibrantSwatch() != null) {
            titleView.setTextColor(palette.getLightVibrantSwatch().getTitleTextColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                titleView.setBackground(CommonUtils.createPressedColorDrawable(palette.getLightVibrantSwatch().getRgb()));
            else
                titleView.setBackgroundDrawable(CommonUtils.createPressedColorDrawable(palette.getLightVibrantSwatch().getRgb()));
        } else if (palette.getDarkVibrantSwatch() != null) {
            titleView.setTextColor(palette.getDarkVibrantSwatch().getTitleTextColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                titleView.setBackground(CommonUtils.createPressedColorDrawable(palette.getDarkVibrantSwatch().getRgb()));
            else
                titleView.setBackgroundDrawable(CommonUtils.createPressedColorDrawable(palette.getDarkVibrantSwatch().getRgb()));
        } else {
            // The fallback uses the adapter's context to resolve the color and selector drawable
            // resources.
            titleView.setTextColor(adapter.context.getResources().getColor(R.color.BL3));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                titleView.setBackground(adapter.context.getResources().getDrawable(R.drawable.list_selector_white));
            else
                titleView.setBackgroundDrawable(adapter.context.getResources().getDrawable(R.drawable.list_selector_white));
        }
    }
}
