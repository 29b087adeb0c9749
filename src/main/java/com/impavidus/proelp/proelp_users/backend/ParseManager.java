package main.java.com.impavidus.proelp.proelp_users.backend;

import android.content.Context;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ep;
import com.parse.gj;
import com.parse.hk;
import com.parse.lc;
import com.parse.oy;
import com.parse.oz;

import java.util.HashMap;

import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

public class ParseManager {

    private static String parseAppId = "YOUR_PARSE_APPLICATION_ID";
    private static String parseClientKey = "YOUR_PARSE_CLIENT_KEY";
    private static String awsReserveKey = "YOUR_AWS_KEY";
    private static String awsReserveSecret = "YOUR_AWS_SECRET";
    private static HashMap<String,oz> userCache;

    public static void initialize(Context context){
        ep.a(context.getApplicationContext());
        ep.a(context.getApplicationContext(),parseAppId,parseClientKey);
        ep.a(3);
        gj.a(context);
        oy.a(context.getString(R.string.twitter_consumer_key),
                context.getString(R.string.twitter_consumer_secret));
        hk.b().A();
        lc.a("User");
    }

    // cached user, else the current user when the id matches
    public static oz getUser(String userId){
        return (userId!=null && userCache!=null && userCache.containsKey(userId) && userCache.get(userId)!=null)?
                userCache.get(userId) :
                (userId!=null && oz.N()!=null && userId.equals(oz.N().w()))?
                        oz.N()
                        : null;
    }

    public static void checkSession(Context context){
        oz.a(new DispatchLoginCallback(context));
    }

    public static void refreshUser(){
        oz.a(new RefreshCallback());
    }

    static void dispatchLogin(){
        DataCache.clearCache();
    }
}
