// Stand-in for Crashlytics, written for this project: keeps the user fields and writes reports to
// Logcat instead of sending them.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private static String userIdentifier;
    private static String userEmail;
    private static String userName;

    private Crashlytics() {
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setUserEmail(String email) {
        userEmail = email;
    }

    public static synchronized void setUserName(String name) {
        userName = name;
    }

    public static synchronized void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal for user " + userIdentifier + " (" + userName + ", " + userEmail + ")",
                throwable);
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
