package main.java.com.impavidus.proelp.proelp_users.activities;

import com.parse.ParseException;
import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

/**
 * Handles the server lookup for the audio call screen, using the parent's name view, and keeps
 * the doctor in the local datastore.
 */
class DoctorLookupFallbackCallback implements com.parse.GetCallback<ParseUser> {
    final DoctorLookupCallback parent;
    DoctorLookupFallbackCallback(DoctorLookupCallback c) {
        parent = c;
    }

    @Override
    public void done(ParseUser object, ParseException e) {
        // If this lookup also fails, the name view is left unchanged.
        if (e == null) {
            parent.call.showDoctorName(new Doctor(object), parent.nameView);
            object.pinInBackground();
        }
    }
}
