/*
 * Runs question downloads away from the caller. startDownload packs the ids into an intent with a
 * fixed action and extra key. onHandleIntent then checks that action on the IntentService worker
 * thread, reads the ids back and passes them as an array to a QuestionsDownloadTask.
 */
package main.java.com.impavidus.proelp.proelp_users.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.tasks.QuestionsDownloadTask;

public class DataDownloadService extends IntentService {

    /**
     * Starts this service to download the questions with the given ids.
     */
    public static void startDownload(Context context, ArrayList<String> downloadIds) {
        Intent intent = new Intent(context, DataDownloadService.class);
        intent.setAction("com.impavidus.proelp.proelp_users.util.api.action.questions_download");
        intent.putStringArrayListExtra("com.impavidus.proelp.proelp_users.util.api.extra.PARAM1", downloadIds);
        context.startService(intent);
    }


    public DataDownloadService() {
        super("DataDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent, or one with any other action, is ignored.
            if ("com.impavidus.proelp.proelp_users.util.api.action.questions_download".equals(action)) {
                final ArrayList<String> downloadIds = intent.getStringArrayListExtra("com.impavidus.proelp.proelp_users.util.api.extra.PARAM1");
                downloadQuestions(downloadIds);
            }
        }
    }
    private void downloadQuestions(ArrayList<String> downloadIds) {
        // Requires the ids extra to be present: a missing extra gives null, and toArray would then
        // throw.
        String[] ids = downloadIds.toArray(new String[downloadIds.size()]);
        QuestionsDownloadTask task = new QuestionsDownloadTask(this);
        task.execute(ids);
    }
}
