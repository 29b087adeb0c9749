// Stand-in for the ParseUI login library, written for this project: a plain Activity that opens
// the target screen when a user is logged in and otherwise the code-built login screen.
package com.parse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.parse.ParseUser;

public abstract class ParseLoginDispatchActivity extends Activity {
    private static final int LOGIN_REQUEST = 0;

    /** The screen to open once a user is logged in. */
    protected abstract Class<?> getTargetClass();

    protected Intent getParseLoginIntent() {
        return new ParseLoginBuilder(this).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dispatcher waits for the login result instead of opening a second login.
        if (savedInstanceState == null) {
            dispatch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST) {
            if (resultCode == RESULT_OK) {
                dispatch();
            } else {
                finish();
            }
        }
    }

    private void dispatch() {
        if (ParseUser.getCurrentUser() != null) {
            Intent target = new Intent(this, getTargetClass());
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                target.putExtras(extras);
            }
            startActivity(target);
            finish();
        } else {
            startActivityForResult(getParseLoginIntent(), LOGIN_REQUEST);
        }
    }
}
