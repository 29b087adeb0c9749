/*
 * Logs a "Select Doctor" analytics event, then passes the clicked view's tag, the page position
 * set by DoctorPagerAdapter, to the adapter's IndexCallback.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class DoctorClickListener implements View.OnClickListener {
    final DoctorPagerAdapter adapter;
    DoctorClickListener(DoctorPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Analytics.sendEvent(adapter.tracker, "Select Doctor", "Select Doctor", "");
        adapter.listener.onIndexSelected((Integer) view.getTag());
    }
}
