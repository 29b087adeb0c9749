package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

/**
 * Opens the appointment dialog for slot 1. The tap is logged under the same event label as slot 0.
 */
class SecondAppointmentClickListener implements View.OnClickListener {
    final CheckoutFragment fragment;

    SecondAppointmentClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(fragment.tracker, "Check Out", "First Appointment", "");
        fragment.showAppointmentDialog(1);
    }
}
