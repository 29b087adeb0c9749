/*
 * Handles the second doctor lookup. It binds the result through the parent callback's activity,
 * context and views.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import com.parse.ParseException;
import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class DoctorFetchFallbackCallback implements com.parse.GetCallback<ParseUser> {
    final DoctorFetchCallback parent;
    DoctorFetchFallbackCallback(DoctorFetchCallback c) {
        parent = c;
    }
    @Override
    public void done(ParseUser object, ParseException e) {
        // If there is an error, nothing is shown and nothing is pinned, and no further retry
        // follows.
        if (e == null) {
            parent.call.bindDoctor(parent.context, new Doctor(object),
                    parent.nameView, parent.imageView);
            // Keeps the fetched user in the local Parse datastore, written in the background.
            object.pinInBackground();
        }
    }
}
