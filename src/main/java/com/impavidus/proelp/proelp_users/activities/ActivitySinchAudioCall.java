/*
 * Shows an ongoing audio call, found through the Sinch binder by the CALL_ID extra, with the
 * caller's name, a running duration and mute, speaker and hang-up buttons. onCreate looks up the
 * call and attaches a CallStateListener. It sets callStartTime only on first creation; on
 * recreation the value is restored from the bundle, so the shown duration keeps counting from the
 * original start. Between onStart and onStop a Timer runs a CallTimerTask every 500 ms, and
 * refreshDuration writes the elapsed time as mm:ss. Back is blocked, and hangUp releases the
 * CallHelper, hangs up and finishes.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.sinch.android.rtc.calling.Call;

import java.util.Locale;
import java.util.Timer;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.backend.ParseManager;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.utils.CallHelper;

public class ActivitySinchAudioCall extends BaseActivity {

    static final String TAG = ActivitySinchAudioCall.class.getSimpleName();

    private String callId;
    TextViewRegular stateView;
    private TextViewRegular durationView;
    private TextViewRegular callerNameView;

    CallHelper callHelper;
    private Timer uiTimer;

    FlatIconTextView muteButton;
    AudioManager audioManager;
    private Call call;
    /**
     * Wall-clock milliseconds when the screen first opened. 0 means unset, and refreshDuration
     * then leaves the view alone.
     */
    long callStartTime = 0;

    private CallTimerTask updateTask;
    /**
     * Android calls onRestoreInstanceState after onCreate, so the restored value arrives only
     * after onCreate has checked this flag.
     */
    private boolean callListenerAdded = false;
    private CallStateListener callListener;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("callStartTime", callStartTime);
        outState.putBoolean("addedListener", callListenerAdded);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        callStartTime = savedInstanceState.getLong("callStartTime");
        callListenerAdded = savedInstanceState.getBoolean("addedListener");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_call_screen);

        callHelper = new CallHelper(this);
        durationView = (TextViewRegular) findViewById(R.id.audio_call_duration);
        callerNameView = (TextViewRegular) findViewById(R.id.caller_name);
        stateView = (TextViewRegular) findViewById(R.id.callState);

        // A name in the intent is shown directly. Otherwise the name is looked up from the user_id
        // extra.
        String callerName = getIntent().getStringExtra("user_name");
        if(!TextUtils.isEmpty(callerName)){
            callerNameView.setText(callerName);
        }else{
            loadDoctorName(getIntent().getStringExtra("user_id"), callerNameView);
        }

        muteButton = (FlatIconTextView) findViewById(R.id.btn_mute);
        muteButton.setOnClickListener(new MuteButtonClickListener(this));
        FlatIconTextView endCallButton = (FlatIconTextView) findViewById(R.id.btn_hang_up);
        assert endCallButton != null;
        endCallButton.setOnClickListener(new EndCallClickListener(this));

        callId = getIntent().getStringExtra("CALL_ID");
        if(savedInstanceState==null) {
            callStartTime = System.currentTimeMillis();
        }
        call = PEApplication.getSinchBinder().getCall(callId);
        if (call != null) {
            if(!callListenerAdded) {
                callListener = new CallStateListener(this);
                call.addCallListener(callListener);
                callListenerAdded = true;
            }
        } else {
            Log.e(TAG, "Started with invalid callId, aborting.");
            // finish does not leave onCreate, so the speaker button below is still wired.
            finish();
        }

        FlatIconTextView toggleSpeaker = (FlatIconTextView) findViewById(R.id.speaker);
        assert toggleSpeaker != null;
        toggleSpeaker.setOnClickListener(new SpeakerToggleClickListener(this));
    }

    final void hangUp() {
        callHelper.release();
        // The call is fetched again by callId, so a call the binder no longer holds is simply not
        // hung up.
        call = PEApplication.getSinchBinder().getCall(callId);
        if (call != null) {
            call.hangup();
        }

        finish();
    }

    public void loadDoctorName(String doctorId, final TextViewRegular nameView) {
        // Nothing happens for an empty or null id. A doctor cached in ParseManager is shown at
        // once; otherwise DoctorLookupCallback gets the view and id.
        if (!TextUtils.isEmpty(doctorId)) {
            // A doctor cached in ParseManager is shown at once; otherwise the callback fills nameView.
            if (ParseManager.getUser(doctorId) == null) {
                ParseQuery<ParseUser> userQuery = ParseUser.getQuery();
                userQuery.include("doc");
                // The query reads only Parse's local datastore, with the "doc" pointer included.
                userQuery.fromLocalDatastore();
                userQuery.getInBackground(doctorId, new DoctorLookupCallback(this, nameView, doctorId));
            } else {
                showDoctorName(new Doctor(ParseManager.getUser(doctorId)), nameView);
            }
        }
    }

    public void showDoctorName(Doctor doctor, TextViewRegular nameView) {
        nameView.setText(doctor.getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        updateTask.cancel();
        uiTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A cancelled java.util.Timer cannot schedule again, so onStart builds a new timer and
        // task each time.
        uiTimer= new Timer();
        updateTask = new CallTimerTask(this);
        // First run has no delay, then one run every 500 ms.
        uiTimer.schedule(updateTask, 0, 500);
    }

    @Override
    public void onBackPressed() {
        // User should exit activity by ending call, not by going back.
        showToast("End call to go back");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The call outlives this screen; a recreated screen adds its own listener.
        if (call != null) {
            call.removeCallListener(callListener);
        }
    }

    final void refreshDuration(){
        if(callStartTime>0){
            durationView.setText(formatDuration(System.currentTimeMillis()-callStartTime));
        }
    }

    private String formatDuration(long duration){
        // Worked example: 125,400 ms gives 125 s, which is 2 min 5 s, shown as "02:05". Minutes
        // are not capped: 3,700 s gives "61:40".
        long timeSeconds = duration/1000;
        long minutes = timeSeconds/60;
        long seconds = timeSeconds%60;

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
