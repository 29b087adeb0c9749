/*
 * Logs a View Upload Items back-press event and then calls the host activity's onBackPressed, as
 * the system back key would.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class UploadedItemsBackClickListener implements View.OnClickListener {
    final UploadedItemsFragment fragment;

    UploadedItemsBackClickListener(UploadedItemsFragment uploadedItemsFragment) {
        this.fragment = uploadedItemsFragment;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(this.fragment.tracker, "View Upload Items", "Back Press", "");
        this.fragment.getActivity().onBackPressed();
    }
}
