package main.java.com.impavidus.proelp.proelp_users.question_mapping;

import de.greenrobot.event.EventBus;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import main.java.com.impavidus.proelp.proelp_users.items.PairItem;

final class PayuHashCallback implements FunctionCallback<String> {
    final String requestId;

    PayuHashCallback(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void done(String hash, ParseException e) {
        // A cloud error is answered like a "failure" hash, so the screen stops waiting.
        EventBus.getDefault().post(new PairItem(e == null ? hash : "failure", requestId));
    }
}
