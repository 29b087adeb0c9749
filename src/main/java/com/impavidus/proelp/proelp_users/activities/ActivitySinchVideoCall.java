/*
 * Shows an ongoing Sinch video call found by the CALL_ID extra, with the caller's name, a running
 * duration and mute, camera-switch and hang-up buttons. Start time and listener handling follow
 * the same lifecycle as the audio screen: the start time is restored from the bundle, and a 500 ms
 * timer runs from onStart to onStop. The local and remote video views are added by startVideo.
 * updateCallState calls it from onCreate and onStart once the call is ESTABLISHED, and it is
 * package-visible for other callers. stopVideo removes the views in onStop, and videoActive keeps
 * them from being added twice. Any exception while attaching video is logged and ends the call.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallState;
import com.sinch.android.rtc.video.VideoController;

import java.util.Locale;
import java.util.Timer;

import main.java.com.impavidus.proelp.proelp_users.app.CrashLogger;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.backend.ParseManager;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.utils.CallHelper;

public class ActivitySinchVideoCall extends BaseActivity{

    static final String TAG = ActivitySinchVideoCall.class.getSimpleName();

    private String callId;
    TextViewRegular stateView;
    private FlatIconTextView cameraButton;
    private TextViewRegular durationView;
    private TextViewRegular remoteUserView;

    CallHelper callHelper;
    private Timer timer;

    FlatIconTextView muteButton;
    private VideoCallTimerTask updateTask;
    /**
     * Wall-clock milliseconds when the screen first opened. 0 means unset, and refreshDuration
     * then leaves the view alone.
     */
    long callStartTime = 0;
    /**
     * Android calls onRestoreInstanceState after onCreate, so the restored value arrives only
     * after onCreate has checked this flag.
     */
    private boolean callListenerAdded = false;
    private VideoCallEventListener callListener;
    private Call call;
    /**
     * True once startVideo has attached the views. startVideo does nothing while it is true, and
     * stopVideo clears it.
     */
    private boolean videoActive = false;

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
        setContentView(R.layout.callscreen);




        callHelper = new CallHelper(this);
        durationView = (TextViewRegular) findViewById(R.id.callDuration);
        remoteUserView = (TextViewRegular) findViewById(R.id.remoteUser);
        stateView = (TextViewRegular) findViewById(R.id.callState);

        String callerName = getIntent().getStringExtra("user_name");
        if(!TextUtils.isEmpty(callerName)){
            remoteUserView.setText(callerName);
        }else{
            loadDoctorName(getIntent().getStringExtra("user_id"), remoteUserView);
        }


        cameraButton = (FlatIconTextView) findViewById(R.id.btn_change_camera);
        muteButton = (FlatIconTextView) findViewById(R.id.btn_mute);
        muteButton.setOnClickListener(new MuteToggleClickListener(this));
        FlatIconTextView endCallButton = (FlatIconTextView) findViewById(R.id.btn_hang_up);
        if(endCallButton!=null) {
            endCallButton.setOnClickListener(new VideoEndCallClickListener(this));
        }

        callId = getIntent().getStringExtra("CALL_ID");
        if(savedInstanceState==null) {
            callStartTime = System.currentTimeMillis();
        }
        call = PEApplication.getSinchBinder().getCall(callId);
        if (call != null) {
            if(!callListenerAdded) {
                callListener = new VideoCallEventListener(this);
                call.addCallListener(callListener);
                callListenerAdded = true;
            }
        } else {
            Log.e(TAG, "Started with invalid callId, aborting.");
            // finish does not leave onCreate, so updateCallState below still runs and re-checks
            // the call itself.
            finish();
        }

        // Shows the current state and starts video at once if the call is already established, as
        // after recreation.
        updateCallState();
    }

    private void updateCallState(){
        if(PEApplication.getSinchBinder()==null) {
            return;
        }

        // This local variable hides the field, so each call reads the binder's current call.
        Call call = PEApplication.getSinchBinder().getCall(callId);
        if (call!=null) {
            // The state's toString is shown as is, for example "ESTABLISHED".
            stateView.setText(call.getState().toString());

            if (call.getState()== CallState.ESTABLISHED) {
                startVideo();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        updateTask.cancel();
        timer.cancel();
        // Video views are detached when the screen stops. onStart re-attaches them through
        // updateCallState if the call is still established.
        stopVideo();
    }

    @Override
    public void onStart() {
        super.onStart();
        timer = new Timer();
        updateTask = new VideoCallTimerTask(this);
        timer.schedule(updateTask, 0, 500);
        // Runs on every start, after the timer is scheduled, so video returns when the screen
        // comes back.
        updateCallState();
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

    final void hangUp() {
        callHelper.release();

        // Fetched again by callId, so a call the binder no longer holds is skipped.
        Call call = PEApplication.getSinchBinder().getCall(callId);
        if (call != null) {
            call.hangup();
        }

        finish();
    }

    private String formatDuration(long duration){
        // Worked example: 61,000 ms gives 61 s, which is 1 min 1 s, shown as "01:01". Minutes are
        // not capped at 59.
        long timeSecond = duration/1000;
        long minutes= timeSecond/60;
        long seconds = timeSecond%60;

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    final void refreshDuration(){
        if(callStartTime>0){
            durationView.setText(formatDuration(System.currentTimeMillis() - callStartTime));
        }
    }

    final void startVideo() {
        if (!videoActive) {
            if(PEApplication.getSinchBinder() == null) {
                return;
            }

            if(PEApplication.getSinchBinder().getAudioController()!=null) {
                // Starting video unmutes the audio and switches to the speaker, whatever the mute
                // button showed before.
                PEApplication.getSinchBinder().getAudioController().unmute();
                PEApplication.getSinchBinder().getAudioController().enableSpeaker();
            }


            try {
                VideoController videoController = PEApplication.getSinchBinder().getVideoController();
                if (videoController != null) {
                    RelativeLayout localView = (RelativeLayout) findViewById(R.id.localVideo);
                    if(localView!=null) {
                        localView.addView(videoController.getLocalView());
                    }

                    // Camera switching is enabled only once a video controller exists; stopVideo
                    // disables it again.
                    cameraButton.setClickable(true);
                    cameraButton.setOnClickListener(new SwitchCameraClickListener(this, videoController));

                    LinearLayout view = (LinearLayout) findViewById(R.id.remoteVideo);
                    if (view != null) {
                        view.addView(videoController.getRemoteView());
                    }

                    // Set only when a controller was found, so a later call retries if it was
                    // null.
                    videoActive = true;
                }
            } catch (Exception e) {
                // Any failure while attaching the views is logged through CrashLogger, then the
                // call is hung up and the screen closes.
                CrashLogger.logThrowable(TAG, e, 3);
                hangUp();
            }
        }
    }

    private void stopVideo() {
        // Disabled before the binder check, so the button is turned off even when no binder
        // exists.
        cameraButton.setClickable(false);
        if(PEApplication.getSinchBinder() == null) {
            return;
        }
        VideoController videoController = PEApplication.getSinchBinder().getVideoController();
        if (videoController != null) {
            LinearLayout view = (LinearLayout) findViewById(R.id.remoteVideo);
            // Detaching the controller's views from their containers lets a later startVideo add
            // them again.
            view.removeView(videoController.getRemoteView());
            RelativeLayout localView = (RelativeLayout) findViewById(R.id.localVideo);
            localView.removeView(videoController.getLocalView());

            videoActive = false;
        }
    }

    public void loadDoctorName(String doctorId, final TextViewRegular nameView) {
        // Nothing happens for an empty or null id. A doctor cached in ParseManager is shown at
        // once; otherwise VideoDoctorFetchCallback gets the view and id.
        if (!TextUtils.isEmpty(doctorId)) {
            // A doctor cached in ParseManager is shown at once; otherwise the callback fills nameView.
            if (ParseManager.getUser(doctorId)==null) {
                ParseQuery<ParseUser> userQuery = ParseUser.getQuery();
                userQuery.include("doc");
                // The query reads only Parse's local datastore, with the "doc" pointer included.
                userQuery.fromLocalDatastore();
                userQuery.getInBackground(doctorId, new VideoDoctorFetchCallback(this, nameView, doctorId));
            } else {
                showDoctorName(new Doctor(ParseManager.getUser(doctorId)), nameView);
            }
        }
    }

    public void showDoctorName(Doctor doctor, TextViewRegular nameView) {
        nameView.setText(doctor.getName());
    }

}
