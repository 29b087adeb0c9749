/*
 * Receives the local top_doctors broadcast that AskQuestionFragment listens for while resumed.
 * Only when the resultCode extra equals RESULT_OK does it refresh the doctor pager and show or
 * hide the section, depending on whether DataCache.doctors is empty.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.content.DataCache;

class TopDoctorsReceiver extends BroadcastReceiver {
    final AskQuestionFragment fragment;
    TopDoctorsReceiver(AskQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0, which is not RESULT_OK (-1), so such a broadcast is
        // ignored.
        int resultCode = intent.getIntExtra("resultCode", 0);
        if (resultCode == Activity.RESULT_OK) {
            fragment.doctorsAdapter.notifyDataSetChanged();
            if (DataCache.doctors.size() > 0)
                fragment.topDoctorsLayout.setVisibility(View.VISIBLE);
            else
                fragment.topDoctorsLayout.setVisibility(View.GONE);
        }
    }
}
