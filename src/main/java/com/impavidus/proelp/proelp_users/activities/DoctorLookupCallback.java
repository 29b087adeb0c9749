package main.java.com.impavidus.proelp.proelp_users.activities;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

/**
 * Loads the doctor's name for the audio call screen from the local datastore. If that lookup
 * fails, it asks the server.
 */
class DoctorLookupCallback implements com.parse.GetCallback<ParseUser> {
    final TextViewRegular nameView;

    final ActivitySinchAudioCall call;

    final String doctorId;
    DoctorLookupCallback(ActivitySinchAudioCall a, TextViewRegular r, String id) {
        call = a;
        nameView = r;
        doctorId = id;
    }

    @Override
    public void done(ParseUser object, ParseException e) {
        if (e == null) {
            call.showDoctorName(new Doctor(object), nameView);
        } else {
            // The same doctorId is looked up on the server; DoctorLookupFallbackCallback handles
            // that result.
            ParseQuery<ParseUser> doctorQuery = ParseUser.getQuery();
            doctorQuery.include("doc");
            doctorQuery.getInBackground(doctorId, new DoctorLookupFallbackCallback(this));
        }
    }
}
