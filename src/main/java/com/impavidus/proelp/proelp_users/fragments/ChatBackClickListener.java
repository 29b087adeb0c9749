/*
 * Logs a CHAT back-press event and then calls the host activity's onBackPressed, so the button
 * behaves like the system back key.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class ChatBackClickListener implements View.OnClickListener {
    final MessagingFragment fragment;

    ChatBackClickListener(MessagingFragment messagingFragment) {
        this.fragment = messagingFragment;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(this.fragment.tracker, "CHAT", "Back Press", "");
        this.fragment.getActivity().onBackPressed();
    }
}
