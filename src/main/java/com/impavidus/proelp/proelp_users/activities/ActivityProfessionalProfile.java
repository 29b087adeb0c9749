/*
 * Shows a doctor's profile taken from the "user" intent extra and lets the user pay for a chat or
 * video consultation with that doctor. A click builds an AvailableService priced from
 * PricingConfig and saves it to Parse in the background as the pending order, with the result
 * handed to ProfessionalOrderCallback. A TypedItem event of value 15 later delivers a "key_hash"
 * string that starts the SdkSession payment flow. The payment result, request code 1001, either
 * builds and saves a question with a two-person conversation linked to the pending order, or
 * records a failure. The service is kept in the instance state so the order survives activity
 * recreation.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.payUMoney.sdk.SdkSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.ProgressWheel;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.items.PairItem;
import main.java.com.impavidus.proelp.proelp_users.items.TypedItem;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.model.general.User;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.health.LabeledValue;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;
import main.java.com.impavidus.proelp.proelp_users.model.question.AvailableService;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CategoryPrefs;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.QuestionMapper;

public class ActivityProfessionalProfile extends BaseActivity {
    private static final String TAG = ActivityProfessionalProfile.class.getSimpleName();
    private Doctor doctor;
    private long startTime;
    /**
     * orderId is rebuilt on each consult click; transactionId mirrors the service name, which
     * buildService sets to orderId, and is reported by trackPaymentStatus.
     */
    private String orderId, transactionId;
    /**
     * The saved service order; saveQuestion attaches it to the question's "services" list.
     */
    ParseObject pendingOrder;
    AvailableService service;
    private ProgressWheel progressWheel;
    Tracker tracker;
    /**
     * Receives "key" and "hash" in handlePaymentHash before being handed to
     * SdkSession.startPaymentProcess.
     */
    HashMap<String, String> paymentParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.professional_profile_layout);

        doctor = getIntent().getParcelableExtra("user");
        // After recreation the service is restored from the bundle, its name is restored as the
        // transactionId, and the order is rebuilt as an unfetched Parse pointer from the stored
        // object id, so a payment result arriving now can still be linked.
        if (savedInstanceState != null && savedInstanceState.getParcelable("service") != null) {
            service = savedInstanceState.getParcelable("service");
            transactionId = service.getServiceName();
            pendingOrder = ParseObject.createWithoutData("Service", service.getObjectId());
        }

        progressWheel = ((ProgressWheel) findViewById(R.id.progress));

        TextViewRegular doctorName = (TextViewRegular) findViewById(R.id.title_fragment);
        assert doctorName != null;
        doctorName.setText(doctor.getName());

        TextViewRegular designation = (TextViewRegular) findViewById(R.id.designation);
        assert designation != null;
        designation.setText(doctor.getDesignation());

        TextViewRegular specialization = (TextViewRegular) findViewById(R.id.specialization_professional);
        assert specialization != null;
        specialization.setText(doctor.getSpeciality());

        TextViewRegular experience = (TextViewRegular) findViewById(R.id.experience);
        long years = AppUtils.getYearsSince(doctor.getPracticingSince());
        LinearLayout experienceLayout = (LinearLayout)findViewById(R.id.doctor_experience_layout);
        LinearLayout consultLayout = (LinearLayout)findViewById(R.id.consult_modes_layout);
        RelativeLayout btnChat = (RelativeLayout)findViewById(R.id.btn_chat);
        RelativeLayout btnVideo = (RelativeLayout)findViewById(R.id.btn_video);

        if(btnChat != null)
            btnChat.setOnClickListener(this);
        if(btnVideo != null)
            btnVideo.setOnClickListener(this);

        // Only counts above 1 get the plural: 3 gives "3 Years", while 1 and 0 give "1 Year" and
        // "0 Year".
        if(experience != null) {
            String yearsPlural = (years > 1) ? "s" : "";
            experience.setText(String.format("%d Year%s", years, yearsPlural));
        }
        ParseQuery.getQuery("_User").include("ppUrl");

        ImageView imageView = (ImageView) findViewById(R.id.image_professional_profile);

        if(TextUtils.isEmpty(doctor.getProfilePictureUrl()) && imageView != null) {
            imageView.setVisibility(View.GONE);


        }

        if(imageView != null)
            Glide.with(this)
                 .load(doctor.getProfilePictureUrl())
                 .into(new ProfileImageTarget(this, imageView, imageView));



        View back = findViewById(R.id.back_button);
        if(back != null)
            back.setOnClickListener(new ProfessionalBackListener(this));

        boolean showConsultButtons = getIntent().getBooleanExtra("show_consult_modes" , true);

        // The network check sets the base visibility of the experience and consult sections, both
        // hidden or both shown.
        if(CommonUtils.isKenyaNetwork(this)) {
            if(experienceLayout != null)
                experienceLayout.setVisibility(View.GONE);
            if(consultLayout != null)
                consultLayout.setVisibility(View.GONE);
        } else {
            if(experienceLayout != null)
                experienceLayout.setVisibility(View.VISIBLE);
            if(consultLayout != null)
                consultLayout.setVisibility(View.VISIBLE);
        }

        // Runs after the network check so a false "show_consult_modes" extra hides the consult
        // buttons even where that check just made them visible; the extra defaults to true.
        if(!showConsultButtons && consultLayout != null)
            consultLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker = PEApplication.getTracker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chat:
                onQuestionSubmit("Chat");
                break;
            case R.id.btn_video:
                onQuestionSubmit("Video");
                break;
        }
    }

    private void onQuestionSubmit(String type) {
        // The click time feeds both the order id and the start of the follow-up window.
        startTime = System.currentTimeMillis();
        orderId = ParseApi.getCurrentUser().getObjectId() + startTime;
        // For user id "abc" and startTime 5000, orderId becomes "PEabc5000".
        orderId = "PE" + orderId;
        progressWheel.setSpinSpeed(8.0f);
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        if (type.equals("Video")) {
            // Video: the discounted consult rate, getConsultTime as the quantity, and start and
            // expiry both -1.
            service = buildService(2, CommonUtils.applyDiscount(PricingConfig.getInstance().getConsultRate(), PricingConfig.getInstance().getConsultDiscount()),
                    PricingConfig.getInstance().getConsultTime(), -1, -1);
        } else {
            // Chat: the discounted follow-up rate, with a window from the click to followupDays
            // later. With 3 days the expiry is startTime + 3 * 86,400,000 = startTime +
            // 259,200,000 ms. The 24L forces the product into long arithmetic so it cannot
            // overflow an int.
            service = buildService(1, CommonUtils.applyDiscount(PricingConfig.getInstance().getFollowupRate(), PricingConfig.getInstance().getFollowupDiscount()),
                    PricingConfig.getInstance().getFollowupDays(), startTime, (startTime + PricingConfig.getInstance().getFollowupDays() * 24L * 60 * 60 * 1000));
        }
        Analytics.trackEvent(tracker, "Action", "Pay", type , (long)service.getPrice());
        pendingOrder = QuestionMapper.availableServiceToParseObject(service);
        // The order is saved in the background; the activity continues from
        // ProfessionalOrderCallback and the later event.
        pendingOrder.saveInBackground(new ProfessionalOrderCallback(this));
    }

    private AvailableService buildService(int serviceType, int price, int quantity, long startTime, long endTime) {
        AvailableService service = new AvailableService(serviceType);
        // The start date always comes from the field this.startTime, not from the parameter, so a
        // video order still gets the click time even though its startTime parameter is -1.
        service.setStartDate(new Date(this.startTime));
        service.setPrice(price);
        service.setServiceName(orderId);
        // Side effect: transactionId is set to the order id as soon as a service is built.
        transactionId = service.getServiceName();
        service.setQuantity(quantity);
        service.setStatusCode(100);
        service.setStartTime(startTime);
        service.setExpiresAt(endTime);
        // Only video services (type 2) get a list of three -1 service ids.
        if (serviceType == 2) {
            List<Long> serviceIds = new ArrayList<>();
            serviceIds.add((long) -1);
            serviceIds.add((long) -1);
            serviceIds.add((long) -1);
            service.setServiceIds(serviceIds);
        }
        return service;
    }

    @Override
    public void onEvent(TypedItem event) {
        // Only value 15 is handled here, and only when its PairItem second is "new_question_id";
        // all other values go to the base activity.
        if (event.getValue() == 15) {
            Analytics.trackEvent(tracker, "Event", "Hash Arrived", "Hash Arrived");
            if (((PairItem)event).getSecond().equalsIgnoreCase("new_question_id")) {
                handlePaymentHash(((PairItem)event).getFirst());
            }
        } else {
            super.onEvent(event);
        }
    }

    /**
     * Triggered on getting the payment hash
     *
     * @param paymentHash the hash for payment
     */
    private void handlePaymentHash(String paymentHash) {
        // The hash must not be "failure" and must contain an underscore. "k_h" gives key "k" and
        // hash "h"; anything after a second underscore is dropped.
        if (!"failure".equalsIgnoreCase(paymentHash) && paymentHash.contains("_")) {
            paymentParams.put("key", paymentHash.split("_")[0]);
            paymentParams.put("hash", paymentHash.split("_")[1]);
            if (progressWheel != null) {
                progressWheel.setVisibility(View.GONE);
            }
            SdkSession.startPaymentProcess(this, paymentParams);
        } else {
            onPaymentFailed();
        }
    }

    /**
     * called if payment initialization has failed
     */
    final void onPaymentFailed() {
        // Hides the spinner so the user can try another consult.
        showToast("Payment Initialization Failed");
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            // The question is created on RESULT_OK, or on any result when PricingConfig allows it
            // without payment and the device runs API level 21 or higher.
            if (resultCode == RESULT_OK || (PricingConfig.getInstance().isAllowedWithoutPayment() && Build.VERSION.SDK_INT >= 21)) {
                createQuestion();
            } else if (resultCode == RESULT_CANCELED) {
                // Only a cancelled result reports status 400 and marks the service; other result
                // codes do nothing here.
                trackPaymentStatus(400);
                service.setStatusCode(400);
                Analytics.trackEvent(tracker, "Event", "Payment Failure", "Payment Failure", (long)service.getPrice());
                Toast.makeText(this, "Payment Unsuccessful", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * creates the question for the paid service
     */
    private void createQuestion() {
        // Builds a fixed "Hello Doctor" question for the paid service. Its text and category come
        // from CategoryPrefs, and the conversation starts with one message from the current user.
        QuestionModel questionModel = new QuestionModel();
        questionModel.setQuestionText("Hello Doctor");
        String doctorId = CategoryPrefs.getInstance().getCategoryId();
        String doctorName = CategoryPrefs.getInstance().getCategoryName();
        questionModel.setText(doctorId);
        questionModel.setCategory(doctorName);

        List<AvailableService> finalServices = new ArrayList<>();

        finalServices.add(service);

        questionModel.setServices(finalServices);
        questionModel.setQuestionPrice(4_00_00);
        questionModel.setBudget(40_00);

        Conversation conversation = new Conversation();
        conversation.setMessages(new ArrayList<Message>());

        Message message = new Message(questionModel.getQuestionText());
        message.setCreatedAt(new Date());
        message.setSenderId(ParseApi.getCurrentUser().getObjectId());

        conversation.getMessages().add(message);

        // Both the user list and the tag list get the current user first and the doctor second,
        // keyed by user id.
        User u = new User();
        u.setUserId(ParseApi.getCurrentUser().getObjectId());
        conversation.setUsers(new ArrayList<User>());
        conversation.setTags(new ArrayList<String>());

        conversation.getUsers().add(u);
        conversation.getTags().add(u.getUserId());

        u = new User();

        u.setUserId(doctor.getUserId());
        conversation.getUsers().add(u);
        conversation.getTags().add(u.getUserId());

        questionModel.setConversation(conversation);
        // A fresh detail object is set before initDetailItems, which casts it back to
        // DoctorQuestionDetail.
        questionModel.setDetail(new DoctorQuestionDetail());

        initDetailItems((DoctorQuestionDetail) questionModel.getDetail());

        questionModel.setDate(new Date());

        saveQuestion(questionModel);
    }

    /**
     * Saves the question in parse backend
     *
     * @param questionModel instance
     */
    private void saveQuestion(QuestionModel questionModel) {
        // The question goes to the front of the local cache unless an equal one is already there,
        // so repeated saves do not list it twice.
        if (!DataCache.questions.contains(questionModel)) {
            DataCache.questions.add(0, questionModel);
        }
        // The question, conversation and detail ids and objects are copied from the mapped
        // ParseObject before it is saved.
        ParseObject questionCreateTask = QuestionMapper.modelToParseObject(questionModel);
        questionModel.setObjectId(questionCreateTask.getObjectId());
        questionModel.getConversation().setObjectId(questionCreateTask.getParseObject("conversation").getObjectId());
        questionModel.setParseObject(questionCreateTask);
        ParseObject detailTask = questionCreateTask.getParseObject("doctorDetails");
        questionModel.getDetail().setParseObject(detailTask);
        // addUnique links the pending service order without duplicating it if it is already in
        // "services".
        questionCreateTask.addUnique("services", pendingOrder);
        // Completion is handled by ProfessionalPaymentCallback, which gets both the model and the
        // Parse object.
        questionCreateTask.saveInBackground(new ProfessionalPaymentCallback(this, questionModel, questionCreateTask));
    }

    /**
     * opens home for a chat service, checkout otherwise
     */
    final void openAfterPayment() {
        Intent intent;
        // Service type 1 (chat) goes back to ActivityHome at fragment position 1, clearing
        // activities above it. Any other type opens checkout at the consult rate and discount.
        if(service.getServiceType()==1) {
            intent = new Intent(this, ActivityHome.class);
            intent.putExtra("fragment_position",1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        else{
            intent = ActivityCheckout.createIntent(this, 0, PricingConfig.getInstance().getConsultRate(), PricingConfig.getInstance().getConsultDiscount(), "Video", -1, -1);
        }
        startActivity(intent);
        // Finishing removes this profile from the back stack after routing.
        finish();
    }

    /**
     * inits detail items to be unfilled
     *
     * @param detail instance
     */
    private void initDetailItems(DoctorQuestionDetail detail) {
        detail.setAge(new LabeledValue());
        detail.setWeight(new LabeledValue());
        detail.setHeight(new LabeledValue());
        detail.setBloodPressure(new LabeledValue());
        detail.setPulse(new LabeledValue());
        detail.setMedicalHistory(new LabeledValue());
        detail.setTemperature(new LabeledValue());
        detail.setSugarLevel(new LabeledValue());
        detail.setMedications(new LabeledValue());
        detail.setSmoking(new LabeledValue());
        detail.setAllergies(new LabeledValue());
        detail.setAlcohol(new LabeledValue());
    }

    /**
     * Only status 200 is reported as "success"; any other value, such as the 400 sent on cancel,
     * is reported as "failure". "udf2" carries the literal text "orderId".
     */
    void trackPaymentStatus(int status) {
        Map<String, String> paymentData = new HashMap<>();
        paymentData.put("udf1", "Service");
        paymentData.put("udf2", "orderId");
        paymentData.put("udf3", transactionId);
        paymentData.put("status", (status == 200) ? "success" : "failure");
        ParseApi.sendWalletPayment(paymentData);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; a null service is stored as null and skipped on
        // restore.
        outState.putParcelable("service", service);
    }
}
