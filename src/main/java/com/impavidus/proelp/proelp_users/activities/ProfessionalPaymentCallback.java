/*
 * Completion handler for saving a question object after payment. On success it copies the saved
 * object into the question model, marks the payment and the service with status 200, logs a
 * success event carrying the price, shows a toast and opens the next screen.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import main.java.com.impavidus.proelp.proelp_users.app.CrashLogger;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.QuestionMapper;

class ProfessionalPaymentCallback implements SaveCallback {

    final ActivityProfessionalProfile profile;
    final QuestionModel model;
    final ParseObject saveCallback;

    ProfessionalPaymentCallback(ActivityProfessionalProfile profile, QuestionModel model, ParseObject saveCallback) {
        this.profile = profile;
        this.model = model;
        this.saveCallback = saveCallback;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            QuestionMapper.fillQuestionFromObject(model, saveCallback);
            profile.trackPaymentStatus(200);
            profile.service.setStatus(200);
            // The analytics value is the price cast to long, so any fractional part is dropped;
            // for example, 99.5 is reported as 99.
            Analytics.sendValueEvent(profile.tracker, "Event", "Payment Success",
                    "Payment Success", (long) profile.service.getPrice());
            Toast.makeText(profile, "Payment Successful", Toast.LENGTH_LONG).show();
            profile.openAfterPayment();
        } else {
            // On failure the error is logged and the user is told.
            CrashLogger.logVerbose("Question save", "exception " + e.getMessage());
            // On failure the service status and the model are left as they were, and the screen
            // stays open.
            Toast.makeText(profile, "Question could not be saved", Toast.LENGTH_LONG).show();
        }
    }
}
