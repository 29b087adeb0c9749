/*
 * Colours a health tip's title once Palette has analysed the tip image: the title gets the text
 * colour a swatch recommends and a pressed-state background built by CommonUtils from that
 * swatch's colour, or fixed app resources when Palette finds no usable swatch.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.os.Build;
import android.support.v7.graphics.Palette;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

class TipPaletteListener implements Palette.PaletteAsyncListener {
    final HealthTipViewHolder holder;
    final HealthTipsAdapter adapter;
    TipPaletteListener(HealthTipsAdapter adapter, HealthTipViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGenerated(Palette palette) {
        // Swatches are tried in the order vibrant, light vibrant, dark vibrant, and only the first
        // non-null one is used for both text and background.
        if (palette.getVibrantSwatch() != null) {
            // getTitleTextColor gives a text colour meant to read well on the swatch's own rgb,
            // which becomes the background.
            holder.title.setTextColor(palette.getVibrantSwatch().getTitleTextColor());
            // setBackground exists only from API 16; older devices need the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.title.setBackground(CommonUtils.createPressedColorDrawable(palette.getVibrantSwatch().getRgb()));
            } else {
                holder.title.setBackgroundDrawable(CommonUtils.createPressedColorDrawable(palette.getVibrantSwatch().getRgb()));
            }
        } else if (palette.getLightVibrantSwatch() != null) {
            holder.title.setTextColor(palette.getLightVibrantSwatch().getTitleTextColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.title.setBackground(CommonUtils.createPressedColorDrawable(palette.getLightVibrantSwatch().getRgb()));
            } else {
                holder.title.setBackgroundDrawable(CommonUtils.createPressedColorDrawable(palette.getLightVibrantSwatch().getRgb()));
            }
        } else if (palette.getDarkVibrantSwatch() != null) {
            holder.title.setTextColor(palette.getDarkVibrantSwatch().getTitleTextColor());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.title.setBackground(CommonUtils.createPressedColorDrawable(palette.getDarkVibrantSwatch().getRgb()));
            } else {
                holder.title.setBackgroundDrawable(CommonUtils.createPressedColorDrawable(palette.getDarkVibrantSwatch().getRgb()));
            }
        } else {
            // With no vibrant swatch of any kind, the title falls back to the BL3 colour and the
            // list_selector_white drawable.
            holder.title.setTextColor(adapter.context.getResources().getColor(R.color.BL3));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.title.setBackground(adapter.context.getResources().getDrawable(R.drawable.list_selector_white));
            } else {
                holder.title.setBackgroundDrawable(adapter.context.getResources().getDrawable(R.drawable.list_selector_white));
            }
        }
    }
}
