/*
 * Dialog button that cancels and dismisses the dialog, then calls exitWithoutSaving on the profile
 * activity.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.DialogInterface;

class ProfileCancelAndRefreshListener implements DialogInterface.OnClickListener {

    final ActivityProfile activity;

    ProfileCancelAndRefreshListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
        activity.exitWithoutSaving();
    }
}
