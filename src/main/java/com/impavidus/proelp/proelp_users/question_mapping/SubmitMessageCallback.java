/*
 * Once a message save succeeds, asks the "submitChat" cloud function to notify everyone tagged on
 * the conversation except the sender, passing the message text. A failed save is only logged, and
 * no notification is sent.
 */
package main.java.com.impavidus.proelp.proelp_users.question_mapping;

import android.util.Log;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;

final class SubmitMessageCallback implements SaveCallback {
    final Conversation conversation;
    final Message message;

    SubmitMessageCallback(Conversation conversation, Message message) {
        this.conversation = conversation;
        this.message = message;
    }

    @Override
    public void done(ParseException e) {
        Log.d("Submit Message", "done() called with: e = [" + e + "]");
        if (e == null) {
            // Copies the tags so that removing the sender leaves the conversation's own list
            // untouched. remove(Object) drops only the first matching id.
            List<String> recipients = new ArrayList<>(conversation.getTags());
            // Remove sender (current user) from recipients
            if (recipients.contains(ParseApi.getCurrentUser().getObjectId())) {
                recipients.remove(ParseApi.getCurrentUser().getObjectId());
            }
            // Param map
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("recipients", recipients);
            paramMap.put("prof", "Doctor");
            paramMap.put("message", message.getTextBody());
            ParseCloud.callFunctionInBackground("submitChat", paramMap);
        }
    }
}
