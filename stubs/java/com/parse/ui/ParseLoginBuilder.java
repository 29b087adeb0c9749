// Stand-in for the ParseUI login library, written for this project: carries the login options as
// extras of an Intent for the stand-in ParseLoginActivity.
package com.parse.ui;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;

public class ParseLoginBuilder {
    static final String PARSE_LOGIN_ENABLED = "com.parse.ui.ParseLoginEnabled";
    static final String EMAIL_AS_USERNAME = "com.parse.ui.ParseLoginEmailAsUsername";
    static final String FACEBOOK_LOGIN_ENABLED = "com.parse.ui.FacebookLoginEnabled";
    static final String FACEBOOK_PERMISSIONS = "com.parse.ui.FacebookLoginPermissions";
    static final String TWITTER_LOGIN_ENABLED = "com.parse.ui.TwitterLoginEnabled";

    private final Intent intent;

    public ParseLoginBuilder(Context context) {
        intent = new Intent(context, ParseLoginActivity.class);
    }

    public ParseLoginBuilder setParseLoginEnabled(boolean enabled) {
        intent.putExtra(PARSE_LOGIN_ENABLED, enabled);
        return this;
    }

    public ParseLoginBuilder setParseLoginEmailAsUsername(boolean emailAsUsername) {
        intent.putExtra(EMAIL_AS_USERNAME, emailAsUsername);
        return this;
    }

    public ParseLoginBuilder setFacebookLoginEnabled(boolean enabled) {
        intent.putExtra(FACEBOOK_LOGIN_ENABLED, enabled);
        return this;
    }

    public ParseLoginBuilder setTwitterLoginEnabled(boolean enabled) {
        intent.putExtra(TWITTER_LOGIN_ENABLED, enabled);
        return this;
    }

    public ParseLoginBuilder setFacebookLoginPermissions(Collection<String> permissions) {
        intent.putStringArrayListExtra(FACEBOOK_PERMISSIONS, new ArrayList<String>(permissions));
        return this;
    }

    public Intent build() {
        return new Intent(intent);
    }
}
