/*
 * Handles the second doctor lookup for the video call screen. It shows the doctor's name in the
 * parent's view and pins the user locally.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import com.parse.ParseException;
import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class VideoDoctorFallbackCallback implements com.parse.GetCallback<ParseUser> {
    final VideoDoctorFetchCallback parent;
    VideoDoctorFallbackCallback(VideoDoctorFetchCallback c) {
        parent = c;
    }

    @Override
    public void done(ParseUser object, ParseException e) {
        // If there is an error, the name view is left as it was.
        if (e == null) {
            parent.call.showDoctorName(new Doctor(object),
                    parent.nameView);
            object.pinInBackground();
        }
    }
}
