// Stand-in for the Branch referral SDK, written for this project: no network and no deep-link
// lookup; a session start answers once on the main thread with empty link data and no error.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Branch {
    private static Branch instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Branch() {
    }

    public static synchronized Branch getInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        if (callback != null) {
            handler.post(new InitFinished(callback));
        }
        return true;
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private static final class InitFinished implements Runnable {
        private final BranchReferralInitListener callback;

        InitFinished(BranchReferralInitListener callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onInitFinished(new JSONObject(), null);
        }
    }
}
