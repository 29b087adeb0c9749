/*
 * Shows one question's chat thread and drives its paid follow-ups. onCreateView resolves the
 * question from DataCache.questions by position and makes sure the conversation has at least one
 * message. It then builds a section list of date headers and messages for MessageAdapter and wires
 * the listeners, which call back into startVideoCall, startAudioCall, startCheckout and
 * sendMessage. onResume chooses which input, follow-up and wait views are visible, and a
 * successful checkout returns through onActivityResult to mark the session paid. Tag index 1 is
 * used throughout as the doctor's user id.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityCheckout;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivitySinchIncomingCall;
import main.java.com.impavidus.proelp.proelp_users.adapters.MessageActionListener;
import main.java.com.impavidus.proelp.proelp_users.adapters.MessageAdapter;
import main.java.com.impavidus.proelp.proelp_users.adapters.MessageSection;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.backend.ParseManager;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextRegular;
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.model.general.Doctor;
import main.java.com.impavidus.proelp.proelp_users.model.general.User;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.QuestionMapper;

public class MessagingFragment extends BaseFragment implements MessageActionListener {
    /**
     * Passed to startActivityForResult by startCheckout and matched in onActivityResult to
     * recognise checkout results.
     */
    final static int CHECKOUT_REQUEST_CODE = 1000;
    /**
     * These keys are shared by the arguments from newInstance and the state from
     * onSaveInstanceState, so onCreateView can read either bundle the same way.
     */
    final static String BUNDLE_CONVERSATION_POSITION = "conversation_position";
    final static String BUNDLE_QUESTION = "question";
    final static String BUNDLE_ENTERED_MESSAGE = "entered_message";

    /**
     * Index into DataCache.questions. The question and its conversation are resolved from it, and
     * it is forwarded to the call and checkout screens.
     */
    int conversationPosition;

    private RecyclerView messageList;
    EditTextRegular messageInput;
    private FlatIconTextView sendButton;

    Conversation conversation;
    QuestionModel question;
    private MessageAdapter messageAdapter;
    private ArrayList<MessageSection> messageItems;
    Tracker tracker;
    /**
     * When true, the follow-up audio button and the per-message video and audio actions skip
     * checkout, while the chat action ignores it.
     */
    boolean busy = false;

    private TextViewRegular titleText;
    private TextViewRegular validTillText;
    private RelativeLayout followupLayout;
    private TextViewRegular waitLayout;

    /**
     * Holds the doctor picked at the last startCheckout, against which onPaymentCompleted rejects
     * the other participants.
     */
    private String selectedDoctorId;
    /**
     * Set when the conversation has more than two tags. onResume then shows the select-doctor
     * title and hides the input and follow-up views.
     */
    private boolean multipleDoctors = false;
    /**
     * Starts from CommonUtils.hasPaidService and becomes true after a completed payment. It
     * decides whether the input is shown and whether the doctor's name is loaded.
     */
    private boolean hasActiveSession = false;
    int messageCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a fresh creation, the arguments from newInstance are read. After recreation, the
        // saved state carries the same keys plus the draft.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        conversationPosition = savedInstanceState.getInt(BUNDLE_CONVERSATION_POSITION);
        String draftMessage = savedInstanceState.getString(BUNDLE_ENTERED_MESSAGE);
        question = DataCache.questions.get(conversationPosition);
        conversation = question.getConversation();

        // Without a draft in the bundle, this falls back to the draft that onPause kept in
        // DataCache.settings under the conversation title.
        if (TextUtils.isEmpty(draftMessage))
            draftMessage = DataCache.settings.get(conversation.getTitle());

        // This must run before buildMessageItems, which reads the message list and needs it to be
        // non-null.
        ensureConversation();
        buildMessageItems();
        // For example, three tags set multipleDoctors, while two tags leave it false.
        if (conversation.getTags().size() > 2)
            multipleDoctors = true;
        hasActiveSession = CommonUtils.hasPaidService(question);

        View v = inflater.inflate(R.layout.fragment_messaging, container, false);
        titleText = (TextViewRegular) v.findViewById(R.id.title_fragment);
        validTillText = (TextViewRegular) v.findViewById(R.id.txt_valid_till);
        messageList = (RecyclerView) v.findViewById(R.id.mRecyclerView);
        messageList.setLayoutManager(new LinearLayoutManager(context));
        messageAdapter = new MessageAdapter(context, conversation, this, messageItems);
        messageList.setAdapter(messageAdapter);

        FlatIconTextView icon_audio_call = (FlatIconTextView) v.findViewById(R.id.icon_audio_call);
        FlatIconTextView icon_video_call = (FlatIconTextView) v.findViewById(R.id.icon_video_call);


        // Without access, both call icons are hidden. Unlimited basic shows only video and
        // unlimited premium only audio. With access but neither plan, both icons keep their layout
        // visibility.
        if (question.hasAccess()) {
            if (question.hasUnlimitedBasic()) {
                icon_video_call.setVisibility(View.VISIBLE);
                icon_audio_call.setVisibility(View.GONE);
            } else if (question.hasUnlimitedPremium()) {
                icon_video_call.setVisibility(View.GONE);
                icon_audio_call.setVisibility(View.VISIBLE);
            }
        } else {
            icon_video_call.setVisibility(View.GONE);
            icon_audio_call.setVisibility(View.GONE);
        }

        icon_audio_call.setOnClickListener(new AudioChatClickListener(this));

        icon_video_call.setOnClickListener(new VideoChatClickListener(this));
        waitLayout = (TextViewRegular) v.findViewById(R.id.wait_layout);
        followupLayout = (RelativeLayout) v.findViewById(R.id.followup_layout);
        LinearLayout chat_button = (LinearLayout) v.findViewById(R.id.chat_button);
        TextViewRegular txt_chat_rate = (TextViewRegular) v.findViewById(R.id.txt_chat_rate);
        LinearLayout video_button = (LinearLayout) v.findViewById(R.id.video_button);
        TextViewRegular txt_video_rate = (TextViewRegular) v.findViewById(R.id.txt_video_rate);
        LinearLayout audio_button = (LinearLayout) v.findViewById(R.id.audio_button);
        TextViewRegular txt_audio_rate = (TextViewRegular) v.findViewById(R.id.txt_audio_rate);
        // Each rate is the configured rate after CommonUtils.applyDiscount, formatted with %d.
        // Kenyan networks show the amount followed by the KES symbol, and all others show the
        // rupee symbol followed by the amount.
        if (CommonUtils.isKenyaNetwork(context)) {
            txt_chat_rate.setText(String.format("%d %s", CommonUtils.applyDiscount(PricingConfig.getInstance().getFollowupRate(), PricingConfig.getInstance().getFollowupDiscount()), context.getResources().getString(R.string.KES_symbol), Locale.US));
            txt_video_rate.setText(String.format("%d %s", CommonUtils.applyDiscount(PricingConfig.getInstance().getConsultRate(), PricingConfig.getInstance().getConsultDiscount()), context.getResources().getString(R.string.KES_symbol), Locale.US));
            txt_audio_rate.setText(String.format("%d %s", CommonUtils.applyDiscount(PricingConfig.getInstance().getAudioConsultRate(), PricingConfig.getInstance().getAudioConsultDiscount()), context.getResources().getString(R.string.KES_symbol), Locale.US));
        } else {

            txt_chat_rate.setText(String.format("%s %d",
                    context.getResources().getString(R.string.rupee_symbol),
                    CommonUtils.applyDiscount(PricingConfig.getInstance().getFollowupRate(),
                            PricingConfig.getInstance().getFollowupDiscount())));
            txt_video_rate.setText(String.format("%s %d",
                    context.getResources().getString(R.string.rupee_symbol),
                    CommonUtils.applyDiscount(PricingConfig.getInstance().getConsultRate(),
                            PricingConfig.getInstance().getConsultDiscount()), Locale.US));
            txt_audio_rate.setText(String.format("%s %d",
                    context.getResources().getString(R.string.rupee_symbol),
                    CommonUtils.applyDiscount(PricingConfig.getInstance().getAudioConsultRate(),
                            PricingConfig.getInstance().getAudioConsultDiscount()), Locale.US));
        }
        messageInput = (EditTextRegular) v.findViewById(R.id.textInput);
        // The cursor is placed after the restored draft; for example, the draft "hello" puts it at
        // 5.
        if (!TextUtils.isEmpty(draftMessage)) {
            messageInput.setText(draftMessage);
            messageInput.setSelection(draftMessage.length());
        }
        sendButton = (FlatIconTextView) v.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new SendMessageClickListener(this));
        v.findViewById(R.id.back_button).setOnClickListener(new ChatBackClickListener(this));
        v.findViewById(R.id.icon_attach).setOnClickListener(new ChatAttachClickListener(this));
        // The prescription icon is hidden when the detail has no report files, but its listener is
        // still attached.
        if (CommonUtils.isListEmpty(((DoctorQuestionDetail) question.getDetail()).getReportFiles()))
            v.findViewById(R.id.icon_prescription).setVisibility(View.GONE);
        v.findViewById(R.id.icon_prescription).setOnClickListener(new ChatPrescriptionClickListener(this));
        v.findViewById(R.id.icon_detail).setOnClickListener(new ChatDetailsClickListener(this));
        chat_button.setOnClickListener(new ChatFollowUpChatClickListener(this));
        video_button.setOnClickListener(new ChatFollowUpVideoClickListener(this));
        audio_button.setOnClickListener(new FollowUpAudioClickListener(this));
        observeLayout(messageList);
        long timestamp = System.currentTimeMillis();
        // Records in app-private preferences, under "last_message_timestamp", when this thread was
        // last opened.
        getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong("last_message_timestamp", timestamp).apply();
        // With a single doctor and a paid session, the title shows the doctor, and onResume
        // repeats this.
        if (!multipleDoctors && hasActiveSession)
            loadDoctorName();

        return v;
    }

    final void startVideoCall() {
        // the call can be placed from ten minutes before the booked slot
        if (question.hasCurrentBasic() && System.currentTimeMillis() + 10 * 60 * 1000 >= DataCache.questions.get
                (conversationPosition).getActiveBasicValidFrom().getTime()) {

            Intent intent = new Intent(context, ActivitySinchIncomingCall.class);
            intent.putExtra("user_id", conversation.getTags().get(1));
            intent.putExtra("outgoing_call", true);
            intent.putExtra("conversation_position", conversationPosition);
            intent.putExtra("service_type", "Video");
            startActivity(intent);
        } else {
            // Outside the allowed window, or without a current basic plan, the user goes to video
            // checkout instead; for example, a slot at 10:00 allows the call from 9:50, and at
            // 9:45 checkout opens.
            startCheckout(conversation.getTags().get(1), "Video", PricingConfig.getInstance().getConsultRate(), PricingConfig.getInstance().getConsultDiscount());
        }
    }

    /**
     * This follows the same rule as startVideoCall but for the premium plan: 600000 ms is ten
     * minutes, so the call opens from ten minutes before getActivePremiumValidFrom, and otherwise
     * audio checkout opens.
     */
    final void startAudioCall() {
        if (question.hasActivePremium() && System.currentTimeMillis() + 600000 >= DataCache.questions.get
                (conversationPosition).getActivePremiumValidFrom().getTime()) {

            // The call screen receives the doctor id, an outgoing flag, the position and the
            // service type as extras.
            Intent intent = new Intent(context, ActivitySinchIncomingCall.class);
            intent.putExtra("user_id", conversation.getTags().get(1));
            intent.putExtra("outgoing_call", true);
            intent.putExtra("conversation_position", conversationPosition);
            intent.putExtra("service_type", "Audio");

            startActivity(intent);
        } else
            startCheckout(conversation.getTags().get(1), "Audio",
                    PricingConfig.getInstance().getAudioConsultRate(),
                    PricingConfig.getInstance().getAudioConsultDiscount());
    }

    /**
     * The id is empty when the tags are null or hold fewer than two entries, which makes
     * lookupDoctor do nothing.
     */
    private void loadDoctorName() {
        String doctorId = conversation.getTags() != null && conversation.getTags().size() > 1 ?
                conversation.getTags().get(1) : "";
        lookupDoctor(context, doctorId, titleText);
    }

    /**
     * A user already in the ParseManager cache is bound at once. Otherwise, the local datastore is
     * queried in the background, and DoctorLookupCallback falls back to a server query if that
     * fails. An empty tag does nothing.
     */
    public void lookupDoctor(Context context, String tag, TextViewRegular label) {
        if (!TextUtils.isEmpty(tag) && ParseManager.getUser(tag) == null) {
            ParseQuery<ParseUser> query = ParseUser.getQuery();
            query.include("doc");
            query.fromLocalDatastore();
            query.getInBackground(tag, new DoctorLookupCallback(this, context, label, tag));
        } else if (!TextUtils.isEmpty(tag)) {
            bindDoctor(context, new Doctor(ParseManager.getUser(tag)), label);
        }
    }

    public void bindDoctor(Context context, Doctor doctor, TextViewRegular doctorName) {
        String narration = doctor.getDesignation();
        Date practicingSince = doctor.getPracticingSince();
        // A zero-year result is raised to one, so 0 years gives ", 1 Year" and 5 gives ", 5
        // Years". The suffix is appended only when practicingSince is set.
        long years = AppUtils.getYearsSince(practicingSince) == 0 ? 1 : AppUtils.getYearsSince(practicingSince);
        if (practicingSince != null)
            narration += ", " + years + String.format(" Year%s", years == 1 ?
                    "" : "s");

        // The narration only acts as a gate: the label receives the doctor's name and a
        // click-through to the profile, not the narration. A null designation with no date leaves
        // the label untouched.
        if (!TextUtils.isEmpty(narration) && !"null".equals(narration)) {
            doctorName.setText(doctor.getName());
            // setBackground exists from API 16, so older versions keep their existing background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                doctorName.setBackground(context.getResources().getDrawable(R.drawable.selector_button_common));
            doctorName.setOnClickListener(new DoctorProfileClickListener(this, doctor, context));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a paid session, the input and valid-till time show while access lasts, and the
        // follow-up options show once it ends. With several doctors, only the select prompt
        // remains. Otherwise, the follow-ups show once a doctor tag exists, and the wait message
        // shows before that.
        if (hasActiveSession) {
            loadDoctorName();
            waitLayout.setVisibility(View.GONE);
            if (question.hasAccess()) {
                validTillText.setVisibility(View.VISIBLE);
                validTillText
                        .setText(String.format("%s %s", getString(R.string.valid_till),
                                CommonUtils.formatDate(question.getAccessEndTime(), "hh:mm a, dd MMM")));
                followupLayout.setVisibility(View.GONE);
                messageInput.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
            } else {
                messageInput.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                followupLayout.setVisibility(View.VISIBLE);
                validTillText.setVisibility(View.GONE);
            }
        } else if (multipleDoctors) {
            titleText.setText(getString(R.string.select_doctor));

            messageInput.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            followupLayout.setVisibility(View.GONE);
            waitLayout.setVisibility(View.GONE);
            validTillText.setVisibility(View.GONE);
        } else {
            messageInput.setVisibility(View.GONE);
            waitLayout.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);

            if (conversation.getTags().size() > 1) {
                followupLayout.setVisibility(View.VISIBLE);
                loadDoctorName();
            } else {
                followupLayout.setVisibility(View.GONE);
                waitLayout.setVisibility(View.VISIBLE);
            }
            // else wait for doctor layout show

            validTillText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the listeners created there already have a tracker
        // to log through.
        tracker = PEApplication.getTracker();
    }

    /**
     * Guarantees a conversation with at least one message. An empty thread is seeded with the
     * question text, sent by the current user to all tags, so that later code can index the first
     * and last messages.
     */
    private void ensureConversation() {
        if (conversation == null)
            conversation = new Conversation();

        if (conversation.getMessages() == null || conversation.getMessages().size() == 0) {
            conversation.setMessages(new ArrayList<Message>());
            Message message = new Message(question.getQuestionText());
            message.setSenderId(ParseUser.getCurrentUser().getObjectId());
            message.setRecipientIds(conversation.getTags());
            message.setConversationId(conversation.getTitle());

            conversation.getMessages().add(message);
        }
    }

    // a header section is added whenever a message's calendar day is later than the previous one's
    private void buildMessageItems() {
        // The list always opens with a header and the first message, both at offset 1, and each
        // later header raises the offset by one. For example, messages on days 5, 5 and 6 give
        // header(1), msg(1), msg(1), header(2), msg(2).
        messageItems = new ArrayList<>();
        messageItems.add(new MessageSection(true, 1));
        messageItems.add(new MessageSection(false, 1));
        // counter always equals messageItems.size(), so counter - 1 is the last item added.
        int counter = 2;
        for (int i = 1; i < conversation.getMessages().size(); i++) {
            if (dayNumber(conversation.getMessages().get(i).getCreatedAt()) > dayNumber(conversation.getMessages().get(i - 1)
                    .getCreatedAt())) {
                messageItems.add(new MessageSection(true, messageItems.get(counter - 1).getMessageOffset() + 1));
                counter++;
            }
            messageItems.add(new MessageSection(false, messageItems.get(counter - 1).getMessageOffset()));
            counter++;
        }
    }

    // grows with every calendar day, also across a month or year change
    private static int dayNumber(Date date) {
        // The date fields are read in the default time zone. Allowing 31 slots per month keeps the
        // order without knowing month lengths: 31 January gives 372y+31 and 1 February gives
        // 372y+32.
        return (date.getYear() * 12 + date.getMonth()) * 31 + date.getDate();
    }

    /**
     * Appends the message to the local thread and sections, then sends it through ParseApi. The
     * current user is added to the users and tags first if missing.
     */
    void sendMessage(String text) {
        Message message = new Message(text);
        message.setCreatedAt(new Date());
        message.setSenderId(ParseApi.getCurrentUser().getObjectId());
        message.setConversationId(conversation.getTitle());

        if (!conversation.getTags().contains(ParseApi.getCurrentUser().getObjectId())) {
            User participant = new User();
            participant.setTitle(ParseApi.getCurrentUser().getObjectId());
            conversation.getUsers().add(participant);
            conversation.getTags().add(participant.getTitle());
        }

        // The comparison must use the last message before the new one is added; a later day adds a
        // header with an offset one higher.
        if (dayNumber(conversation.getMessages().get(conversation.getMessages().size() - 1).getCreatedAt()) <
                dayNumber(message.getCreatedAt()))
            messageItems.add(new MessageSection(true, messageItems.get(messageItems.size() - 1).getMessageOffset() +
                    1));
        messageItems.add(new MessageSection(false, messageItems.get(messageItems.size() - 1).getMessageOffset()));
        // The sections are handed over before the message is added and notifyDataSetChanged is
        // called, so the adapter redraws with both in step.
        messageAdapter.setSections(messageItems);

        conversation.getMessages().add(message);
        messageAdapter.notifyDataSetChanged();
        ParseApi.sendChatMessage(conversation, message);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_CONVERSATION_POSITION, conversationPosition);
        outState.putParcelable(BUNDLE_QUESTION, question);
        // The draft saved here is restored by onCreateView ahead of the copy in DataCache.
        outState.putString(BUNDLE_ENTERED_MESSAGE, messageInput.getText().toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The draft is kept under the conversation title, which is the fallback that onCreateView
        // reads.
        DataCache.settings.put(conversation.getTitle(), messageInput.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK checkout result counts as payment, and any other checkout result goes to the
        // superclass. Request code 4 with OK saves the question detail and uploads its
        // attachments.
        if (requestCode == CHECKOUT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK)
                onPaymentCompleted();
            else
                super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            QuestionMapper.detailToParseObject(question.getDetail()).saveInBackground();
            ParseApi.uploadFiles(question.getDetail().getParseObject(), ((DoctorQuestionDetail) question.getDetail()).getAttachments());
        }
    }

    /**
     * Marks the question paid: other participants are rejected against selectedDoctorId, a
     * notification is sent, and a budget of 4000 is stored in the Parse object's "status" field
     * and saved in the background. The views then switch to the access branch of onResume.
     */
    public void onPaymentCompleted() {
        CommonUtils.rejectOtherParticipants(question, selectedDoctorId);

        CommonUtils.sendPaymentNotification(question);

        question.setBudget(4000);
        messageAdapter.notifyDataSetChanged();
        ParseObject questionParseObject = question.getParseObject();
        questionParseObject.put("status", question.getBudget());
        questionParseObject.saveInBackground();

        followupLayout.setVisibility(View.GONE);
        validTillText.setVisibility(View.VISIBLE);
        validTillText.setText(String.format("%s %s", getString(R.string.valid_till), CommonUtils.formatDate
                (question.getAccessEndTime(), "hh:mm a, dd MMM")));
        messageInput.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        hasActiveSession = true;
    }

    /**
     * Delivers the message to every tag through the Sinch binder, and is skipped when the binder
     * is null. sendMessage handles the stored copy.
     */
    public void sendChatMessage(String content) {
        if (PEApplication.getSinchBinder() != null)
            PEApplication.getSinchBinder().sendMessage(conversation.getTags(),
                    content, conversation.getTitle());
    }

    @Override
    public void onMessageClick(Message message) {
        // do nothing
    }

    @Override
    public boolean onMessageLongClick(Message message) {
        return false;
    }

    /**
     * These adapter actions serve multi-doctor threads, and the sender of the tapped message
     * becomes the doctor passed to checkout.
     */
    @Override
    public void onVideoClick(Message message) {
        Analytics.trackEvent(tracker, "Action", "Video In Multiple Doctors", "");
        if (!busy)
            startCheckout(message.getSenderId(), "Video", PricingConfig.getInstance().getConsultRate(), PricingConfig.getInstance().getConsultDiscount());
    }

    @Override
    public void onAudioClick(Message message) {
        Analytics.trackEvent(tracker, "Action", "Audio In Multiple Doctors", "");
        if (!busy)
            startCheckout(message.getSenderId(), "Audio", PricingConfig.getInstance().getAudioConsultRate(), PricingConfig.getInstance().getAudioConsultDiscount());
    }

    @Override
    public void onChatClick(Message message) {
        Analytics.trackEvent(tracker, "Action", "Chat In Multiple Doctors", "");
        // Chat checkout is not gated by busy.
        startCheckout(message.getSenderId(), "Chat", PricingConfig.getInstance().getFollowupRate(), PricingConfig.getInstance().getFollowupDiscount());
    }

    final void startCheckout(String doctorId, String service, int amount, double discount) {
        // The doctor must be stored before checkout opens, because onPaymentCompleted reads it
        // when the result returns.
        selectedDoctorId = doctorId;
        startActivityForResult(ActivityCheckout.createIntent(context, conversationPosition, amount, discount
                , service, -1, -1L),
                CHECKOUT_REQUEST_CODE);
    }


    /**
     * The position and question go into the arguments that onCreateView reads when no saved state
     * exists. onCreateView resolves the question from DataCache by position, not from this bundle.
     */
    public static MessagingFragment newInstance(int conversationPosition, QuestionModel question) {

        MessagingFragment fragment = new MessagingFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_CONVERSATION_POSITION, conversationPosition);
        args.putParcelable(BUNDLE_QUESTION, question);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onPageChanged(int position) {
        // Both the page-change and ready hooks scroll toward the newest message.
        messageList.smoothScrollToPosition(Integer.MAX_VALUE);
    }

    @Override
    protected void onReady() {
        messageList.smoothScrollToPosition(Integer.MAX_VALUE);
    }

    /**
     * Rebuilds the sections from the question's current conversation into the same list object,
     * then hands both the list and the conversation to the adapter if it exists.
     */
    public void refreshConversation() {
        messageItems.clear();
        conversation = question.getConversation();
        appendMessageItems();
        if (messageAdapter != null) {
            messageAdapter.setSections(messageItems);
            messageAdapter.setConversation(conversation);
        }
    }

    /**
     * Uses the same header and offset rules as buildMessageItems, but appends to the cleared list
     * instead of creating a new one.
     */
    private void appendMessageItems() {
        messageItems.add(new MessageSection(true, 1));
        messageItems.add(new MessageSection(false, 1));
        int counter = 2;
        for (int i = 1; i < conversation.getMessages().size(); i++) {
            if (dayNumber(conversation.getMessages().get(i).getCreatedAt()) > dayNumber(conversation.getMessages().get(i - 1)
                    .getCreatedAt())) {
                messageItems.add(new MessageSection(true, messageItems.get(counter - 1).getMessageOffset() + 1));
                counter++;
            }
            messageItems.add(new MessageSection(false, messageItems.get(counter - 1).getMessageOffset()));
            counter++;
        }
    }

}
