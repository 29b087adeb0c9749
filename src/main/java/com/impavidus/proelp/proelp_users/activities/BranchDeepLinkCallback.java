/*
 * Receives the result of Branch referral initialisation for the splash screen and logs the
 * returned deep link JSON at verbose level.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import org.json.JSONObject;

import main.java.com.impavidus.proelp.proelp_users.app.CrashLogger;

class BranchDeepLinkCallback implements io.branch.referral.Branch.BranchReferralInitListener {
    final ActivitySplash splash;
    BranchDeepLinkCallback(ActivitySplash a) {
        splash = a;
    }
    @Override
    public void onInitFinished(JSONObject jsonObject, io.branch.referral.BranchError e) {
        // If there is an error, nothing is logged and nothing else happens.
        if (e == null) {
            CrashLogger.logVerbose("BranchConfigTest",
                    "deep link data: " + jsonObject.toString());
        }
    }
}
