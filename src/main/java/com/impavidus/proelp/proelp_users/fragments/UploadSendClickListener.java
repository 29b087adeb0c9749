/*
 * Sends the typed name to the host through listener.onQuestionSubmit and then clears the field; an
 * empty field only shows a toast and sends nothing.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;

class UploadSendClickListener implements View.OnClickListener {
    final UploadedItemsFragment fragment;
    final EditTextLight input;

    UploadSendClickListener(UploadedItemsFragment uploadedItemsFragment, EditTextLight editTextLight) {
        this.fragment = uploadedItemsFragment;
        this.input = editTextLight;
    }

    @Override
    public void onClick(View view) {
        // Only a zero-length field is refused; a field holding only spaces passes this check.
        if (this.input.getText().length() == 0) {
            this.fragment.showToast("Please give it a name first");
            return;
        }

        Analytics.trackEvent(this.fragment.tracker, "View Upload Items", "Send Button", "");
        this.fragment.listener.onQuestionSubmit(this.input.getText().toString());
        this.input.setText("");
    }
}
