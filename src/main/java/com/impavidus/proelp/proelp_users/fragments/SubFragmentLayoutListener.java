/*
 * Makes the same measurement as BaseFragmentLayoutListener, but on a BaseFragment's attachedView.
 * A window-minus-view gap within the content view's top offset calls onReady(), and a larger gap
 * calls onPageChanged with the excess over that offset.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.ViewTreeObserver;

class SubFragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseFragment fragment;

    SubFragmentLayoutListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onGlobalLayout() {
        int height = this.fragment.attachedView.getRootView().getHeight() - this.fragment.attachedView.getHeight();
        int top = this.fragment.getActivity().getWindow().findViewById(android.R.id.content).getTop();
        if (height <= top) {
            this.fragment.onReady();
        } else {
            this.fragment.onPageChanged(height - top);
        }
    }
}
