/*
 * TimerTask tied to a CheckoutFragment whose run body is empty, so a timer that fires it changes
 * nothing.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import java.util.TimerTask;

class NoOpTimerTask extends TimerTask {
    final CheckoutFragment owner;
    NoOpTimerTask(CheckoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

    }
}
