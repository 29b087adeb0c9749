/*
 * Turns a tap on a doctor page into an index callback, after logging a doctor-selection analytics
 * event.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class FitnessDoctorClickListener implements View.OnClickListener {
    final FitnessDoctorPagerAdapter adapter;

    FitnessDoctorClickListener(FitnessDoctorPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v){
        Analytics.trackEvent(adapter.tracker, "Select Doctor", "Select Doctor", "");
        // FitnessDoctorPagerAdapter tags both the page view and its picture with the Integer page
        // position, so either view yields the index into its doctors list.
        adapter.listener.onIndexSelected((Integer) v.getTag());
    }
}
