// Stand-in for ParseFacebookUtils, written for this project: there is no Facebook sign-in. A
// "Facebook" login logs in one fixed local account on the configured Parse server, signing it up
// on first use and filling its name when empty.
package com.parse;

import android.app.Activity;
import android.content.Context;

import java.util.Collection;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

public final class ParseFacebookUtils {
    static final String USERNAME = "facebook.user@local.test";
    static final String PASSWORD = "facebook-stand-in";
    static final String NAME = "Facebook User";

    private ParseFacebookUtils() {
    }

    /** Nothing to set up: no Facebook SDK is used. */
    public static void initialize(Context context) {
    }

    /**
     * Logs in the fixed local account; the permissions are not used. The callback, if any, runs on
     * the main thread.
     */
    public static Task<ParseUser> logInWithReadPermissionsInBackground(Activity activity,
            Collection<String> permissions, LogInCallback callback) {
        return Task.callInBackground(new LocalLogIn())
                .continueWithTask(new ReportResult(callback), Task.UI_THREAD_EXECUTOR);
    }

    private static final class LocalLogIn implements Callable<ParseUser> {
        @Override
        public ParseUser call() throws ParseException {
            ParseUser user;
            try {
                user = ParseUser.logIn(USERNAME, PASSWORD);
            } catch (ParseException e) {
                if (e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                    throw e;
                }
                // First use: the account does not exist yet.
                user = new ParseUser();
                user.setUsername(USERNAME);
                user.setEmail(USERNAME);
                user.setPassword(PASSWORD);
                user.signUp();
            }
            String name = user.getString("name");
            if (name == null || name.length() == 0) {
                user.put("name", NAME);
                user.save();
            }
            return user;
        }
    }

    private static final class ReportResult implements Continuation<ParseUser, Task<ParseUser>> {
        private final LogInCallback callback;

        ReportResult(LogInCallback callback) {
            this.callback = callback;
        }

        @Override
        public Task<ParseUser> then(Task<ParseUser> task) {
            if (callback != null) {
                Exception error = task.getError();
                ParseException parseError = error == null ? null
                        : error instanceof ParseException ? (ParseException) error
                        : new ParseException(error);
                callback.done(task.getResult(), parseError);
            }
            return task;
        }
    }
}
