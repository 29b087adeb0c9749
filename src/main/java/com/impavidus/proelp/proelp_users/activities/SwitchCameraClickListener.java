/*
 * Switches the video call between the front and back cameras by toggling the capture device
 * position on the given VideoController on each tap.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.view.View;

import com.sinch.android.rtc.video.VideoController;

class SwitchCameraClickListener implements View.OnClickListener {
    final ActivitySinchVideoCall call;

    final VideoController controller;
    SwitchCameraClickListener(ActivitySinchVideoCall a, VideoController c) {
        call = a;
        controller = c;
    }
    @Override
    public void onClick(View v) {
        controller.toggleCaptureDevicePosition();
    }
}
