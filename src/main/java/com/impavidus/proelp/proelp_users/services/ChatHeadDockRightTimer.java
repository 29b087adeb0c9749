/*
 * Animates the chat-head overlay sliding to the right screen edge. The window x is updated on
 * every tick, and at the finish the head's right side sits flush with the screen width.
 */
package main.java.com.impavidus.proelp.proelp_users.services;

import android.os.CountDownTimer;
import android.view.WindowManager;

class ChatHeadDockRightTimer extends CountDownTimer {

    WindowManager.LayoutParams params;
    final ChatHeadService service;
    final int offset;

    ChatHeadDockRightTimer(ChatHeadService service, long millisInFuture, long countDownInterval,int offset) {
        super(millisInFuture, countDownInterval);
        this.service=service;
        this.offset=offset;
        params = (WindowManager.LayoutParams) service.chatHeadView.getLayoutParams();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long passed = 500 - millisUntilFinished;
        long stage = passed / 5;
        // The computed offset is added to the right-docked position, which is the screen width
        // minus the head's width. For a 1080 px screen and a 150 px head, that base is 930.
        params.x = service.screenSize.x + (int)service.computeOffset(stage, offset)
                - service.chatHeadView.getWidth();
        service.windowManager.updateViewLayout(service.chatHeadView, params);
    }

    @Override
    public void onFinish() {
        params.x = service.screenSize.x - service.chatHeadView.getWidth();
        service.windowManager.updateViewLayout(service.chatHeadView, params);
    }
}
