// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Plain views stand in for the camera preview and the remote video; the capture position (front or
 * back camera) is kept and shown as the local view's content description.
 */
public class VideoController {
    private final Context context;
    private View localView;
    private View remoteView;
    private boolean frontCamera = true;

    /** Built by the stand-in SinchClient. */
    public VideoController(Context context) {
        this.context = context;
    }

    public View getLocalView() {
        if (localView == null) {
            localView = new View(context);
            localView.setBackgroundColor(Color.DKGRAY);
            localView.setContentDescription(cameraName());
        }
        return localView;
    }

    public View getRemoteView() {
        if (remoteView == null) {
            remoteView = new View(context);
            remoteView.setBackgroundColor(Color.BLACK);
        }
        return remoteView;
    }

    public void toggleCaptureDevicePosition() {
        frontCamera = !frontCamera;
        if (localView != null) {
            localView.setContentDescription(cameraName());
        }
    }

    private String cameraName() {
        return frontCamera ? "front camera" : "back camera";
    }
}
