/*
 * Dialog button that cancels and dismisses the dialog only, keeping the profile screen open in its
 * current state.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.DialogInterface;

class ProfileCancelListener implements DialogInterface.OnClickListener {

   final ActivityProfile activity;

    ProfileCancelListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
   public  void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
