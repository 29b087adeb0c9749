package main.java.com.impavidus.proelp.proelp_users.activities;

import com.parse.ParseException;
import com.parse.le;
import com.parse.oz;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

/**
 * Loads the doctor's name for the video call screen. If the first lookup fails, it tries a second
 * query.
 */
class VideoDoctorFetchCallback implements com.parse.t<oz> {
    final TextViewRegular nameView;

    final ActivitySinchVideoCall call;

    final String doctorId;
    VideoDoctorFetchCallback(ActivitySinchVideoCall a, TextViewRegular r, String id) {
        super();
        call = a;
        nameView = r;
        doctorId = id;
    }

    @Override
    public void a(oz object, ParseException e) {
        // A null exception means success, and the name is shown at once.
        if (e == null) {
            call.showDoctorName(new Doctor(object), nameView);
        } else {
            // On failure, the same doctorId is looked up again. VideoDoctorFallbackCallback
            // handles that result.
            le<oz> doctorQuery = oz.a();
            doctorQuery.c("doc");
            doctorQuery.a(doctorId, new VideoDoctorFallbackCallback(this));
        }
    }
}
