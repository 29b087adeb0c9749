// Stand-in for the PayUMoney SDK's payment screen, written for this project: shows nothing and
// finishes at once. The answer is unpaid (RESULT_CANCELED) unless a test asked for another result
// through SdkSession.setNextResult; it is always unpaid when key, hash, txnid or amount is missing.
package com.payUMoney.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

public class PaymentActivity extends Activity {
    private static final String[] REQUIRED = {"key", "hash", "txnid", "amount"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int result = SdkSession.takeNextResult();
        Map<?, ?> params = (Map<?, ?>) getIntent().getSerializableExtra(SdkSession.EXTRA_PARAMS);
        for (String name : REQUIRED) {
            if (params == null || TextUtils.isEmpty((String) params.get(name))) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }
}
