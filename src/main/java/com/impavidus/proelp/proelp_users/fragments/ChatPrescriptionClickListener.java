/*
 * Logs a Prescription event, then either shows a toast when the question has no report files or
 * opens the uploaded-items activity for the conversation with item type 2 and the attach option
 * set.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Intent;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityViewUploadedItems;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;

class ChatPrescriptionClickListener implements View.OnClickListener {
    final MessagingFragment fragment;

    ChatPrescriptionClickListener(MessagingFragment messagingFragment) {
        this.fragment = messagingFragment;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent(this.fragment.tracker, "CHAT", "Prescription", "");
        // The question's detail is cast to DoctorQuestionDetail, so any other detail type throws
        // ClassCastException here.
        if (CommonUtils.isListEmpty(((DoctorQuestionDetail) this.fragment.question.getDetail()).getReportFiles())) {
            this.fragment.showToast("You have no prescriptions yet");
            return;
        }

        Intent intent = ActivityViewUploadedItems.createIntentWithAttachOption(this.fragment.context, this.fragment.conversationPosition, 2, true);
        this.fragment.startActivity(intent);
    }
}
