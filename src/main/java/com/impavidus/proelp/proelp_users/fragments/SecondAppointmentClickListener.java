package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

/**
 * Opens the appointment dialog for slot 1. Logs the tap under its own label.
 */
class SecondAppointmentClickListener implements View.OnClickListener {
    final CheckoutFragment fragment;

    SecondAppointmentClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(fragment.tracker, "Check Out", "Second Appointment", "");
        fragment.showAppointmentDialog(1);
    }
}
