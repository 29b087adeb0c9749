/*
 * Entry point after login: getTargetClass first links the current user to this device's
 * installation and to crash reporting, then routes to ActivityUserBlocked or ActivityHome.
 * getParseLoginIntent builds a login screen that offers only Facebook login.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.ui.ParseLoginBuilder;
import com.parse.ui.ParseLoginDispatchActivity;

import java.util.Arrays;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

public class ActivityPEDispatch extends ParseLoginDispatchActivity { //custom activity helps to use the facebook login


    /**
     * Assumes a logged-in current user. The registration below runs every time the target is
     * resolved.
     */
    @Override
    protected Class<?> getTargetClass() {
        //Here we can register the current user.

        registerUserContext();

        // Opens ActivityUserBlocked when getBoolean("blocked") is true, otherwise ActivityHome.
        return ParseUser.getCurrentUser().getBoolean("blocked") ? ActivityUserBlocked.class : ActivityHome.class;
    }

    /**
     * saveInBackground does not wait for the installation save. Crash reports are then tagged with
     * the user's object id, email and name.
     */
    private static void registerUserContext() {
        ParseUser user = ParseApi.getCurrentUser();

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("user", user);
        installation.saveInBackground();

        Crashlytics.setUserIdentifier(ParseApi.getCurrentUser().getObjectId());
        Crashlytics.setUserEmail(ParseApi.getCurrentUser().getEmail());
        Crashlytics.setUserName(ParseApi.getCurrentUserName());
    }

    @Override
    protected Intent getParseLoginIntent() {
        List<String> permissions = Arrays.asList("public_profile", "user_friends", "email", "user_location", "user_birthday");// Facebook permissions requested at login

        // Parse's own login and Twitter are disabled, so Facebook with the permissions above is
        // the only way to sign in.
        return new ParseLoginBuilder(this)
                .setParseLoginEnabled(false)
                .setParseLoginEmailAsUsername(true)
                .setTwitterLoginEnabled(false)
                .setFacebookLoginEnabled(true)
                .setFacebookLoginPermissions(permissions)
                .build();
    }

}
