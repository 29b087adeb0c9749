/*
 * Text watcher on the fitness search field: every change shows the suggestion list and filters the
 * search adapter with the new text.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FitnessDetailTextWatcher implements TextWatcher {
    final ActivityFitnessDetail activity;

    FitnessDetailTextWatcher(ActivityFitnessDetail activity) {
        this.activity = activity;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.suggestionList.setVisibility(View.VISIBLE);
        // Filter.filter does its work off the UI thread and publishes results later, so the list
        // can briefly show the previous matches.
        activity.searchAdapter.getFilter().filter(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The runnable is posted to a Handler on the current thread's looper, so it runs after
        // this callback returns.
        new Handler().post(new FilterPostRunnable(this));
    }
}
