package main.java.com.impavidus.proelp.proelp_users.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.parse.ParseUser;

import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

/**
 * Syncs the signed-in user's questions in the background, then announces the result with the
 * questions_download local broadcast (resultCode RESULT_OK or RESULT_CANCELED). The ids are not
 * needed: the sync fetches every question changed since the last one.
 */
public class QuestionsDownloadTask extends AsyncTask<String, Void, Boolean> {

    private final Context context;

    public QuestionsDownloadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(String... ids) {
        ParseUser user = ParseApi.getCurrentUser();
        return user != null && ParseApi.fetchQuestionsForUser(user);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        Intent intent = new Intent("com.impavidus.proelp.proelp_users.util.api.action.questions_download");
        intent.putExtra("resultCode", ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
