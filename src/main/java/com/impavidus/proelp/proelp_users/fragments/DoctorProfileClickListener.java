/*
 * Opens the professional profile screen for a doctor bound by MessagingFragment.bindDoctor. The
 * click first logs a "View Doctor Profile" event labelled with the doctor's name, then starts
 * ActivityProfessionalProfile with the Doctor in the "user" extra.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityProfessionalProfile;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class DoctorProfileClickListener implements View.OnClickListener {

    final MessagingFragment frag;
    final Doctor doctor;
    final Context context;

    DoctorProfileClickListener(MessagingFragment frag, Doctor doctor, Context context) {
        this.frag = frag;
        this.doctor = doctor;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(frag.tracker, "Action", "View Doctor Profile", doctor.getName());
        Intent intent = new Intent(context, ActivityProfessionalProfile.class);
        // The key "user" is the contract with the profile screen, so it must match what that
        // screen reads.
        intent.putExtra("user", doctor);
        context.startActivity(intent);
    }
}
