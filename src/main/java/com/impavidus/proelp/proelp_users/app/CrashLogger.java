package main.java.com.impavidus.proelp.proelp_users.app;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Static logging wrapper: messages go to Logcat through the crash reporter, and exceptions are also
 * recorded as non-fatal reports. A level below Log.VERBOSE is logged as VERBOSE.
 */
public class CrashLogger {

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg, int priority) {
        // Exception messages may be null, which Log refuses.
        Crashlytics.log(Math.max(priority, Log.VERBOSE), tag, String.valueOf(msg));
    }

    public static void logException(String tag, Throwable e, int level) {
        Crashlytics.log(Math.max(level, Log.VERBOSE), tag, String.valueOf(e));
        Crashlytics.logException(e);
    }

    public static void logThrowable(String tag, Throwable e, int level) {
        logException(tag, e, level);
    }
}
