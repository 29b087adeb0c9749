package main.java.com.impavidus.proelp.proelp_users.activities;

import android.os.Bundle;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

/**
 * Shown instead of the home screen when the account is blocked. It gives the support address and
 * a button that writes to it.
 */
public class ActivityUserBlocked extends BaseActivity {
    Tracker tracker;
    String supportMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_blocked);
        tracker = PEApplication.getTracker();
        supportMail = getString(R.string.help_email_id);
        ((TextViewRegular) findViewById(R.id.txt_support_mail)).setText(supportMail);
        findViewById(R.id.btn_send_mail).setOnClickListener(new SendMailClickListener(this));
    }
}
