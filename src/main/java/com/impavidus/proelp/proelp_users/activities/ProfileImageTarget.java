package main.java.com.impavidus.proelp.proelp_users.activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the base class handle a successful load. On failure it hides imageView, which may be a
 * different view from the one passed to super.
 */
class ProfileImageTarget extends com.bumptech.glide.g.b.d_2 {
    final ActivityProfessionalProfile profile;
    final ImageView imageView;
    ProfileImageTarget(ActivityProfessionalProfile profile, ImageView view, ImageView imageView) {
        super(view);
        this.profile = profile;
        this.imageView = imageView;
    }

    @Override
    public void a(com.bumptech.glide.load.resource.a.b_2 resource,
            com.bumptech.glide.g.a.d_2<? super com.bumptech.glide.load.resource.a.b_2> glideAnimation) {
        super.a(resource, glideAnimation);
    }



    @Override
    public void a(Exception e, Drawable errorDrawable) {
        imageView.setVisibility(View.GONE);
    }


}
