/*
 * Receives the result of the doctor lookup that MessagingFragment.lookupDoctor runs against the
 * local datastore. On success, the user is cached in ParseManager and bound to the label through
 * bindDoctor. On failure, the same id is queried again without the local-datastore restriction,
 * and DoctorRetryCallback handles that second result.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.backend.ParseManager;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class DoctorLookupCallback implements com.parse.GetCallback<ParseUser> {

    final MessagingFragment outer;
    final Context context;
    final TextViewRegular doctorName;
    final String lookupKey;

    DoctorLookupCallback(MessagingFragment outer, Context context, TextViewRegular doctorName, String
            tag) {
        this.outer = outer;
        this.context = context;
        this.doctorName = doctorName;
        lookupKey = tag;
    }

    @Override
    public void done(ParseUser doctor, ParseException e) {
        if (e == null) {
            ParseManager.putUser(doctor);
            outer.bindDoctor(context, new Doctor(doctor), doctorName);
        } else {
            // A local miss lands here, and the retry keeps lookupKey and the include of "doc" so
            // that both queries return the same shape.
            ParseQuery<ParseUser> query = ParseUser.getQuery();
            query.include("doc");
            query.getInBackground(lookupKey, new DoctorRetryCallback(this));
        }
    }
}
