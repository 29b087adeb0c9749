/*
 * Shows a call screen for the doctor given by user_id: either an incoming call, or, with
 * outgoing_call set, a screen for starting a call. It requires a non-negative
 * conversation_position. On the incoming path it finds the Sinch call by CALL_ID, adds a
 * RingingCallListener, starts ringing through CallHelper, and wires the answer and decline
 * buttons. On the outgoing path the decline button is hidden and answer gets a
 * StartCallClickListener. The doctor's name, picture and designation come from ParseManager's
 * cache, or from an asynchronous local Parse query whose callback receives the same views.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.sinch.android.rtc.calling.Call;

import java.util.Date;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.backend.ParseManager;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CallHelper;

public class ActivitySinchIncomingCall extends BaseActivity {
    String serviceType;
    int conversationPosition;
    String callId;
    Call call;
    CallHelper callHelper;
    Doctor doctor;
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = PEApplication.getTracker();
        setContentView(R.layout.incoming_call);

        // The default of -1 makes a missing extra fail the check below.
        conversationPosition = getIntent().getIntExtra("conversation_position", -1);
        // A call about no known question closes the screen before anything rings.
        if(conversationPosition<0){
            showToast("Invalid Operation");
            finish();
            return;
        }

        FlatIconTextView answerButton = (FlatIconTextView) findViewById(R.id.btn_answer_call);
        FlatIconTextView declineButton = (FlatIconTextView) findViewById(R.id.btn_decline_call);
        TextViewRegular userName = (TextViewRegular) findViewById(R.id.doctor_name);
        TextViewRegular designationName = (TextViewRegular) findViewById(R.id.doctor_designation);
        ImageView profilePicture = (ImageView) findViewById(R.id.image_professional_profile);

        final String userId = getIntent().getStringExtra("user_id");
        serviceType = getIntent().getStringExtra("service_type");
        boolean outgoingCall = getIntent().getBooleanExtra("outgoing_call", false);

        // Loading starts before the mode branches, so it runs for both incoming and outgoing
        // screens.
        loadDoctor(this, userId, userName, profilePicture);

        if(outgoingCall){
            assert declineButton != null;
            declineButton.setVisibility(View.GONE);
            assert answerButton != null;
            answerButton.setOnClickListener(new StartCallClickListener(this, userId));
        }else{
            assert declineButton != null;
            declineButton.setVisibility(View.VISIBLE);
            callId = getIntent().getStringExtra("CALL_ID");
            call = PEApplication.getSinchBinder().getCall(callId);
            // The helper is created before the null check, so onDestroy still releases it when the
            // call is missing and the screen closes. On the outgoing path it stays null.
            callHelper = new CallHelper(this);
            // A call the caller has already ended is gone: nothing rings and the screen closes.
            if (call == null) {
                finish();
                return;
            }
            // Stops the ringing and closes the screen when the caller hangs up.
            call.addCallListener(new RingingCallListener(this));
            callHelper.startRinging();
            assert answerButton != null;
            answerButton.setOnClickListener(new AnswerCallClickListener(this, userId));
            declineButton.setOnClickListener(new HangUpClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed without answer or decline (Back, for one): the ringing ends with the screen.
        if (callHelper != null) {
            callHelper.release();
        }
    }

    public void loadDoctor(final Context context, String doctorId, final TextViewRegular userName, final ImageView profilePicture) {
        if(!TextUtils.isEmpty(doctorId)) {
            if (ParseManager.getUser(doctorId)==null) {
                ParseQuery<ParseUser> userQuery = ParseUser.getQuery();
                userQuery.include("doc");
                userQuery.fromLocalDatastore();
                // On a cache miss the query reads Parse's local datastore, including "doc"; the
                // views are filled later by DoctorFetchCallback.
                userQuery.getInBackground(doctorId, new DoctorFetchCallback(this, context, userName, profilePicture, doctorId));
            } else {
                // On a cache hit the views are bound at once, on the calling thread.
                bindDoctor(context, new Doctor(ParseManager.getUser(doctorId)), userName, profilePicture);
            }
        }
    }

    public void bindDoctor(Context context, Doctor doctor, final TextViewRegular userName, ImageView profilePicture) {
        // A lookup that ends after the screen is destroyed (Back while it rings) has nothing to show.
        if (isDestroyed()) {
            return;
        }
        this.doctor = doctor;
        // Glide.with(this) ties the image load to this activity's lifecycle.
        Glide.with(this).load(doctor.getProfilePictureUrl()).into(profilePicture);
        String designationDetails = doctor.getDesignation();
        Date practicingSince = doctor.getPracticingSince();
        // At least one year is shown
        long years;
        // Less than a full year is shown as 1. For example, 0 becomes "1 Year", while 4 stays 4
        // and gives "4 Years".
        if (AppUtils.getYearsSince(practicingSince) == 0) {
            years = 1;
        } else {
            years = AppUtils.getYearsSince(practicingSince);
        }

        if (practicingSince != null) {
            // The suffix is added only when a practicing date exists, and is singular only for
            // exactly 1.
            designationDetails += ", " + years + String.format(" Year%s", years == 1 ? "" : "s");
        }

        // Also treats the literal text "null" as missing. Only then do the name, the designation
        // and the profile click handler get set.
        if(!TextUtils.isEmpty(designationDetails) && !"null".equals(designationDetails)) {
            userName.setText(doctor.getName());
            ((TextViewRegular) findViewById(R.id.doctor_designation)).setText(designationDetails);
            // View.setBackground exists from API 16 (Jelly Bean), so older devices keep their
            // default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                userName.setBackground(context.getResources().getDrawable(R.drawable.selector_button_common));
            // Tapping the name opens the doctor's profile through ViewDoctorProfileClickListener.
            userName.setOnClickListener(new ViewDoctorProfileClickListener(this, context, doctor));
        }
    }
}
