/*
 * Screen that hosts the appointment scheduler: it inflates the blank container layout and, on each
 * creation, puts a new AppointmentSchedulerFragment into its container view.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.os.Bundle;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.fragments.AppointmentSchedulerFragment;

public class ActivityAppointmentScheduler extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_container);
        AppointmentSchedulerFragment f = new AppointmentSchedulerFragment();
        getFragmentManager().beginTransaction().replace(R.id.container,f).commit();

    }
}
