package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;

/**
 * Switches the loudspeaker of an audio call on and off. The button's selected state records it.
 */
class SpeakerToggleClickListener implements View.OnClickListener {
    final ActivitySinchAudioCall call;
    SpeakerToggleClickListener(ActivitySinchAudioCall a) {
        call = a;
    }
    @Override
    public void onClick(View v) {
        // Without an audio controller nothing changes, not even the button.
        if (PEApplication.getSinchBinder() == null || PEApplication.getSinchBinder().getAudioController() == null)
            return;
        if (v.isSelected()) {
            PEApplication.getSinchBinder().getAudioController().disableSpeaker();
        } else {
            PEApplication.getSinchBinder().getAudioController().enableSpeaker();
        }
        v.setSelected(!v.isSelected());
    }
}
