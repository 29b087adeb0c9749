/*
 * Animation that widens couponMessage from 0 to targetWidth and, on every frame, places
 * applyCouponButton offset pixels to the left of couponMessage's x position.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SlideAndExpandAnimation extends Animation {
    final CheckoutFragment owner;
    final int offset;
    final int targetWidth;
    SlideAndExpandAnimation(CheckoutFragment owner, int offset, int targetWidth) {
        this.owner = owner;
        this.offset = offset;
        this.targetWidth = targetWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        owner.applyCouponButton.setX(owner.couponMessage.getX() - offset);
        // With a targetWidth of 300 at interpolatedTime 0.5, the width becomes 150; requestLayout
        // applies it.
        owner.couponMessage.getLayoutParams().width = (int) (targetWidth * interpolatedTime);
        owner.couponMessage.requestLayout();
    }
}
