/*
 * Sets up the Parse backend and keeps a static map of Parse users by object id alongside logout
 * helpers. initialize must run before the other calls touch Parse. getUser reads what putUser
 * stored and falls back to the signed-in user. Both logout paths run in the background and finish
 * in their callbacks.
 */
package main.java.com.impavidus.proelp.proelp_users.backend;

import android.content.Context;

import com.impavidus.proelp.proelp_users.R;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;

import java.util.HashMap;

import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

public class ParseManager {

    private static String parseAppId = "YOUR_PARSE_APPLICATION_ID";
    private static String parseClientKey = "YOUR_PARSE_CLIENT_KEY";
    private static String awsReserveKey = "YOUR_AWS_KEY";
    private static String awsReserveSecret = "YOUR_AWS_SECRET";
    private static HashMap<String,ParseUser> userCache;

    public static void initialize(Context context){
        // The local datastore is enabled before Parse.initialize, and the builder enables it too.
        Parse.enableLocalDatastore(context.getApplicationContext());
        Parse.initialize(new Parse.Configuration.Builder(context.getApplicationContext()).applicationId(parseAppId)
                .clientKey(parseClientKey).server(context.getString(R.string.parse_server_url))
                .enableLocalDataStore().build());
        Parse.setLogLevel(3);
        ParseFacebookUtils.initialize(context);
        ParseTwitterUtils.initialize(context.getString(R.string.twitter_consumer_key),
                context.getString(R.string.twitter_consumer_secret));
        // Saves this device's installation and subscribes it to the User push channel without
        // blocking.
        ParseInstallation.getCurrentInstallation().saveInBackground();
        ParsePush.subscribeInBackground("User");
    }

    // cached user, else the current user when the id matches
    public static ParseUser getUser(String userId){
        // Returns null for a null id, or for an id that is neither cached nor the signed-in
        // user's; a cached null value also falls through to the current-user check.
        return (userId!=null && userCache!=null && userCache.containsKey(userId) && userCache.get(userId)!=null)?
                userCache.get(userId) :
                (userId!=null && ParseUser.getCurrentUser()!=null && userId.equals(ParseUser.getCurrentUser().getObjectId()))?
                        ParseUser.getCurrentUser()
                        : null;
    }

    // keeps a looked-up user for getUser
    public static void putUser(ParseUser user){
        // The map is created lazily, so getUser copes with a null map; a later user with the same
        // object id replaces the earlier one.
        if (userCache == null)
            userCache = new HashMap<>();
        userCache.put(user.getObjectId(), user);
    }

    public static void logOutToLogin(Context context){
        ParseUser.logOutInBackground(new DispatchLoginCallback(context));
    }

    public static void logOutAndClear(){
        // Same as logOutToLogin except that it passes ClearCacheCallback instead of
        // DispatchLoginCallback.
        ParseUser.logOutInBackground(new ClearCacheCallback());
    }

    static void clearCachedData(){
        DataCache.clearCache();
    }
}
