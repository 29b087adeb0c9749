/*
 * Checkout screen for one entry in DataCache.questions, chosen by the conversation_position extra.
 * It hosts a CheckoutFragment that gets all the intent extras, forwards payment-hash and coupon
 * events and dialog picks to it, and handles the payment result returned under request code 1001.
 * Each 1001 outcome notifies the order result, sets an activity result carrying the conversation
 * position and finishes. How a result is acted on depends on whether the service type is a paid
 * question.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;

import java.util.HashMap;
import java.util.Map;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.interfaces.DialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.fragments.CheckoutFragment;
import main.java.com.impavidus.proelp.proelp_users.items.FlagCountItem;
import main.java.com.impavidus.proelp.proelp_users.items.PairItem;
import main.java.com.impavidus.proelp.proelp_users.items.TypedItem;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

public class ActivityCheckout extends BaseActivity implements DialogCallbacks {

    private CheckoutFragment paymentFragment;
    private int conversationPosition;
    private Tracker tracker;
    private long amount;
    private boolean isNotPaidQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_container);
        paymentFragment = new CheckoutFragment();
        // The cast truncates the fraction, so a total of 499.99 is tracked as 499; a missing extra
        // gives 0.
        amount = (long)getIntent().getDoubleExtra("total_amount",0);
        String serviceType = getIntent().getStringExtra("service_type");
        // A null or any other service type counts as not a paid question.
        isNotPaidQuestion = !"Paid Question".equals(serviceType);
        conversationPosition = getIntent().getIntExtra("conversation_position",-1);
        // Without a valid position nothing can be looked up in DataCache.questions, so the screen
        // closes before any fragment is added.
        if(conversationPosition == -1) finish();
        else {
            paymentFragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().replace(R.id.container, paymentFragment).commit();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The tracker is fetched only on resume, so any tracking before the first onResume gets a
        // null tracker.
        tracker = PEApplication.getTracker();
    }

    @Override
    public void onEvent(TypedItem item){
        // Value 15 carries a PairItem whose second element must match, ignoring case, the t()
        // value of this checkout's question before its first element goes to onPayuResult; hashes
        // for another question are dropped.
        if(item.getValue() == 15){
            Analytics.trackEvent(tracker,"Event","Hash Arrived","Hash Arrived");
            if(paymentFragment!=null&&((PairItem)item).getSecond().
                    equalsIgnoreCase(DataCache.questions.get(conversationPosition).t()))
                paymentFragment.onPayuResult(((PairItem)item).getFirst());
        }
        else if(item.getValue() == 16){
            // Value 16 carries a FlagCountItem whose enabled flag is logged and passed with its
            // count to onCouponApplied; other values go to BaseActivity.
            Analytics.trackEvent(tracker,"Event","Coupon Code Applied",
                    String.valueOf(((FlagCountItem)item).isEnabled()));
            if(paymentFragment!=null)
                paymentFragment.onCouponApplied(((FlagCountItem)item).getCount(),
                        ((FlagCountItem)item).isEnabled());
        }
        else
            super.onEvent(item);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent intent){
        if(requestCode == 1001){
            // The returned data can be null, so a fresh intent is made to carry the position back.
            if(intent == null) intent = new Intent();
            intent.putExtra("conversation_position",conversationPosition);
            // counted as paid when payment is not required on Lollipop and above
            if(resultCode == RESULT_OK||
                    (PricingConfig.getInstance().isAllowedWithoutPayment()
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)){
                trackPaymentStatus(200);
                Analytics.trackEvent(tracker,"Event","Payment Success","Payment Success",amount);
                Toast.makeText(this, "Payment Successful", Toast.LENGTH_LONG).show();
                notifyOrderResult(200);
                setResult(RESULT_OK,intent);
            }
            else if(resultCode == RESULT_CANCELED){
                trackPaymentStatus(400);
                try {
                    Analytics.trackEvent(tracker, "Event", "Payment Failure", "Payment Failure", amount);
                }
                catch (NullPointerException e){
                    Log.d("Base Activity","onActivityResult: NUll pointer for analytics");
                }
                Toast.makeText(this, "Payment Unsuccessful", Toast.LENGTH_LONG).show();
                notifyOrderResult(400);
                setResult(RESULT_CANCELED,intent);
            }
            else {
                // Any other result code shows a message instead of a toast and skips the status
                // record and analytics.
                showMessage(this,"Payment Failed");
                notifyOrderResult(400);
                setResult(RESULT_CANCELED,intent);
            }
            // Reached on every 1001 branch, returning the result set above to the caller.
            finish();


        }
        else
            super.onActivityResult(requestCode,resultCode,intent);
    }

    private void notifyOrderResult(int orderResult){
        // Non-paid-question services update their service record with the result code, 200 or 400;
        // a paid question reacts only to 200, with a toast and a doctor notification, so a failure
        // changes nothing here.
        if(isNotPaidQuestion) {
            CommonUtils.updateServiceByName(DataCache.questions.get(conversationPosition),
                    paymentFragment.getServiceId(), orderResult);
        }
        else if(orderResult == 200){
            AppUtils.showStyledToast(this,"Your question has been sent to the Doctor. Please wait for" +
                    " their reply.");
            CommonUtils.sendDoctorNotification(DataCache.questions.get
                    (conversationPosition));
        }
    }

    private void trackPaymentStatus(int result) {
        // Fixed udf1 and udf2 labels, the fragment's service id in udf3, and status success only
        // for 200, any other code giving failure.
        Map<String,String>params = new HashMap<String,String>();
        params.put("udf1","Service");
        params.put("udf2","orderId");
        params.put("udf3",paymentFragment.getServiceId());
        params.put("status",result==200?"success":"failure");
        ParseApi.sendWalletPayment(params);
    }

    public void completePayment(Intent intent){
        // Repeats the success branch of onActivityResult but always starts from a new intent
        // holding only the position.
        Intent i = new Intent();
        i.putExtra("conversation_position",conversationPosition);
        trackPaymentStatus(200);
        Analytics.trackEvent(tracker,"Event","Payment Success","Payment Success",amount);
        Toast.makeText(this, "Payment Successful", Toast.LENGTH_LONG).show();
        notifyOrderResult(200);
        setResult(RESULT_OK,i);
        finish();
    }
    @Override
    public void onDialogPositiveClick(DialogFragment dialog,int id,Bundle bundle){
        // Dialog id 89 passes the chosen slot bundle to the fragment; unknown ids go to
        // BaseActivity.
        switch (id){
            case 89:
                paymentFragment.onSlotSelected(bundle);
                break;
            case 193:
                // nothing to do for this dialog
                break;
            default:
                super.onDialogPositiveClick(dialog,id,bundle);
        }
    }

    public static Intent createIntent(Context context,int conversationPosition,
                                      double totalAmount,double tax,String serviceType,int messageCount,long validTill){
        Intent intent = new Intent(context,ActivityCheckout.class);
        Bundle bundle = new Bundle();
        bundle.putInt("conversation_position",conversationPosition);
        bundle.putDouble("total_amount",totalAmount);
        bundle.putDouble("discount_rate",tax);
        bundle.putString("service_type",serviceType);
        bundle.putInt("message_count",messageCount);
        bundle.putLong("valid_till",validTill);
        intent.putExtras(bundle);
        return intent;
    }

}
