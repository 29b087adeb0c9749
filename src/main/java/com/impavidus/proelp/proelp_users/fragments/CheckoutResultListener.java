/*
 * Receives the outcome of a Parse save for a service checkout and either starts payment or rolls
 * back. On success on a Kenyan network, ActivityCheckout completes the payment with an empty
 * Intent. On success elsewhere, PayU parameters are built from the service's name, price and
 * quantity and the owner's transactionId. They are stored on the owner and sent with the question
 * title to ParseApi.generatePayuHash. On failure the owner's payment state is reset and the error
 * is logged and shown.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityCheckout;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

class CheckoutResultListener implements SaveCallback {
    final ServiceSaveCallback fragment;

    CheckoutResultListener(ServiceSaveCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            if (CommonUtils.isKenyaNetwork(fragment.owner.getContext()))
                ((ActivityCheckout)fragment.owner.getActivity()).completePayment(new Intent());
            else {
                fragment.owner.payuParams = CheckoutFragment.buildPayuParams("Service", "orderId", fragment.service.getName(), String.valueOf(fragment.service.getPrice()),
                        String.valueOf(fragment.service.getQuantity()), fragment.owner.transactionId);
                ParseApi.generatePayuHash(fragment.owner.payuParams, fragment.owner.question.getTitle());
            }
        } else {
            // The state is reset before the message.
            fragment.owner.resetPaymentState();
            Log.d(fragment.owner.tag, e.getMessage());
            // The exception text is appended directly after "Payment Initiation Failed" with no
            // separator, e.g. "Payment Initiation Failedi/o failure".
            Toast.makeText(fragment.owner.context, "Payment Initiation Failed" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
