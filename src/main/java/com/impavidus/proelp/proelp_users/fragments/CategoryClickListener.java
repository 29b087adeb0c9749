/*
 * Handles a tap on AskQuestionFragment's change-category row. It logs a "Tap to Ask" event with
 * the current question text, then starts ActivityCategory for a result with request code 23, the
 * code the fragment's onActivityResult checks before it refreshes the header.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Intent;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityCategory;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class CategoryClickListener implements View.OnClickListener {
    final AskQuestionFragment fragment;
    CategoryClickListener(AskQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.sendEvent(fragment.tracker, "Ask Question", "Tap to Ask", fragment.questionEditText.getText().toString());
        Intent intent = new Intent(fragment.hostContext, ActivityCategory.class);
        fragment.startActivityForResult(intent, 23);
    }
}
