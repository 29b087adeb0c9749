/*
 * Countdown timer that pushes the activity's current bmi value to the new gauge as its target on
 * every tick; nothing happens when the countdown finishes.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.os.CountDownTimer;

class FitnessCountDownTimer extends CountDownTimer {

    final ActivityFitnessDetail activity;

    FitnessCountDownTimer(ActivityFitnessDetail activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // bmi is read again on each tick, so a later change reaches the gauge.
        activity.gaugeViewNew.setTargetValue(activity.bmi);
    }

    @Override
    public void onFinish() {

    }
}
