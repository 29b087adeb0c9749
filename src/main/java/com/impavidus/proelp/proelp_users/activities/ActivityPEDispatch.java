package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.parse.hk;
import com.parse.oz;
import com.parse.ui.e_2;
import com.parse.ui.g;

import java.util.Arrays;
import java.util.List;

import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

public class ActivityPEDispatch extends g { //custom activity helps to use the facebook login


    /**
     * The returned class is the screen opened after login, and registerUserContext runs first on
     * every call.
     */
    @Override
    protected Class<?> a() {
        //Here we can register the current user.

        registerUserContext();

        // Opens ActivityUserBlocked when q("blocked") is true, otherwise ActivityHome.
        return oz.N().q("blocked") ? ActivityUserBlocked.class : ActivityHome.class;
    }

    private static void registerUserContext() {
        oz user = ParseApi.getCurrentUser();

        hk installation = hk.b();
        installation.a("user", user);
        installation.A();

        // Crashlytics gets the current user's identifier, email and name for its crash reports.
        Crashlytics.setUserIdentifier(ParseApi.getCurrentUser().w());
        Crashlytics.setUserEmail(ParseApi.getCurrentUser().i());
        Crashlytics.setUserName(ParseApi.getCurrentUserName());
    }

    @Override
    protected Intent b() {
        List<String> permissions = Arrays.asList("public_profile,user_friends,email,user_location, user_birthday");// Facebook permissions requested at login

        return new e_2(this)
                .a(false)
                .b(true)
                .d(false)
                .c(true)
                .a(permissions)
                .a();
    }

}
