/*
 * Handles the second-stage lookup after a local-datastore query fails. On success, it caches the
 * user and binds it to the same label through the parent's fields. On failure, nothing happens and
 * the label stays as it was.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import com.parse.ParseException;
import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.backend.ParseManager;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class DoctorRetryCallback implements com.parse.GetCallback<ParseUser> {


    final DoctorLookupCallback parent;

    DoctorRetryCallback(DoctorLookupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseUser doctor, ParseException e) {
        if (e == null) {
            ParseManager.putUser(doctor);
            parent.outer.bindDoctor(parent.context, new Doctor(doctor), parent.doctorName);
            // Pinning stores the user in the local datastore, so the next local query in
            // lookupDoctor can find it.
            doctor.pinInBackground();
        }
    }
}
