/*
 * Screen with no layout of its own that immediately starts ActivityCheckout for request 1000,
 * using the room index found for the question_id extra and the parsed amount extra. An OK result
 * marks the returned conversation position as validated on ActivityHome's shared fragment, and
 * every result finishes the screen.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.fragments.ConversationsFragment;
import main.java.com.impavidus.proelp.proelp_users.interfaces.DialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

public class ActivityPaymentOptions extends BaseActivity implements View.OnClickListener, DialogCallbacks {
    private static final String tag = ActivityPaymentOptions.class.getSimpleName();

    public static String paymentKey = "YOUR_PAYMENT_KEY";
    public static String paymentSecret = "YOUR_PAYMENT_SECRET";
    public static String paymentMerchantId = "YOUR_MERCHANT_ID";

    int selectedOption = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checkout offers the options of the network: PayU, or Kenyan mobile money.
        if (savedInstanceState == null) {
            startActivityForResult(ActivityCheckout.createIntent(this,
                    CommonUtils.findIndexByRoomId(getIntent().getStringExtra("question_id")),
                    Double.parseDouble(getIntent().getStringExtra("amount")), 0, "Paid Question", -1, -1), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Creates the shared fragment if no home screen has made it yet, so markValidated has
            // a target.
            if (ActivityHome.conversationFragment == null)
                ActivityHome.conversationFragment = new ConversationsFragment();
            ActivityHome.conversationFragment.markValidated(data.getIntExtra("conversation_position", -1));
        }
        // Finishes for any request and result, cancel included.
        finish();
    }
}
