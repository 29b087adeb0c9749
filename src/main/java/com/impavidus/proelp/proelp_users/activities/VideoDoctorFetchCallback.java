/*
 * Runs the first doctor lookup for the video call screen. On success the activity shows the
 * doctor's name. On failure a new query by doctorId that includes the "doc" pointer is sent, and
 * VideoDoctorFallbackCallback handles its result by reading this object's fields.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class VideoDoctorFetchCallback implements com.parse.GetCallback<ParseUser> {
    final TextViewRegular nameView;

    final ActivitySinchVideoCall call;

    final String doctorId;
    VideoDoctorFetchCallback(ActivitySinchVideoCall a, TextViewRegular r, String id) {
        call = a;
        nameView = r;
        doctorId = id;
    }

    @Override
    public void done(ParseUser object, ParseException e) {
        if (e == null) {
            call.showDoctorName(new Doctor(object), nameView);
        } else {
            // The retry runs only once, because the fallback callback does not query again.
            ParseQuery<ParseUser> doctorQuery = ParseUser.getQuery();
            doctorQuery.include("doc");
            doctorQuery.getInBackground(doctorId, new VideoDoctorFallbackCallback(this));
        }
    }
}
