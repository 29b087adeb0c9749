// Stand-in for the ParseUI login screen, written for this project: views built in code. Logs in
// or signs up against the configured Parse server, or uses the ParseFacebookUtils stand-in. The
// e-mail form is always shown, even when the builder turned Parse login off, and no Twitter
// button is offered. Finishes with RESULT_OK once a user is logged in.
package com.parse.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

import java.util.ArrayList;

/**
 * ParseUI splits log-in and sign-up into separate screens with their own fields, but here one form
 * serves both. A failed attempt re-enables every view and shows the error in a toast.
 */
public class ParseLoginActivity extends Activity {
    private static final int LOG_IN = 0;
    private static final int SIGN_UP = 1;
    private static final int FACEBOOK = 2;

    private boolean emailAsUsername;
    private EditText usernameField;
    private EditText passwordField;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emailAsUsername = getIntent().getBooleanExtra(ParseLoginBuilder.EMAIL_AS_USERNAME, false);

        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        usernameField = new EditText(this);
        usernameField.setHint(emailAsUsername ? "E-mail" : "Username");
        usernameField.setInputType(InputType.TYPE_CLASS_TEXT
                | (emailAsUsername ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : 0));
        layout.addView(usernameField);

        passwordField = new EditText(this);
        passwordField.setHint("Password");
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(passwordField);

        addButton("Log in", LOG_IN);
        addButton("Sign up", SIGN_UP);
        if (getIntent().getBooleanExtra(ParseLoginBuilder.FACEBOOK_LOGIN_ENABLED, false)) {
            addButton("Log in with Facebook", FACEBOOK);
        }
        setContentView(layout);
    }

    private void addButton(String text, int action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new ActionClickListener(this, action));
        layout.addView(button);
    }

    final void runAction(int action) {
        LoginResultCallback callback = new LoginResultCallback(this);
        if (action == FACEBOOK) {
            ArrayList<String> permissions =
                    getIntent().getStringArrayListExtra(ParseLoginBuilder.FACEBOOK_PERMISSIONS);
            setBusy(true);
            ParseFacebookUtils.logInWithReadPermissionsInBackground(this,
                    permissions != null ? permissions : new ArrayList<String>(), callback);
            return;
        }
        String username = usernameField.getText().toString().trim();
        String password = passwordField.getText().toString();
        // Only emptiness is checked, while the ParseUI sign-up screen also asks for the password
        // to be entered twice.
        if (username.length() == 0 || password.length() == 0) {
            Toast.makeText(this, emailAsUsername ? "Enter your e-mail and password"
                    : "Enter your username and password", Toast.LENGTH_LONG).show();
            return;
        }
        setBusy(true);
        if (action == LOG_IN) {
            ParseUser.logInInBackground(username, password, callback);
        } else {
            // ParseUI's sign-up form has its own name field, while here the name is always taken
            // from the username.
            ParseUser user = new ParseUser();
            user.setUsername(username);
            user.setPassword(password);
            if (emailAsUsername) {
                user.setEmail(username);
                // The app shows the user's name, so a new account starts with the e-mail's local part.
                user.put("name", username.contains("@")
                        ? username.substring(0, username.indexOf('@')) : username);
            } else {
                user.put("name", username);
            }
            user.signUpInBackground(callback);
        }
    }

    final void onLoginResult(ParseException e) {
        if (e == null && ParseUser.getCurrentUser() != null) {
            setResult(RESULT_OK);
            finish();
        } else {
            setBusy(false);
            Toast.makeText(this, e != null ? e.getMessage() : "Login failed", Toast.LENGTH_LONG).show();
        }
    }

    private void setBusy(boolean busy) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setEnabled(!busy);
        }
    }

    private static final class ActionClickListener implements View.OnClickListener {
        private final ParseLoginActivity activity;
        private final int action;

        ActionClickListener(ParseLoginActivity activity, int action) {
            this.activity = activity;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            activity.runAction(action);
        }
    }

    private static final class LoginResultCallback implements LogInCallback, SignUpCallback {
        private final ParseLoginActivity activity;

        LoginResultCallback(ParseLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void done(ParseUser user, ParseException e) {
            activity.onLoginResult(e);
        }

        @Override
        public void done(ParseException e) {
            activity.onLoginResult(e);
        }
    }
}
