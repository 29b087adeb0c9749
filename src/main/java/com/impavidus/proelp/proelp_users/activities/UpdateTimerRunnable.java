/*
 * Refreshes the video call's displayed duration; VideoCallTimerTask posts this to the UI thread.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

class UpdateTimerRunnable implements Runnable {
    final VideoCallTimerTask task;
    UpdateTimerRunnable(VideoCallTimerTask t) {
        task = t;
    }
    @Override
    public void run() {
        task.call.refreshDuration();
    }
}
