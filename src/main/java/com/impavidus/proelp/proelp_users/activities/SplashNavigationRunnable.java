/*
 * When run, moves from the splash screen to ActivityPEDispatch. It finishes the splash screen so
 * it leaves the back stack, and applies the slide-in and slide-out transition.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Intent;

import com.impavidus.proelp.proelp_users.R;

class SplashNavigationRunnable implements Runnable {
    final ActivitySplash splash;
    SplashNavigationRunnable(ActivitySplash a) {
        splash = a;
    }
    @Override
    public void run() {
        Intent intent = new Intent(splash, ActivityPEDispatch.class);
        splash.startActivity(intent);
        splash.finish();
        splash.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
