/*
 * Fills a doctor card in a message row when the doctor's user record comes back from a Parse get:
 * the picture through Glide, the name, and the designation with years of practice, and it makes
 * the card open the profile. On failure it queries again by the stored id, this time without the
 * local-datastore restriction set in MessageAdapter.loadDoctor, and DoctorRefreshCallback handles
 * that result.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.GetCallback;

import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;

class DoctorCardFetchCallback implements GetCallback<ParseUser> {
    final MessageAdapter adapter;
    final ImageView avatar;
    final TextViewRegular nameText;
    final TextViewRegular designationText;
    final RelativeLayout profileLayout;
    final String doctorId;

    DoctorCardFetchCallback(MessageAdapter messageAdapter, ImageView doctorImage, TextViewRegular doctorNameText, TextViewRegular doctorDesignationText, RelativeLayout doctorProfileLayout, String doctorId) {
        this.adapter = messageAdapter;
        this.avatar = doctorImage;
        this.nameText = doctorNameText;
        this.designationText = doctorDesignationText;
        this.profileLayout = doctorProfileLayout;
        this.doctorId = doctorId;
    }

    @Override
    public void done(ParseUser object, ParseException e) {
        if (e == null) {
            Doctor doctor = new Doctor(object);
            Glide.with(adapter.context).load(doctor.getProfilePictureUrl()).into(avatar);
            nameText.setText(doctor.getName());
            String text = doctor.getDesignation();
            // Zero years is shown as 1, so a doctor who started this year reads "1 Year", while 5
            // gives "5 Years".
            long years = AppUtils.getYearsSince(doctor.getPracticingSince()) == 0 ? 1 : AppUtils.getYearsSince(doctor.getPracticingSince());
            // Without a practicing-since date only the designation is shown; otherwise the result
            // reads like "designation, 3 Years".
            text = (doctor.getPracticingSince() != null ? text + ", " + years + String.format(" Year%s", years == 1 ? "" : "s") : text);
            designationText.setText(text);

            // The click handler keeps this callback so it can reach the adapter's tracker and
            // openDoctorProfile.
            profileLayout.setOnClickListener(new DoctorProfileClickListener(this, doctor));
        } else {
            // Try again
            ParseQuery<ParseUser> q = ParseUser.getQuery();
            // Uses the same "doc" include as the first query, so the related object is fetched
            // along with the user.
            q.include("doc");
            q.getInBackground(doctorId, new DoctorRefreshCallback(this));
        }
    }
}
