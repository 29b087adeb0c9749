/*
 * Runs after a touch is held long enough. It sets the listener's long-press flag, which turns on
 * close-area checks during moves, and shows the close target.
 */
package main.java.com.impavidus.proelp.proelp_users.services;

import android.util.Log;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

class ChatHeadLongClickRunnable implements Runnable {

    final ChatHeadTouchListener listener;

    ChatHeadLongClickRunnable(ChatHeadTouchListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        Log.d(AppUtils.TAG, "Into runnable_longClick");
        listener.longPressed=true;
        listener.service.closeView.setVisibility(View.VISIBLE);
        listener.service.showCloseArea();
    }
}
