package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;

/**
 * This activity displays the current user's email and name and offers a logout button.
 *
 */
public class ActivityPEProfile extends Activity {

    private TextView profileTitle;
    private TextView profileEmail;
    private TextView profileName;

    Tracker tracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get Google Analytics tracker.

        tracker = PEApplication.getTracker();

        // Set up the view.
        setContentView(R.layout.activity_profile);

        profileTitle = (TextView) findViewById(R.id.profile_title);
        profileEmail = (TextView) findViewById(R.id.profile_email);
        profileName = (TextView) findViewById(R.id.profile_name);

        profileTitle.setText(R.string.profile_title_logged_in);

        // Log the user out when the logout button is clicked
        findViewById(R.id.logout_button).setOnClickListener(new PEProfileLogoutListener(this));

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Done in onStart rather than onCreate so the fields are refreshed every time the screen
        // comes back to the foreground.
        displayUser(ParseUser.getCurrentUser());

    }

    /**
     * A null user leaves both fields as laid out. A null name leaves only the name field
     * unchanged.
     */
    private void displayUser(ParseUser user) {
        // Show the current user data from Parse
        if (user != null) {

            profileEmail.setText(user.getEmail());

            String name = user.getString("name");

            if (name != null) {
                profileName.setText(name);
            }

        }
    }
}
