/*
 * Handles taps on the second lab test's upload button. It stores the typed name in the fragment
 * and, when the name is non-empty, records slot 1 before passing the name to the fragment's
 * listener.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class LabTest2ClickListener implements View.OnClickListener {
    final QuestionDetailsFragment owner;

    LabTest2ClickListener(QuestionDetailsFragment questionDetailsFragment) {
        owner = questionDetailsFragment;

    }

    @Override
    public void onClick(View v) {
        owner.selectedTestName = owner.labTestLayout2.getTestName();
        Analytics.trackEvent(owner.tracker, "Question Detail",
                "Lab Test 2", "");
        // The name field on the fragment is overwritten before this check, even when it is empty.
        // Only a non-empty name changes selectedTestIndex and reaches onQuestionSubmit.
        if (TextUtils.isEmpty(owner.selectedTestName)) {
            owner.showToast("Please enter a name first");
        } else {
            owner.selectedTestIndex = 1;
            owner.listener.onQuestionSubmit(owner.selectedTestName);
        }
    }
}
