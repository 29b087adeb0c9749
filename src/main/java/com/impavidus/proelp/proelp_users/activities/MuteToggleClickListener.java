/*
 * Toggles the microphone mute on the video call screen. The mute button's current label is the
 * only record of the mute state. The label, background and text colour change together, and the
 * Sinch audio controller is muted or unmuted to match.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

class MuteToggleClickListener implements View.OnClickListener {
    final ActivitySinchVideoCall call;
    MuteToggleClickListener(ActivitySinchVideoCall a) {
        call = a;
    }
    @Override
    public void onClick(View v) {
        String text;
        // If the label equals the localized "flaticon_recording" string, this branch mutes. Any
        // other label leads to unmute.
        if (call.muteButton.getText().toString().equals(AppUtils.getLocalizedString(call, "flaticon_recording"))) {
            text = AppUtils.getLocalizedString(call, "flaticon_record_cancel");
            call.muteButton.setBackgroundDrawable(call.getResources().getDrawable(R.drawable.btn_mute_dark_background));
            call.muteButton.setTextColor(call.getResources().getColor(R.color.BL4));
            // The controller is fetched again on each use, and the step is skipped when none is
            // available.
            if (PEApplication.getSinchBinder().getAudioController() != null)
                PEApplication.getSinchBinder().getAudioController().mute();
        } else {
            text = AppUtils.getLocalizedString(call, "flaticon_recording");
            call.muteButton.setBackgroundDrawable(call.getResources().getDrawable(R.drawable.btn_mute_normal_background));
            call.muteButton.setTextColor(call.getResources().getColor(R.color.primary_color));
            if (PEApplication.getSinchBinder().getAudioController() != null)
                PEApplication.getSinchBinder().getAudioController().unmute();
        }
        call.muteButton.setText(text);
        // The call UI refresh is skipped when no call helper is set.
        if (call.callHelper != null)
            call.callHelper.updateCallUi();
    }
}
