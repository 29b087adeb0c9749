package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.impavidus.proelp.proelp_users.R;

import io.branch.referral.Branch;

/**
 * Launcher screen. It starts the Branch session and, after a short pause, moves on to the login
 * gate ActivityPEDispatch.
 */
public class ActivitySplash extends Activity {
    private final Handler handler = new Handler();
    private final Runnable navigation = new SplashNavigationRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(navigation, 1500);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Branch.getInstance(this).initSession(new BranchDeepLinkCallback(this), getIntent().getData(), this);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early must not open the next screen afterwards.
        handler.removeCallbacks(navigation);
        super.onDestroy();
    }
}
