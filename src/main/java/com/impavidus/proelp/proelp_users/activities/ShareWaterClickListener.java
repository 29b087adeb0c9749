/*
 * Dialog button handler for the water alarm. It builds share text from the water message plus the
 * store address resource on its own line. It passes that text and the short share message to
 * CommonUtils.shareContent.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.DialogInterface;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

class ShareWaterClickListener implements DialogInterface.OnClickListener {
    final ActivityWaterAlarm alarm;

    ShareWaterClickListener(ActivityWaterAlarm a) {
        alarm = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String shareBody = alarm.getResources().getString(R.string.share_water_message);
        shareBody += "\n" + alarm.getResources().getString(R.string.play_store_address);
        CommonUtils.shareContent(alarm,shareBody,alarm.getResources().getString(R.string.share_message_short));
    }
}
