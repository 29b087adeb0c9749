/*
 * Posts a success message on EventBus once an upload reports 100 percent; lower progress values
 * are ignored.
 */
package main.java.com.impavidus.proelp.proelp_users.question_mapping;

import de.greenrobot.event.EventBus;
import com.parse.ProgressCallback;

import main.java.com.impavidus.proelp.proelp_users.items.StringItem;

final class UploadProgressCallback implements ProgressCallback {
    @Override
    public void done(final Integer integer) {
        if (integer == 100) {
            EventBus.getDefault().post(new StringItem("File Upload successful!"));
        }
    }
}
