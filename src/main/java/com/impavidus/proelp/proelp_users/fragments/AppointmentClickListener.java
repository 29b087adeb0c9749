/*
 * Click handler in CheckoutFragment that logs a "Third Appointment" analytics event and then asks
 * the owning fragment to show the appointment dialog with index 2.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class AppointmentClickListener implements View.OnClickListener {
    final CheckoutFragment owner;
    AppointmentClickListener(CheckoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Analytics.sendEvent(owner.tracker, "Check Out", "Third Appointment", "");
        owner.showAppointmentDialog(2);
    }
}
