/*
 * Turns each layout pass of a SupportBaseFragment's root view into keyboard callbacks. The gap
 * between the window's full height and the root view's height, less the content view's top offset,
 * is treated as the keyboard height.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.ViewTreeObserver;

class BaseFragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SupportBaseFragment fragment;

    BaseFragmentLayoutListener(SupportBaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onGlobalLayout() {
        int height = this.fragment.rootView.getRootView().getHeight() - this.fragment.rootView.getHeight();
        // The content view's top offset is the area always outside the root view.
        int top = this.fragment.getActivity().getWindow().findViewById(android.R.id.content).getTop();
        // For example, a window of 1920, a root of 1100 and a top of 75 give a gap of 820, which
        // is above 75, so onKeyboardHeightChanged(745) is called.
        if (height <= top) {
            this.fragment.onKeyboardHidden();
        } else {
            this.fragment.onKeyboardHeightChanged(height - top);
        }
    }
}
