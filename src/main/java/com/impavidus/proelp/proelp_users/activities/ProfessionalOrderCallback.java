/*
 * Completion handler for saving a pending service order: on success it prepares the PayU payment
 * parameters and requests their hash; otherwise it reports payment failure to the profile
 * activity.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import com.parse.ParseException;
import com.parse.SaveCallback;

import main.java.com.impavidus.proelp.proelp_users.fragments.CheckoutFragment;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

class ProfessionalOrderCallback implements SaveCallback {

    final ActivityProfessionalProfile activity;

    ProfessionalOrderCallback(ActivityProfessionalProfile activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            // The order's objectId exists only after a successful save, so it is copied into the
            // service here and not earlier.
            activity.service.setServiceId(activity.pendingOrder.getObjectId());
            activity.paymentParams = CheckoutFragment.buildPayuParams("Service", "orderId", activity.service.getName(), String.valueOf(activity.service.getPrice()), String.valueOf(activity.service.getQuantity()), activity.service.getName());
            ParseApi.generatePayuHash(activity.paymentParams, "new_question_id");

        } else {
            activity.onPaymentFailed();
        }
    }
}
