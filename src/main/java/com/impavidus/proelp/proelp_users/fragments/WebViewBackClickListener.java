package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

/**
 * Defers to the activity's own back handling, which logs the press.
 */
class WebViewBackClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    WebViewBackClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
