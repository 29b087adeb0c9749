/*
 * Handles the result of the background save that saveQuestion starts, holding the question model
 * and the Parse object being saved. On success it logs, posts a "Question submitted to Doctors"
 * StringItem on the EventBus, and then copies ids and dates back with fillQuestionFromObject. On
 * failure it only logs, and the model keeps whatever ids it had before.
 */
package main.java.com.impavidus.proelp.proelp_users.question_mapping;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import de.greenrobot.event.EventBus;
import main.java.com.impavidus.proelp.proelp_users.app.CrashLogger;
import main.java.com.impavidus.proelp.proelp_users.items.StringItem;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;

final class QuestionSaveCallback implements SaveCallback {
    final QuestionModel question;
    final ParseObject questionObject;

    QuestionSaveCallback(QuestionModel question, ParseObject questionObject) {
        this.question = question;
        this.questionObject = questionObject;
    }

    @Override
    public void done(ParseException e) {
        if(e==null){
            CrashLogger.logVerbose("Question save", "successful");
            EventBus.getDefault().post(new StringItem("Question submitted to Doctors"));
            // This runs after the event is posted, so handlers of that event may see the model
            // before its ids are filled in.
            QuestionMapper.fillQuestionFromObject(question, questionObject);
        }
        else{
            CrashLogger.logVerbose("Question save", "exception "+e.getMessage());
        }
    }
}
