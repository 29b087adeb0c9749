/*
 * Completes the network retry started by DoctorCardFetchCallback, writing into that callback's
 * views through the parent reference.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import com.bumptech.glide.Glide;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.GetCallback;

import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

/**
 * Handles the single retry fetch. On success it fills the same card views as DoctorCardFetchCallback.
 * On error it leaves them unchanged and does not retry.
 */
class DoctorRefreshCallback implements GetCallback<ParseUser> {
    final DoctorCardFetchCallback parent;

    DoctorRefreshCallback(DoctorCardFetchCallback doctorFetchCallback) {
        this.parent = doctorFetchCallback;
    }

    @Override
    public void done(ParseUser object, ParseException e) {
        if(e == null) {
            Doctor doctor = new Doctor(object);
            Glide.with(parent.adapter.context).load(doctor.getProfilePictureUrl()).into(parent.avatar);
            parent.nameText.setText(doctor.getName());
            String text = doctor.getDesignation();
            // Follows the same rule as the first callback: zero years is shown as 1, and the
            // plural "s" is dropped only for exactly 1.
            long  years = AppUtils.getYearsSince(doctor.getPracticingSince()) == 0 ? 1 : AppUtils.getYearsSince(doctor.getPracticingSince());

            text = (doctor.getPracticingSince() != null ? text + ", " + years + String.format(" Year%s", years==1 ? "" : "s") : text);
            parent.designationText.setText(text);

            // Pins the fetched user to the Parse local datastore, so the next loadDoctor query,
            // which reads only that store, can find it without a retry.
            object.pinInBackground();
            // Clicks now go through DoctorRefreshClickListener, which opens the same profile.
            parent.profileLayout.setOnClickListener(new DoctorRefreshClickListener(this, doctor));
        }
    }
}
