/*
 * Animates the chat-head overlay sliding to the left screen edge. Each tick sets the window x to
 * the negated offset that the service computes from elapsed time, and the finish pins x to zero.
 */
package main.java.com.impavidus.proelp.proelp_users.services;

import android.os.CountDownTimer;
import android.view.WindowManager;

class ChatHeadDockLeftTimer extends CountDownTimer {

    final ChatHeadService service;
    final int offset;
    WindowManager.LayoutParams params;

    ChatHeadDockLeftTimer(ChatHeadService service, long millisInFuture, long countDownInterval, int offset) {
        super(millisInFuture, countDownInterval);
        this.service =service;
        this.offset=offset;
        params = (WindowManager.LayoutParams)service.chatHeadView.getLayoutParams();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time assumes a 500 ms total. For example, 250 ms remaining gives 250 ms passed
        // and stage 50, which is passed to computeOffset.
        long passed = 500 - millisUntilFinished;
        long stage = passed / 5;
        params.x = 0 - (int) service.computeOffset(stage, offset);
        service.windowManager.updateViewLayout(service.chatHeadView, params);
    }

    @Override
    public void onFinish() {
        params.x = 0;
        service.windowManager.updateViewLayout(service.chatHeadView, params);
    }
}
