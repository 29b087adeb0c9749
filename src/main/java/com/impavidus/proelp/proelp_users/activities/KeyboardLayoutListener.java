/*
 * Detects the soft keyboard on each layout pass by comparing the window's full height with the
 * content frame's height, then calls BaseActivity's show or hide hook.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseActivity activity;

    KeyboardLayoutListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int rootHeight = activity.rootView.getRootView().getHeight();
        int heightDiff = rootHeight - activity.rootView.getHeight();
        int contentTop = activity.getWindow().findViewById(android.R.id.content).getTop();
        // A height difference beyond the content's top offset means the keyboard is showing
        if (heightDiff <= contentTop) {
            // Example with a 1920 window and a content top of 144: a content height of 1776 gives
            // a difference of 144, so this hidden branch runs; a height of 1000 gives 920, and the
            // shown hook receives 776.
            activity.onKeyboardHidden();
        } else {
            activity.onKeyboardShown(heightDiff - contentTop);
        }
    }
}
