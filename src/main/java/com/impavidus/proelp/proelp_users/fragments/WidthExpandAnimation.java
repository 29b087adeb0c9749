/*
 * Animation that grows couponCodeField from zero to targetWidth by rewriting its layout width on
 * every frame; it is the reverse of WidthCollapseAnimation.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class WidthExpandAnimation extends Animation {
    final CheckoutFragment owner;
    final int targetWidth;
    WidthExpandAnimation(CheckoutFragment owner, int targetWidth) {
        this.owner = owner;
        this.targetWidth = targetWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // With a targetWidth of 400 at interpolatedTime 0.25, the width is (int)(400 * 0.25) =
        // 100; requestLayout makes the new width take effect.
        owner.couponCodeField.getLayoutParams().width = (int) (targetWidth * interpolatedTime);
        owner.couponCodeField.requestLayout();
    }
}
