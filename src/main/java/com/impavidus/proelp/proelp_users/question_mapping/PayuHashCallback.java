package main.java.com.impavidus.proelp.proelp_users.question_mapping;

import b.a.a.c_2;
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
        if (e == null) {
            c_2.a().d(new PairItem(hash, requestId));
        }
    }
}
