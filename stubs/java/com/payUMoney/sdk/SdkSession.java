// Stand-in for the PayUMoney SDK, written for this project: no payment page and no network. The
// payment activity answers at once, unpaid (RESULT_CANCELED), unless a test asked for another
// result through setNextResult.
package com.payUMoney.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public final class SdkSession {
    /** Request code of the payment result, which the callers handle in onActivityResult. */
    public static final int PAYMENT_REQUEST_CODE = 1001;
    static final String EXTRA_PARAMS = "com.payUMoney.sdk.params";

    private static Integer nextResult;

    private SdkSession() {
    }

    public static void startPaymentProcess(Activity activity, HashMap<String, String> params) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(EXTRA_PARAMS, params != null ? params : new HashMap<String, String>());
        activity.startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    /** For tests only: the result code of the next payment, used once. */
    public static synchronized void setNextResult(int resultCode) {
        nextResult = resultCode;
    }

    /** The result a test asked for, or RESULT_CANCELED; clears the request. */
    static synchronized int takeNextResult() {
        int result = nextResult != null ? nextResult : Activity.RESULT_CANCELED;
        nextResult = null;
        return result;
    }
}
