/*
 * Glide target for a professional's profile picture. A loaded image is shown in the target view
 * through Glide's default handling, while a failed load hides the separately passed imageView
 * instead of showing an error drawable.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class ProfileImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    final ActivityProfessionalProfile profile;
    final ImageView imageView;
    ProfileImageTarget(ActivityProfessionalProfile profile, ImageView view, ImageView imageView) {
        super(view);
        this.profile = profile;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
    }



    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // imageView can differ from the view given to super, so a failure may hide a different
        // view from the one Glide fills.
        imageView.setVisibility(View.GONE);
    }


}
