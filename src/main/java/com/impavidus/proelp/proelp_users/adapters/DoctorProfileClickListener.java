/*
 * Opens the profile of a doctor loaded by DoctorCardFetchCallback, reaching the tracker and the
 * profile launcher through that callback's adapter.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class DoctorProfileClickListener implements View.OnClickListener {
    final DoctorCardFetchCallback callback;
    final Doctor doctor;

    DoctorProfileClickListener(DoctorCardFetchCallback callback, Doctor doctor) {
        this.callback = callback;
        this.doctor = doctor;
    }

    @Override
    public void onClick(View v) {
        // The view event is logged before the profile activity starts.
        Analytics.trackEvent(callback.adapter.tracker, "Action", "View Doctor Profile", "");
        callback.adapter.openDoctorProfile(doctor);
    }
}
