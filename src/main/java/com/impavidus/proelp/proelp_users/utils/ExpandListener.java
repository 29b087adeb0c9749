/*
 * Mirrors CollapseListener for the expand rotation, setting the first slot of a shared boolean
 * array true on start and false on end or cancel.
 */
package main.java.com.impavidus.proelp.proelp_users.utils;

import android.animation.Animator;

final class ExpandListener implements Animator.AnimatorListener {
    /**
     * Kept by reference, so whoever created the array sees each change.
     */
    final boolean[] animationStatus;

    ExpandListener(boolean[] toUse) {
        animationStatus = toUse;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animationStatus[0] = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animationStatus[0] = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animationStatus[0] = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
