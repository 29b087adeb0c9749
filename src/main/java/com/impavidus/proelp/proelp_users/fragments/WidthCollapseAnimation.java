/*
 * Animation that shrinks couponCodeField from targetWidth to zero by rewriting its layout width on
 * every frame.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class WidthCollapseAnimation extends Animation {
    final CheckoutFragment owner;
    final int targetWidth;
    WidthCollapseAnimation(CheckoutFragment owner, int targetWidth) {
        this.owner = owner;
        this.targetWidth = targetWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // With a targetWidth of 400 at interpolatedTime 0.25, the width is (int)(400 * 0.75) =
        // 300; requestLayout makes the new width take effect.
        owner.couponCodeField.getLayoutParams().width = (int) (targetWidth * (1 - interpolatedTime));
        owner.couponCodeField.requestLayout();
    }
}
