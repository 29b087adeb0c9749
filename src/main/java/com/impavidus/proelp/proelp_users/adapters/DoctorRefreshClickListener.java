/*
 * Opens the doctor profile for a card filled by the retry in DoctorRefreshCallback, reaching
 * MessageAdapter through the two parent links.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class DoctorRefreshClickListener implements View.OnClickListener {

    final DoctorRefreshCallback parent;
    final Doctor doctor;

    DoctorRefreshClickListener(DoctorRefreshCallback doctorRefreshCallback, Doctor doctor) {
        this.parent = doctorRefreshCallback;
        this.doctor = doctor;
    }

    @Override
    public void onClick(View v) {
        // Logs the same event as DoctorProfileClickListener before it opens the profile.
        Analytics.trackEvent(parent.parent.adapter.tracker, "Action", "View Doctor Profile", "");
        parent.parent.adapter.openDoctorProfile(doctor);
    }
}
