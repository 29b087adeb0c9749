package main.java.com.impavidus.proelp.proelp_users.services;

import android.view.View;

/**
 * Hides the message if its view exists. A touch-down removes this runnable while it is pending.
 */
class ChatHeadHideRunnable implements Runnable {
    final ChatHeadService service;

    ChatHeadHideRunnable(ChatHeadService service) {
        this.service=service;
    }

    @Override
    public void run() {
        if(service.messageView != null) {
            service.messageView.setVisibility(View.GONE);
        }
    }
}
