/*
 * Handles the submit tap for the third lab test: it reads the name, logs an analytics event on
 * every tap and either asks for a name or records index 2 and passes the name to the owner's
 * listener.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class TestSubmitClickListener implements View.OnClickListener{
    final QuestionDetailsFragment owner;
    TestSubmitClickListener(QuestionDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.selectedTestName = owner.labTestLayout3.getTestName();
        Analytics.trackEvent(owner.tracker, "Question Detail", "Lab Test 3", "");
        if(TextUtils.isEmpty(owner.selectedTestName)) {
            owner.showToast("Please enter a name first");
        } else {
            owner.selectedTestIndex = 2;
            owner.listener.onQuestionSubmit(owner.selectedTestName);
        }
    }
}
