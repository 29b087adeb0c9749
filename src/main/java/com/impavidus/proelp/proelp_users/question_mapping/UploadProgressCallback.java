package main.java.com.impavidus.proelp.proelp_users.question_mapping;

import b.a.a.c_2;
import com.parse.ProgressCallback;

import main.java.com.impavidus.proelp.proelp_users.items.StringItem;

final class UploadProgressCallback implements ProgressCallback {
    @Override
    public void done(final Integer integer) {
        if (integer == 100) {
            c_2.a().d(new StringItem("File Upload successful!"));
        }
    }
}
