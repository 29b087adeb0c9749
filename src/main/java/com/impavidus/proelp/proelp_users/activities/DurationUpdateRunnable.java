package main.java.com.impavidus.proelp.proelp_users.activities;

/**
 * Runs on the UI thread and updates the audio call duration label.
 */
class DurationUpdateRunnable implements Runnable {
    final CallTimerTask task;
    DurationUpdateRunnable(CallTimerTask t) {
        task = t;
    }
    @Override
    public void run() {
        task.call.refreshDuration();
    }
}
