package main.java.com.impavidus.proelp.proelp_users.activities;

import org.json.JSONObject;

import main.java.com.impavidus.proelp.proelp_users.app.CrashLogger;

/**
 * Logs the data received on launch. Errors are ignored.
 */
class BranchDeepLinkCallback implements c.a.a.q {
    final ActivitySplash splash;
    BranchDeepLinkCallback(ActivitySplash a) {
        super();
        splash = a;
    }
    @Override
    public void a(JSONObject jsonObject, c.a.a.w e) {
        // Logging happens only when no error object was passed.
        if (e == null) {
            CrashLogger.logVerbose("BranchConfigTest",
                    "deep link data: " + jsonObject.toString());
        }
    }
}
