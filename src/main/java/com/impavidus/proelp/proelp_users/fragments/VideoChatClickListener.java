/*
 * Handles taps on the video call icon by logging a "Video Chat" event and calling the fragment's
 * startVideoCall, which either places the call or opens checkout.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class VideoChatClickListener implements View.OnClickListener {

    final MessagingFragment frag;

    VideoChatClickListener(MessagingFragment frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(frag.tracker, "CHAT", "Video Chat", "");
        frag.startVideoCall();
    }
}
