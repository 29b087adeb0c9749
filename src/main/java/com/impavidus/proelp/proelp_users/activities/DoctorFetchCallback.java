/*
 * Receives the first Parse lookup of the doctor's user for the incoming-call screen. On success it
 * wraps the user in a Doctor and lets the activity bind the name and image views. On failure it
 * sends a second query by doctorId that includes the "doc" pointer. DoctorFetchFallbackCallback
 * handles that result and reads this object's fields.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Context;
import android.widget.ImageView;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class DoctorFetchCallback implements com.parse.GetCallback<ParseUser> {
    final TextViewRegular nameView;

    final ImageView imageView;

    final String doctorId;

    final ActivitySinchIncomingCall call;

    final Context context;
    DoctorFetchCallback(ActivitySinchIncomingCall a, Context c, TextViewRegular r, ImageView i, String id) {
        call = a;
        context = c;
        nameView = r;
        imageView = i;
        doctorId = id;
    }
    @Override
    public void done(ParseUser object, ParseException e) {
        if (e == null) {
            call.bindDoctor(context, new Doctor(object), nameView, imageView);
        } else {
            // The retry runs in the background, and the views change only if the retry succeeds.
            ParseQuery<ParseUser> doctorQuery =
                    ParseUser.getQuery();
            doctorQuery.include("doc");
            doctorQuery.getInBackground(doctorId, new DoctorFetchFallbackCallback(this));
        }
    }
}
