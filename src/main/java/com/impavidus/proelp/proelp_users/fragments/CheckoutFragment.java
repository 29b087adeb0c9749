/*
 * Shows a checkout summary for one cached question, lets the user apply a coupon and, for Video or
 * Audio, pick three call-time preferences, then starts payment. onCreateView reads the arguments,
 * fills the price views, and for Video/Audio runs setupAppointmentViews, which must restore saved
 * slots, build the slot times and then the hourly lists, in that order. On a Kenya network the pay
 * button opens a provider dialog and verifyTransactionCode checks the entered code before
 * startPayment. On an India network a "Paid Question" builds PayU parameters, asks ParseApi for a
 * key and hash, and continues in onPayuResult; other services become an AvailableService saved
 * through Parse. payableAmount, appliedDiscount, preferences and paymentInProgress are shared
 * across these steps.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseObject;
import com.payUMoney.sdk.SdkSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityCheckout;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextMedium;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextRegular;
import main.java.com.impavidus.proelp.proelp_users.customViews.ProgressWheel;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.dialogs.AppointmentBookerDialog;
import main.java.com.impavidus.proelp.proelp_users.model.question.AvailableService;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.QuestionMapper;

public class CheckoutFragment extends BaseFragment implements View.OnClickListener {

    EditTextRegular couponCodeField;
    TextViewMedium applyCouponButton;
    TextViewRegular couponMessage;
    /**
     * Filled by createPayuParams and completed with "key" and "hash" in onPayuResult, so
     * onPayuResult must only run after createPayuParams.
     */
    HashMap<String, String> payuParams;
    /**
     * Built once per view creation as "PE" + user objectId + creation millis; it is both the PayU
     * txnid and the name of any AvailableService this fragment creates.
     */
    String transactionId;
    /**
     * Starts as the discounted total and drops by each accepted coupon amount; the Kenya code
     * check compares the paid amount against it.
     */
    int payableAmount;
    Tracker tracker;
    QuestionModel question;
    private String serviceType;
    private String serviceId;
    private LinearLayout progressLayout;
    private ProgressWheel couponProgressWheel;
    private TextViewRegular couponCodeButton;
    private ProgressWheel loadingWheel;
    private TextViewMedium payButton;
    private TextViewRegular discountText;
    private TextViewMedium amountPayableText;
    private TextViewRegular discountLabel;
    private View rootView;
    /**
     * Set in onCreateView and set again by initSlotTimes, so for Video/Audio later uses such as
     * createService's updated time see the second value while transactionId keeps the first.
     */
    private long createdAt;
    /**
     * True from startPayment until resetPaymentState; canProceedToPay refuses to start another
     * payment while it is set.
     */
    private boolean paymentInProgress = false;
    /**
     * Which preference (0 to 2) the last slot pick targets; written by onSlotSelected and read by
     * updatePreferenceText.
     */
    private int selectedIndex;
    private int totalAmount;
    private int discountAmount;
    /**
     * Holds the Kenya transaction code entered in the payment dialog, not a discount coupon.
     */
    private String couponCode;
    /*time preferences*/
    private ArrayList<Long> startTimes, endTimes;
    /**
     * Three lists of epoch-millis slots, one per day label, indexed in step with the matching
     * time-string lists, so a dialog's day and time positions map straight to a timestamp.
     */
    private ArrayList<ArrayList<Long>> slotOptions = new ArrayList<>();
    /**
     * Three chosen slot timestamps; -1 marks a preference not yet picked, which canProceedToPay
     * rejects.
     */
    private ArrayList<Long> preferences = new ArrayList<>(3);
    private ArrayList<String> timeListToday, timeListTomorrow, timeListDayAfter;
    private TextViewMedium firstPreferenceText, secondPreferenceText, thirdPreferenceText;
    /**
     * True when the question already holds an unlimited Video/Audio service; the pay button then
     * only saves new preferences.
     */
    private boolean isUpdating;

    /**
     * Passed to the appointment dialog as its day names; the order matches slotOptions indices 0,
     * 1 and 2.
     */
    String[] dayLabels = new String[]{"Today", "Tomorrow", "Day After"};

    /**
     * Timings in milliseconds for the coupon animations; both delayed values come to 300 + 150 =
     * 450.
     */
    private final long translateDuration = 300, fadeOutDuration = 150, fadeOutDelay = 300,
            fadeInDuration = 200, fadeInDelay = fadeOutDelay + fadeOutDuration,
            shakeDuration = 200, shakeDelay = fadeOutDelay + fadeOutDuration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Taken before transactionId so the id and the default validity share one timestamp.
        createdAt = System.currentTimeMillis();
        transactionId = "PE" + ParseApi.getCurrentUser().getObjectId() + createdAt;
        // The fragment arguments are read through the savedInstanceState variable; everything
        // below comes from them, not from saved state.
        savedInstanceState = getArguments();
        // Position into DataCache.questions; that cache must already hold the question at this
        // index.
        int index = savedInstanceState.getInt("conversation_position");
        question = DataCache.questions.get(index);

        /*get bundle data*/
        totalAmount = (int) savedInstanceState.getDouble("total_amount");
        final double discountRate = savedInstanceState.getDouble("discount_rate");
        // Casting truncates toward zero; for example a total of 500 at a rate of 0.2 gives a
        // discount of 100.
        discountAmount = (int) (totalAmount * discountRate);
        payableAmount = CommonUtils.applyDiscount(totalAmount, discountRate);
        serviceType = savedInstanceState.getString("service_type");
        int messageCount = savedInstanceState.getInt("message_count");
        long validTill = savedInstanceState.getLong("valid_till");
        // A missing or non-positive validity falls back to now plus the follow-up days; the 24L
        // keeps the product in long, since 30 days is 2,592,000,000 ms, above the int maximum.
        if (validTill <= 0)
            validTill = createdAt + PricingConfig.getInstance().getFollowupDays() * 24L * 60 * 60 *
                    1000;

        rootView = inflater.inflate(R.layout.fragment_checkout, container, false);
        couponCodeButton = (TextViewRegular) rootView.findViewById(R.id.btn_have_coupon_code);
        couponCodeButton.setOnClickListener(this);
        couponCodeField = (EditTextRegular) rootView.findViewById(R.id.edt_coupon_code);
        applyCouponButton = (TextViewMedium) rootView.findViewById(R.id.btn_apply_coupon);
        applyCouponButton.setOnClickListener(this);

        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress_layout);
        couponProgressWheel = (ProgressWheel) rootView.findViewById(R.id.coupon_progress_wheel);
        couponMessage = (TextViewRegular) rootView.findViewById(R.id.after_coupon_message);

        TextViewRegular totalAmountView = (TextViewRegular) rootView.findViewById(R.id.txt_total_amount);
        discountLabel = (TextViewRegular) rootView.findViewById(R.id.name_discount);
        discountText = (TextViewRegular) rootView.findViewById(R.id.txt_discount);
        amountPayableText = (TextViewMedium) rootView.findViewById(R.id.txt_amount_payable);

        TextViewMedium serviceTypeView = (TextViewMedium) rootView.findViewById(R.id.txt_service_type);
        TextViewMedium messageCountView = (TextViewMedium) rootView.findViewById(R.id.txt_message_count);
        TextViewMedium validTillView = (TextViewMedium) rootView.findViewById(R.id.txt_valid_till);
        payButton = (TextViewMedium) rootView.findViewById(R.id.btn_pay);
        loadingWheel = (ProgressWheel) rootView.findViewById(R.id.loading_wheel);

        TextViewRegular serviceTypeHeading = (TextViewRegular) rootView.findViewById(R.id.service);
        TextViewMedium subHeading = (TextViewMedium) rootView.findViewById(R.id.chat_type);

        // With no rate discount the discount row is hidden; onCouponApplied shows it again when a
        // coupon succeeds.
        if (discountAmount == 0) {
            rootView.findViewById(R.id.discount_layout).setVisibility(View.GONE);
        }
        // A paid question has no validity window or message quota, so those rows are hidden.
        if ("Paid Question".equals(serviceType)) {
            rootView.findViewById(R.id.valid_till_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.message_count_layout).setVisibility(View.GONE);
        }
        serviceTypeView.setText(serviceType);


        // -1 is the sentinel for no message limit.
        messageCountView.setText(messageCount == -1 ? "Unlimited" : String.valueOf(messageCount));
        validTillView.setText(CommonUtils.formatTimestamp(validTill, "hh:mm a, dd MMM"));

        // Kenya puts the KES symbol after the number, while the other branch puts the rupee symbol
        // first; the percentage is truncated, so a rate of 0.25 shows as "25% OFF".
        if (CommonUtils.isKenyaNetwork(context)) {
            totalAmountView.setText(String.format("%d%s", totalAmount, getString(R.string
                    .KES_symbol)));
            discountLabel.setText(String.format("Discount (%d%s OFF)", (int) (discountRate * 100),
                    "%"));
            discountText.setText(String.format("%d%s", discountAmount, getString(R.string
                    .KES_symbol)));
            amountPayableText.setText(String.format("%d%s", payableAmount, getString(R.string
                    .KES_symbol)));
            payButton.setText(String.format("%s %d%s", getString(R.string
                    .pay), payableAmount, getString(R.string
                    .KES_symbol)));
        } else {
            totalAmountView.setText(String.format("%s%d", getString(R.string
                    .rupee_symbol), totalAmount));
            discountLabel.setText(String.format("Discount (%d%s OFF)", (int) (discountRate * 100),
                    "%"));
            discountText.setText(String.format("%s%d", getString(R.string
                    .rupee_symbol), discountAmount));
            amountPayableText.setText(String.format("%s%d", getString(R.string
                    .rupee_symbol), payableAmount));
            payButton.setText(String.format("%s %s%d", getString(R.string
                    .pay), getString(R.string
                    .rupee_symbol), payableAmount));
        }

        payButton.setOnClickListener(this);
        rootView.findViewById(R.id.back_button).setOnClickListener(this);

        // Only Video and Audio get the duration and appointment views; for other types the
        // preference text views stay null and the slot code never runs.
        if ("Video".equals(serviceType)) {
            /*setup appointment views*/
            setupAppointmentViews(rootView);
            serviceTypeHeading.setText("Video Call Duration");
            subHeading.setText(getResources().getString(R.string.video_preference_message));
        } else if ("Audio".equals(serviceType)) {
            /*setup appointment views*/
            setupAppointmentViews(rootView);
            serviceTypeHeading.setText("Audio Call Duration");
            subHeading.setText(getResources().getString(R.string.audio_preference_message));
        }
        // The watcher gets this fragment so it can refer back to the coupon views.
        couponCodeField.addTextChangedListener(new CouponTextWatcher(this));
        return rootView;
    }

    /**
     * Loads existing preferences when the question already has the matching unlimited service,
     * otherwise seeds three -1 placeholders. The else branch covers Audio, since this runs only
     * for Video or Audio.
     */
    private void restoreSavedSlots() {
        if ("Video".equals(serviceType)) {
            // A basic unlimited service belongs to Video; finding one switches the screen into
            // update mode.
            if (question.hasUnlimitedBasic() && question.getUnlimitedBasicService() != null) {
                isUpdating = true;
                payButton.setText("Update");
                // The stored list replaces the field, so it must hold at least three entries for
                // the lookups below.
                preferences = question.getUnlimitedBasicService().getServiceIds();
                // Only positive timestamps are shown; -1 entries leave the placeholder text.
                if (preferences.get(0) > 0)
                    firstPreferenceText.setText(CommonUtils.formatTimestamp(preferences.get(0),
                            "hh:mm a, dd MMM"));
                if (preferences.get(1) > 0)
                    secondPreferenceText.setText(CommonUtils.formatTimestamp(preferences.get(1),
                            "hh:mm a, dd MMM"));
                if (preferences.get(2) > 0)
                    thirdPreferenceText.setText(CommonUtils.formatTimestamp(preferences.get(2),
                            "hh:mm a, dd MMM"));
            } else {
                // Three -1 entries give onSlotSelected valid positions to set, and they make
                // canProceedToPay block payment until all three are picked.
                preferences.add(-1L);
                preferences.add(-1L);
                preferences.add(-1L);
            }

        } else {
            // Audio uses the premium unlimited service in the same way Video uses the basic one.
            if (question.hasUnlimitedPremium() && question.getUnlimitedPremiumService() != null) {
                isUpdating = true;
                payButton.setText("Update");
                preferences = question.getUnlimitedPremiumService().getServiceIds();
                if (preferences.get(0) > 0)
                    firstPreferenceText.setText(CommonUtils.formatTimestamp(preferences.get(0),
                            "hh:mm a, dd MMM"));
                if (preferences.get(1) > 0)
                    secondPreferenceText.setText(CommonUtils.formatTimestamp(preferences.get(1),
                            "hh:mm a, dd MMM"));
                if (preferences.get(2) > 0)
                    thirdPreferenceText.setText(CommonUtils.formatTimestamp(preferences.get(2),
                            "hh:mm a, dd MMM"));
            } else {
                preferences.add(-1L);
                preferences.add(-1L);
                preferences.add(-1L);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The analytics tracker is fetched here so it is ready before any click handler logs an
        // event.
        tracker = PEApplication.getTracker();
    }

    /**
     * Builds and shows the Kenya payment dialog, where the user picks a mobile-money provider and
     * submits a transaction code for checking.
     */
    private void showKenyaPaymentDialog() {
        final Dialog mpesaDialog = new Dialog(context);
        mpesaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mpesaDialog.setContentView(R.layout.dialog_kenya_payment);
        TextViewMedium mpesa, airtel, orange;
        mpesa = (TextViewMedium) mpesaDialog.findViewById(R.id.m_pesa);
        airtel = (TextViewMedium) mpesaDialog.findViewById(R.id.airtel);
        orange = (TextViewMedium) mpesaDialog.findViewById(R.id.orange);
        EditTextMedium transactionId = (EditTextMedium) mpesaDialog.findViewById(R.id
                .kenya_transaction_id);
        TextViewMedium dialogBigText = (TextViewMedium) mpesaDialog.findViewById(R.id
                .title_dialog_common);
        TextViewRegular dialogSmallText = (TextViewRegular) mpesaDialog.findViewById(R.id
                .main_text_dialog_common);
        TextViewMedium verifyButton = (TextViewMedium) mpesaDialog.findViewById(R.id.btn_verify);
        dialogBigText.setText(context.getResources().getString(R.string.make_payment_on_any));
        // The instruction text embeds the current payable amount, so a coupon applied earlier is
        // already included.
        dialogSmallText.setText(context.getResources().getString(R.string
                .transaction_dialog_text_for_mpesa) + getPaymentAmount() + "KES" +
                context.getResources().getString(R.string
                        .transaction_dialog_text_for_mpesa_));

        // All three provider listeners get the same three buttons and text view, so each can
        // update the shared dialog state.
        mpesa.setOnClickListener(new MpesaClickListener(this, mpesa, airtel, orange,
                dialogSmallText));
        airtel.setOnClickListener(new AirtelClickListener(this, mpesa, airtel, orange,
                dialogSmallText));
        orange.setOnClickListener(new OrangeClickListener(this, mpesa, airtel, orange,
                dialogSmallText));
        // The submit listener gets the code field and the dialog, so it can read the code and
        // close the dialog.
        verifyButton.setOnClickListener(new TransactionSubmitListener(this, transactionId,
                mpesaDialog));

        TextViewMedium cancelButton = (TextViewMedium) mpesaDialog.findViewById(R.id.btn_positive);
        cancelButton.setText(context.getResources().getString(R.string.cancel));
        cancelButton.setOnClickListener(new DialogDismissListener(this, mpesaDialog));
        mpesaDialog.show();
        // The window size is set after show so the dialog spans the screen width.
        mpesaDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns the current payable amount as a string for the dialog text.
     */
    final String getPaymentAmount() {
        return String.valueOf(payableAmount);
    }

    /**
     * Switches the pay button to a spinner and follows one of three routes: a Kenya paid question
     * completes at once through the host activity; an India paid question starts the PayU hash
     * request; any other service type is turned into an AvailableService and saved.
     */
    private void startPayment() {
        Analytics.trackEvent(tracker, "Action", "Pay", serviceType, payableAmount);
        paymentInProgress = true;
        payButton.setVisibility(View.GONE);
        loadingWheel.setSpinSpeed(8);
        loadingWheel.spin();
        loadingWheel.setVisibility(View.VISIBLE);
        if ("Paid Question".equals(serviceType)) {
            if (CommonUtils.isKenyaNetwork(getContext())) {
                ParseApi.checkKenyaTransaction(couponCode);
                ((ActivityCheckout) getActivity()).completePayment(new Intent());
            } else {
                createPayuParams();
            }
        } else {
            AvailableService service;
            // Call type 2 is used for Video and 4 for Audio; both take the duration from config
            // and use -1 for start and expiry, so no validity window is set.
            if ("Video".equals(serviceType)) {
                service = createService(2, CommonUtils.applyDiscount(PricingConfig.getInstance()
                                .getConsultRate(), PricingConfig.getInstance().getConsultDiscount()),
                        PricingConfig.getInstance().getConsultTime(), -1, -1);
            } else if ("Audio".equals(serviceType)) {
                service = createService(4, CommonUtils.applyDiscount(PricingConfig.getInstance()
                                .getAudioConsultRate(), PricingConfig.getInstance()
                                .getAudioConsultDiscount()),
                        PricingConfig.getInstance().getAudioConsultTime(), -1, -1);
            } else {
                // Any other service type becomes a follow-up of type 1 that runs from createdAt
                // for the configured number of days, for example 7 days ending 604,800,000 ms
                // later.
                int discountedPrice = CommonUtils.applyDiscount(PricingConfig.getInstance()
                        .getFollowupRate(), PricingConfig.getInstance().getFollowupDiscount());
                int followupDays = PricingConfig.getInstance().getFollowupDays();
                service = createService(1, discountedPrice, followupDays, createdAt,
                        PricingConfig.getInstance().getFollowupDays() * 24L * 60 * 60 * 1000
                                + createdAt);
            }
            saveAvailableService(service);
        }
    }

    /**
     * The second step of the India paid-question route; the hash comes back asynchronously through
     * onPayuResult.
     */
    private void createPayuParams() {
        // The product is described as "Question" with 3 months, giving productInfo
        // "ProElpQuestion3".
        payuParams = buildPayuParams("Question", "objectId", question.getTitle(),
                String.valueOf(payableAmount), String.valueOf(3), transactionId);
        ParseApi.generatePayuHash(payuParams, question.getTitle());
    }

    /**
     * Adds the service to the local question, then links its Parse object to the question's
     * "services" array; addUnique keeps the same object from being listed twice.
     */
    private void saveAvailableService(AvailableService service) {
        CommonUtils.addAvailableService(question, service);
        ParseObject serviceObject = QuestionMapper.availableServiceToParseObject(service);
        ParseObject questionObject = question.getParseObject();
        // Link the service to the question, then save the service
        questionObject.addUnique("services", serviceObject);
        // Saving runs in the background, and the callback gets the service and both Parse objects
        // so it can carry on after the save.
        serviceObject.saveInBackground(new ServiceSaveCallback(this, service, serviceObject, questionObject));
    }

    /**
     * Checks a Kenya transaction code: 0 means not valid, -1 means already used, and any other
     * value is the amount paid. Payment continues only on an exact match; for example 250 paid
     * against 300 due shows "You paid 250 KES. You have to pay 300 KES".
     */
    public void verifyTransactionCode(String code) {
        couponCode = code;
        // The code is kept in couponCode so the paid-question route in startPayment can pass it
        // again.
        int couponResponse = ParseApi.checkKenyaTransaction(couponCode);
        if (couponResponse == 0)
            AppUtils.showStyledToast(context, context.getResources().getString(R.string
                    .please_enter_valid_code));
        else if (couponResponse == -1)
            AppUtils.showStyledToast(context, context.getResources().getString(R.string
                    .kenya_code_already_used));
        else {
            int actualAmount = payableAmount;

            if (couponResponse == actualAmount)
                startPayment();
            else
                AppUtils.showStyledToast
                        (context, "You paid " + couponResponse + " KES. You have to pay " +
                                actualAmount + " KES");
        }
    }

    /**
     * Builds the PayU request map without a key or hash; onPayuResult adds those two before the
     * SDK call.
     */
    public static HashMap<String, String> buildPayuParams(String serviceType,
                                                          String id, String serviceName, String
                                                                  price, String months,
                                                          String transactionId) {
        HashMap<String, String> payuParams = new HashMap<>();
        payuParams.put("email", ParseApi.getCurrentUser().getEmail());
        payuParams.put("phone", "5550100000");
        payuParams.put("firstName", ParseApi.getCurrentUserFirstName());
        // Parsing and re-printing normalises the amount, so "450" is sent as "450.0"; a
        // non-numeric price throws NumberFormatException.
        payuParams.put("amount", String.valueOf(Double.parseDouble(price)));
        // For example type "Question" with months "3" gives "ProElpQuestion3".
        payuParams.put("productInfo", "ProElp" + serviceType + months);
        payuParams.put("txnid", transactionId);
        payuParams.put("SURL", ParseApi.getPayuSuccessUrl());
        payuParams.put("FURL", ParseApi.getPayuFailureUrl());
        // udf1 to udf3 repeat the type, id and name; udf4 and udf5 are fixed strings.
        payuParams.put("udf1", serviceType);
        payuParams.put("udf2", id);
        payuParams.put("udf3", serviceName);
        payuParams.put("udf4", "udf4");
        payuParams.put("udf5", "udf5");
        return payuParams;
    }

    /**
     * Creates the AvailableService for a call type, appends it to the question's local service
     * list and records its name as serviceId.
     */
    private AvailableService createService(int callType, int price, int duration, long
            startTime, long endTime) {
        AvailableService newService = new AvailableService(callType);
        newService.setUpdatedAt(new Date(createdAt));
        // Coupon savings collected in appliedDiscount come off the configured price.
        newService.setPrice(price - appliedDiscount);
        // Using transactionId as the name lets getServiceId report the service created for this
        // checkout.
        newService.setServiceName(transactionId);
        serviceId = newService.getServiceName();
        newService.setQuantity(duration);
        newService.setStatusCode(100);
        newService.setStartTime(startTime);
        newService.setExpiresAt(endTime);
        // Only Audio (4) and Video (2) store the three chosen slots; follow-ups keep none.
        if (4 == callType)
            newService.setServiceIds(preferences);
        if (2 == callType)
            newService.setServiceIds(preferences);
        // Creates the list on first use so the add below cannot hit null.
        if (question.getServices() == null)
            question.setServices(new ArrayList<AvailableService>());
        question.getServices().add(newService);
        return newService;
    }

    /**
     * Undoes startPayment's UI state after a failed or cancelled attempt, letting canProceedToPay
     * allow a retry.
     */
    final void resetPaymentState() {
        paymentInProgress = false;
        payButton.setVisibility(View.VISIBLE);
        if (loadingWheel != null) {
            loadingWheel.stopSpinning();
            loadingWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Expects either "failure" or a string of the form key_hash: index 0 of the split is the key
     * and index 1 is the hash. Any other value without an underscore also resets the payment
     * state.
     */
    public void onPayuResult(String areKeysAvailable) {
        // The merchant key and hash are not written to the log
        Log.d("key_hash_msg", "failure".equalsIgnoreCase(areKeysAvailable) ? areKeysAvailable
                : "key_hash received");
        if (!"failure".equalsIgnoreCase(areKeysAvailable) && areKeysAvailable.contains("_")) {
            payuParams.put("key", areKeysAvailable.split("_")[0]);
            payuParams.put("hash", areKeysAvailable.split("_")[1]);
            if (loadingWheel != null)
                loadingWheel.setVisibility(View.GONE);
            // Only the parameter names are logged, so the key and hash values stay out of the log.
            Log.d("payu_params_msg", String.valueOf(payuParams.keySet()));
            SdkSession.startPaymentProcess(getActivity(), payuParams);
        } else {
            resetPaymentState();
        }
    }

    /**
     * Holds null until createService has run.
     */
    public String getServiceId() {
        return serviceId;
    }


    /**
     * Shows the duration and appointment sections, wires the three preference rows, then restores
     * saved slots before building the slot times and the hourly lists, which depend on each other
     * in that order.
     */
    private void setupAppointmentViews(View rootView) {
        rootView.findViewById(R.id.call_duration_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.appointment_layout).setVisibility(View.VISIBLE);
        TextViewMedium videoDuration = (TextViewMedium) rootView.findViewById(R.id
                .txt_video_duration);

        // The duration text always uses the video consult time from config, even on the Audio
        // screen.
        videoDuration.setText(String.format("%d minutes", PricingConfig.getInstance()
                .getConsultTime()));

        RelativeLayout firstPreferenceOption = (RelativeLayout) rootView.findViewById(R.id
                .first_appointment_layout);
        RelativeLayout secondPreferenceOption = (RelativeLayout) rootView.findViewById(R.id
                .second_appointment_layout);
        RelativeLayout thirdPreferenceOption = (RelativeLayout) rootView.findViewById(R.id
                .third_appointment_layout);

        firstPreferenceOption.setOnClickListener(new FirstAppointmentClickListener(this));
        secondPreferenceOption.setOnClickListener(new SecondAppointmentClickListener(this));
        // Each row gets its own listener holding this fragment; they lead to the appointment
        // dialog.
        thirdPreferenceOption.setOnClickListener(new AppointmentClickListener(this));

        firstPreferenceText = (TextViewMedium) rootView.findViewById(R.id.first_preference);
        secondPreferenceText = (TextViewMedium) rootView.findViewById(R.id.second_preference);
        thirdPreferenceText = (TextViewMedium) rootView.findViewById(R.id.third_preference);

        restoreSavedSlots();
        initSlotTimes();
        buildTimeLists();
    }

    /**
     * Opens the slot picker for preference index 0 to 2; the index is sent in the arguments and
     * comes back in onSlotSelected.
     */
    final void showAppointmentDialog(int index) {
        Bundle args = new Bundle();
        args.putInt("id", 89);
        args.putInt("index", index);
        // Day names and the three time lists must line up with slotOptions, since the dialog
        // returns positions into them.
        args.putStringArray("days_list", dayLabels);
        args.putStringArrayList("time_list_today", timeListToday);
        args.putStringArrayList("time_list_tomorrow", timeListTomorrow);
        args.putStringArrayList("time_list_day_after", timeListDayAfter);
        AppointmentBookerDialog appointmentBookerDialog = new AppointmentBookerDialog();
        appointmentBookerDialog.setArguments(args);
        appointmentBookerDialog.show(getFragmentManager(), "dialog_appointment");
    }

    /**
     * Sets each of the three days to end at 19:00 and start at 09:00, except today, which starts
     * at the next whole hour when it is 09:00 or later. At 14:30, today runs 15:00 to 19:00; at
     * 07:00, it runs 09:00 to 19:00.
     */
    private void initSlotTimes() {
        createdAt = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // The calendar starts at today 19:00 with zeroed minutes and seconds, so the start values
        // below fall on whole hours.
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        endTimes = new ArrayList<>(3);
        startTimes = new ArrayList<>(3);
        endTimes.add(calendar.getTimeInMillis());
        // 86,400,000 ms is one day and fits in int, so tomorrow and the day after end at 19:00.
        endTimes.add(endTimes.get(0) + 24 * 60 * 60 * 1000);
        endTimes.add(endTimes.get(1) + 24 * 60 * 60 * 1000);
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 9) {
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 0);
            startTimes.add(calendar.getTimeInMillis());
        } else {
            // Minutes are already zero here, so this gives the next whole hour. From 19:00 on, the
            // start is past 19:00 and today's list stays empty; hour 24 rolls over to midnight
            // through lenient Calendar handling.
            calendar.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1);
            startTimes.add(calendar.getTimeInMillis());
        }
        // 19:00 plus 14 hours is 09:00 the next day, so tomorrow and the day after start at 09:00.
        startTimes.add(endTimes.get(0) + 14 * 60 * 60 * 1000);
        startTimes.add(endTimes.get(1) + 14 * 60 * 60 * 1000);

    }

    /**
     * Fills one timestamp list and one label list per day, stepping one hour from start to end
     * with both ends included. Tomorrow gives 11 slots, 09:00 to 19:00; today from 15:00 gives 5.
     */
    private void buildTimeLists() {
        timeListToday = new ArrayList<>();
        timeListTomorrow = new ArrayList<>();
        timeListDayAfter = new ArrayList<>();

        // The three day buckets are appended here, so indices 0 to 2 exist for onSlotSelected.
        slotOptions.add(new ArrayList<Long>());
        slotOptions.add(new ArrayList<Long>());
        slotOptions.add(new ArrayList<Long>());
        long i = startTimes.get(0);
        while (i <= endTimes.get(0)) {

            String time = CommonUtils.formatTimestamp(i, "hh:mm a");
            slotOptions.get(0).add(i);
            timeListToday.add(time);
            i += 60 * 60 * 1000;
        }
        i = startTimes.get(1);
        while (i <= endTimes.get(1)) {
            String time = CommonUtils.formatTimestamp(i, "hh:mm a");
            slotOptions.get(1).add(i);
            timeListTomorrow.add(time);
            i += 60 * 60 * 1000;
        }
        i = startTimes.get(2);
        while (i <= endTimes.get(2)) {
            String time = CommonUtils.formatTimestamp(i, "hh:mm a");
            slotOptions.get(2).add(i);
            timeListDayAfter.add(time);
            i += 60 * 60 * 1000;
        }
    }

    /**
     * Handles back, coupon reveal, coupon apply and pay taps; a pay tap in update mode saves
     * preferences instead of charging.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                Analytics.trackEvent(tracker, "Check Out", "Back Press", "");
                activity.onBackPressed();
                break;

            case R.id.btn_have_coupon_code:
                animateCouponField();
                break;

            case R.id.btn_apply_coupon:
                // Ignores repeat taps while a coupon request is pending; showCouponResult clears
                // the flag.
                if (!isApplyingCoupon)
                    submitCoupon();
                break;

            case R.id.btn_pay:
                Analytics.trackEvent(tracker, "Check Out", "Pay", "");
                if (isUpdating)
                    updateExistingService();
                else {
                    // Opens the Kenya dialog or starts India payment only after slots and the
                    // in-progress flag are checked; on a network that is neither, the tap does
                    // nothing beyond the toast.
                    if (canProceedToPay()) {
                        showToast("Initializing Payment");
                        if (CommonUtils.isKenyaNetwork(context))
                            showKenyaPaymentDialog();
                        else if (CommonUtils.isIndiaNetwork(context))
                            startPayment();
                    }
                }
                break;
            default:
        }
    }

    /**
     * Set while a coupon request is pending; read by onClick.
     */
    private boolean isApplyingCoupon = false;
    /**
     * Coupon savings accumulated by onCouponApplied and taken off the price in createService.
     */
    private int appliedDiscount = 0;

    /**
     * Starts a coupon request for the entered code and shows the spinner; the answer arrives later
     * in onCouponApplied.
     */
    private void submitCoupon() {
        String code = couponCodeField.getText().toString();
        // An empty field ends here with a toast, and the in-progress flag is never set.
        if (TextUtils.isEmpty(code)) {
            showToast("Enter coupon code first");
            return;
        }
        isApplyingCoupon = true;
        progressLayout.setVisibility(View.VISIBLE);
        couponProgressWheel.setSpinSpeed(10);
        couponProgressWheel.spin();
        new Timer().schedule(new NoOpTimerTask(this), 3000);
        ParseApi.postRandomChoiceEvent(code);
    }

    /**
     * Applies an accepted coupon: the discount row shows the rate discount plus the coupon amount,
     * for example 100 + 50 = 150, and payableAmount and appliedDiscount move by the same amount.
     * showCouponResult runs either way to settle the UI.
     */
    public void onCouponApplied(int amount, boolean fetchSuccessful) {
        if (fetchSuccessful && amount > 0) {
            if (rootView.findViewById(R.id.discount_layout).getVisibility() == View.GONE)
                rootView.findViewById(R.id.discount_layout).setVisibility(View.VISIBLE);
            discountLabel.setText("Total Discount");

            if (CommonUtils.isKenyaNetwork(context)) {
                discountText.setText(String.format("%d%s", discountAmount + amount, getString(R
                        .string.KES_symbol)));
                payableAmount -= amount;
                amountPayableText.setText(String.format("%d%s", payableAmount, getString(R
                        .string.KES_symbol)));
                payButton.setText(String.format("%s %d%s", getString(R
                        .string.pay), payableAmount, getString(R
                        .string.KES_symbol)));
            } else {
                discountText.setText(String.format("%s%d", getString(R.string
                        .rupee_symbol), discountAmount + amount));
                payableAmount -= amount;
                amountPayableText.setText(String.format("%s%d", getString(R.string.rupee_symbol),
                        payableAmount));
                payButton.setText(String.format("%s %s%d", getString(R
                        .string.pay), getString(R.string
                        .rupee_symbol), payableAmount));
            }
            appliedDiscount += amount;
        }
        showCouponResult(amount);
    }

    /**
     * Slides the "have a coupon" button toward the apply button, fades it out, fades the apply
     * button in, and widens the code field, then focuses the field and schedules the keyboard.
     */
    private void animateCouponField() {
        TranslateAnimation translationAnimation = new TranslateAnimation(0, applyCouponButton.getX
                () - couponCodeButton.getX(), couponCodeButton.getY(), couponCodeButton.getY());
        translationAnimation.setDuration(800);

        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setStartOffset(translationAnimation.getDuration());
        // 150 * 8 / 3 gives 400 ms in long arithmetic.
        fadeOutAnimation.setDuration(fadeOutDuration * 8 / 3);

        AnimationSet fadeOutTranslate = new AnimationSet(false);
        fadeOutTranslate.addAnimation(translationAnimation);
        fadeOutTranslate.addAnimation(fadeOutAnimation);

        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setStartOffset(translationAnimation.getDuration() + fadeOutAnimation
                .getDuration());
        fadeInAnimation.setDuration(fadeInDuration * 2);

        int finalSize = (int) applyCouponButton.getX();
        // Starts at shakeDelay, 450 ms, so the field widens after the button has moved and faded.
        Animation widthAnimation = new WidthExpandAnimation(this, finalSize);
        widthAnimation.setDuration(shakeDuration);
        widthAnimation.setStartOffset(shakeDelay);

        couponCodeField.startAnimation(widthAnimation);
        // The property animations use View.animate, which needs API 14; below that, only the width
        // animation runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            couponCodeButton.animate().translationXBy(applyCouponButton.getX() - couponCodeButton
                    .getX() + CommonUtils.dpToPx(context, 9)).setDuration(translateDuration)
                    .start();
            couponCodeButton.animate().alpha(0).setDuration(fadeOutDuration).setStartDelay
                    (fadeOutDelay).start();
            applyCouponButton.animate().alphaBy(1).setDuration(fadeInDuration).setStartDelay
                    (shakeDelay).start();
        }
        couponCodeField.requestFocus();
        postDelayedShow(couponCodeField);
    }

    /**
     * Hides the coupon spinner. On success it locks the apply button by removing its listener,
     * fades the field and slides in the saving message; on failure it shows a field error and
     * clears it after 1.5 seconds. Either way a new request is allowed again.
     */
    private void showCouponResult(final int amount) {
        progressLayout.setVisibility(View.GONE);
        if (amount > 0) {
            applyCouponButton.setText("Hurray!");
            applyCouponButton.setOnClickListener(null);
            applyCouponButton.setBackgroundColor(context.getResources().getColor(R.color
                    .whatsapp_date_item_background));
            applyCouponButton.setTextColor(context.getResources().getColor(R.color.BL3));

            // The button's x position sets both the collapse distance and the message slide.
            final int buttonPosition = (int) applyCouponButton.getX();
            Animation translationAnimation = new TranslateAnimation(0, -buttonPosition, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                applyCouponButton.clearAnimation();
                couponCodeField.animate().alpha(0).setDuration(fadeOutDuration);
            }

            Animation shrinkAnimation = new WidthCollapseAnimation(this, buttonPosition);
            shrinkAnimation.setDuration(shakeDuration * 3 / 2);
            int finalSize = applyCouponButton.getLayoutParams().width;
            Animation widthAnimation = new SlideAndExpandAnimation(this, finalSize, buttonPosition);
            widthAnimation.setDuration(translateDuration);
            couponMessage.startAnimation(widthAnimation);
            // Kenya puts the KES symbol after the number; other networks use the rupee sign before
            // it.
            couponMessage.setText(CommonUtils.isKenyaNetwork(context) ? String.format("You saved %d%s!",
                    amount, getString(R.string.KES_symbol)) : String.format("You saved \u20b9%d!", amount));
        } else {
            couponCodeField.setError("Invalid coupon code");

            couponCodeField.postDelayed(new ClearErrorTask(this), 1500);
        }
        isApplyingCoupon = false;
    }

    /**
     * Update mode: writes the current preferences to a Parse "Service" object built from the
     * existing service's title, saves it in the background and closes the screen without waiting
     * for the save.
     */
    private void updateExistingService() {
        ParseObject serviceObject = ParseApi.createParseObject("Service", ("Audio".equals(serviceType)
                ? question.getUnlimitedPremiumService() : question.getUnlimitedBasicService()).getTitle());

        serviceObject.put("userPreferences", (Object) preferences);
        serviceObject.saveInBackground();
        activity.finish();
    }

    /**
     * Video and Audio need all three slots picked, so no -1 may remain; any type is refused while
     * a payment is already in progress.
     */
    private boolean canProceedToPay() {
        boolean canProceed = false;

        if ("Video".equals(serviceType) && preferences.contains(-1L)) {
            showToast("Please provide 3 slots");
        } else if ("Audio".equals(serviceType) && preferences.contains(-1L)) {
            showToast("Please provide 3 slots");
        } else if (!paymentInProgress)
            canProceed = true;

        return canProceed;
    }

    /**
     * Called with the dialog's choice: index is the preference slot, and day_index and time_index
     * point into slotOptions, giving the timestamp stored in preferences.
     */
    public void onSlotSelected(Bundle args) {
        selectedIndex = args.getInt("index");
        int dayIndex = args.getInt("day_index");
        int timeIndex = args.getInt("time_index");
        preferences.set(selectedIndex, slotOptions.get(dayIndex).get(timeIndex));
        updatePreferenceText();
    }

    /**
     * Refreshes only the text view for the preference just changed; indices outside 0 to 2 do
     * nothing.
     */
    private void updatePreferenceText() {
        switch (selectedIndex) {
            case 0:
                firstPreferenceText.setText(CommonUtils.formatTimestamp(preferences.get
                        (selectedIndex), "hh:mm a, dd MMM"));
                break;
            case 1:
                secondPreferenceText.setText(CommonUtils.formatTimestamp(preferences.get
                        (selectedIndex), "hh:mm a, dd MMM"));
                break;
            case 2:
                thirdPreferenceText.setText(CommonUtils.formatTimestamp(preferences.get
                        (selectedIndex), "hh:mm a, dd MMM"));
                break;
            default:
        }
    }
}
