/*
 * Records a "First Appointment" event under "Check Out" in analytics, then opens
 * CheckoutFragment's appointment dialog for slot 0.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class FirstAppointmentClickListener implements View.OnClickListener {
    final CheckoutFragment fragment;

    FirstAppointmentClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(fragment.tracker, "Check Out", "First Appointment", "");
        fragment.showAppointmentDialog(0);
    }
}
