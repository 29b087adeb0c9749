/*
 * From the incoming-call screen, sends a "View Doctor Profile" analytics event and opens
 * ActivityProfessionalProfile for the doctor captured at construction.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class ViewDoctorProfileClickListener implements View.OnClickListener {
    final Doctor doctor;

    final Context context;

    final ActivitySinchIncomingCall call;
    ViewDoctorProfileClickListener(ActivitySinchIncomingCall a, Context c, Doctor d) {
        call = a;
        context = c;
        doctor = d;
    }
    @Override
    public void onClick(View v) {
        call.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("View Doctor Profile")
                .build());
        Intent intent = new Intent(context, ActivityProfessionalProfile
                .class);
        // The doctor goes in as the "user" extra, so Doctor must be Serializable or Parcelable for
        // putExtra to accept it.
        intent.putExtra("user", doctor);
        // Starts the activity from the passed context rather than from the call activity field.
        context.startActivity(intent);
    }
}
