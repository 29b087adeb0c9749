/*
 * Reads the static flags on BaseActivity. If the app is still marked foreground but has been
 * paused, it marks the app as background and tells each registered ActionCallback.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.util.Log;

final class BackgroundCheckRunnable implements Runnable {
    @Override
    public void run() {
        if ((BaseActivity.isForeground) && (BaseActivity.paused)) {
            BaseActivity.isForeground = false;
            Log.i("Base Activity", "went background");
            for (ActionCallback l : BaseActivity.callbacks) {
                // A listener that throws is logged, and the loop goes on to the remaining
                // listeners.
                try {
                    l.onWentBackground();
                } catch (Exception e) {
                    Log.e("Base Activity", "Listener threw exception!", e);
                }
            }
            return;
        }
        Log.i("Base Activity", "still foreground");
    }
}
