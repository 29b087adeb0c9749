package main.java.com.impavidus.proelp.proelp_users.activities;

import android.os.Bundle;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.interfaces.DialogCallbacks;

public class ActivityPaymentOptions extends BaseActivity implements View.OnClickListener, DialogCallbacks {
    private static final String tag = ActivityPaymentOptions.class.getSimpleName();

    /**
     * Public and static, so any class can read or replace these values without an instance.
     */
    public static String paymentKey = "YOUR_PAYMENT_KEY";
    public static String paymentSecret = "YOUR_PAYMENT_SECRET";
    public static String paymentMerchantId = "YOUR_MERCHANT_ID";

    /**
     * Option 1 is selected until something changes it.
     */
    int selectedOption = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
