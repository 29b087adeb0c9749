package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.DialogInterface;

/**
 * "Save" button of the unsaved-changes dialog: saves the profile, then leaves the screen.
 */
class ProfileDialogClickListener implements DialogInterface.OnClickListener {

    final ActivityProfile activity;

    ProfileDialogClickListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveProfile();
        dialog.dismiss();
        activity.exitWithoutSaving();
    }
}
