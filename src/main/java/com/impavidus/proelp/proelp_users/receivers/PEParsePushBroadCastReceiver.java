/*
 * Customizes the notifications shown by the Parse push receiver so that both the small status-bar
 * icon and the large icon come from the launcher drawable.
 */
package main.java.com.impavidus.proelp.proelp_users.receivers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.impavidus.proelp.proelp_users.R;
import com.parse.ParsePushBroadcastReceiver;

public class PEParsePushBroadCastReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        return R.drawable.ic_launcher ;
    }

    @Override
    protected Bitmap getLargeIcon(Context context, Intent intent) {
        // The large icon has to be a Bitmap, so the drawable resource is decoded again for each
        // notification.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
    }
}
