// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc;

/** Keeps the mute and speaker state of the client; there is no audio stream in-process. */
public class AudioController {
    private boolean muted;
    private boolean speakerEnabled;

    AudioController() {
    }

    public void mute() {
        muted = true;
    }

    public void unmute() {
        muted = false;
    }

    public void enableSpeaker() {
        speakerEnabled = true;
    }

    public void disableSpeaker() {
        speakerEnabled = false;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }
}
