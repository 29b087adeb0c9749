/*
 * On the blocked-user screen, logs an analytics event and opens a feedback email addressed to the
 * activity's support address.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.ActivityNotFoundException;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

class SendMailClickListener implements View.OnClickListener {
    final ActivityUserBlocked activity;
    SendMailClickListener(ActivityUserBlocked a) {
        activity = a;
    }
    @Override
    public void onClick(View view) {
        try {
            Analytics.trackEvent(activity.tracker, "ActivityUserBlocked", "Send Mail Button", activity.supportMail);
            activity.startActivity(CommonUtils.createFeedbackEmailIntent(activity,activity.supportMail));
        } catch (NullPointerException nullEx) {
            CommonUtils.createFeedbackEmailIntent(activity,"");
        } catch (ActivityNotFoundException exception) {
            // No app can handle the mail intent.
        }
    }
}
