/*
 * Shows the cached questions from DataCache.questions in a RecyclerView and turns taps on their
 * rows into chat, details, call, prescription or checkout screens. Data reaches the list in two
 * steps: ShowRefreshRunnable or ConversationRefreshListener call PEApplication.downloadQuestions,
 * and QuestionsDownloadReceiver redraws the list and schedules call reminders when the download
 * broadcast reports RESULT_OK. The receiver is registered only between onResume and onPause, so a
 * broadcast sent while the fragment is paused does not update it. The adapter is a static field,
 * so the receiver and the app-wide unread flags reach the list through the class rather than
 * through an instance. Most row actions use the position as an index into DataCache.questions, and
 * several act only when the question's code is 40000 or less.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.activities.ActivityCheckout;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityQuestionDetails;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivitySinchIncomingCall;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivitySinchMessaging;
import main.java.com.impavidus.proelp.proelp_users.activities.ActivityViewUploadedItems;
import main.java.com.impavidus.proelp.proelp_users.adapters.ConversationAdapter;
import main.java.com.impavidus.proelp.proelp_users.adapters.ConversationCallbacks;
import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.customViews.ProgressWheel;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.model.general.User;
import main.java.com.impavidus.proelp.proelp_users.model.health.DoctorQuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionDetail;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.content.DataCache;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.QuestionMapper;

public class ConversationsFragment extends SupportBaseFragment implements ConversationCallbacks {
    /**
     * Static so QuestionsDownloadReceiver can reach it as ConversationsFragment.adapter;
     * onCreateView replaces it with a new adapter each time the view is built.
     */
    static ConversationAdapter adapter;
    /**
     * Stays true until the first successful download broadcast; ShowRefreshRunnable starts the
     * initial sync only while it is true.
     */
    boolean isFirstLoad = true;
    SwipeRefreshLayout refreshLayout;
    TextViewRegular noQueriesText;
    /**
     * Set by onQuestionSelected and onVideoRequested and read back in onActivityResult to find the
     * question that the details screen edited.
     */
    private int selectedPosition;
    private ProgressWheel loadingWheel;
    /**
     * Created once per fragment and reused by each onResume/onPause registration pair.
     */
    private BroadcastReceiver downloadReceiver = new QuestionsDownloadReceiver(this);

    // schedules a reminder once for each upcoming video call
    final void showCallReminders() {
        // Runs after every successful download, so the SharedPreferences flag below is what keeps
        // an alarm from being created again for the same call.
        for(int i = 0; i < DataCache.questions.size(); ++i) {
            if(DataCache.questions.get(i).isVideoScheduled() && System.currentTimeMillis() < DataCache.questions.get(i).getVideoCallTime()) {
                // Flags are keyed by call time, so two calls at the same millisecond share one
                // flag.
                SharedPreferences prefs = this.context.getSharedPreferences(this.activity.getPackageName() + "_ReminderVideoCall", Context.MODE_PRIVATE);
                if(!prefs.getBoolean(String.valueOf(DataCache.questions.get(i).getVideoCallTime()), false)) {
                    // The alarm is labelled with the name of the user at index 1 of the
                    // conversation, so each conversation must have at least two users.
                    CommonUtils.createVideoChatAlarm(this.context, DataCache.questions.get(i).getVideoCallTime(), DataCache.questions.get(i).getConversation().getUsers().get(1).getName());
                    // The flag is written only after the alarm is created, so if
                    // createVideoChatAlarm throws, the next download tries again.
                    prefs.edit().putBoolean(String.valueOf(DataCache.questions.get(i).getVideoCallTime()), true).apply();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The action string must match the one used by the download broadcast exactly, or the
        // receiver never fires.
        IntentFilter filter = new IntentFilter("com.impavidus.proelp.proelp_users.util.api.action.questions_download");
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.downloadReceiver, filter);
        // hasUnreadMessage and conversationIndex are app-wide; only that one row is redrawn, and
        // the flag is cleared so the next resume does not redraw it again.
        if(PEApplication.hasUnreadMessage && adapter != null) {
            adapter.notifyItemChanged(PEApplication.conversationIndex);
            PEApplication.hasUnreadMessage = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.downloadReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conversation, container, false);
        this.refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.conversation_refresh_layout);
        this.refreshLayout.setColorSchemeResources(R.color.primary_color);
        // Posting defers the check until the layout has been attached, so setRefreshing(true) in
        // ShowRefreshRunnable can show the spinner.
        this.refreshLayout.post(new ShowRefreshRunnable(this));
        this.refreshLayout.setOnRefreshListener(new ConversationRefreshListener(this));
        this.noQueriesText = (TextViewRegular)rootView.findViewById(R.id.txt_no_queries);
        this.loadingWheel = (ProgressWheel)rootView.findViewById(R.id.loading_wheel);
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment passes itself as the ConversationCallbacks, so row taps come back to the
        // on…Requested methods below.
        adapter = new ConversationAdapter(this.context, this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onQuestionSelected(int position) {
        this.selectedPosition = position;
        // Questions with a code above 40000 ignore the tap; markValidated sets a question to
        // 40000, which makes it pass this check.
        if(DataCache.questions.get(position).getCode() <= 40000) {
            Intent i = new Intent(this.getActivity(), ActivitySinchMessaging.class);
            i.putExtra("conversation_position", position);
            this.startActivity(i);
        }

    }

    @Override
    public void onVideoRequested(int position) {
        this.selectedPosition = position;
        if(DataCache.questions.get(position).getCode() <= 40000) {
            Intent i = new Intent(this.getActivity(), ActivityQuestionDetails.class);
            i.putExtra("conversation_position", position);
            // Request code 15 is the one onActivityResult checks before saving the edited details.
            this.startActivityForResult(i, 15);
        }

    }

    @Override
    public void onCallRequested(int position) {
        if(DataCache.questions.get(position).getCode() <= 40000) {
            // The detail is cast to DoctorQuestionDetail; the uploaded items screen opens only
            // when its report file list exists and has at least one entry.
            if(((DoctorQuestionDetail)DataCache.questions.get(position).getDetail()).getReportFiles() != null && ((DoctorQuestionDetail)DataCache.questions.get(position).getDetail()).getReportFiles().size() != 0) {
                this.startActivity(ActivityViewUploadedItems.createIntent(this.context, position, 2));
            } else {
                this.showToast("The doctor has not provided prescription yet");
            }
        }

    }

    @Override
    public void onDeleteRequested(int position) {
        PricingConfig pricing = PricingConfig.getInstance();
        int code = DataCache.questions.get(position).getCode();
        // The charge defaults to the unpaid rate; only code 83000 switches it to the price of a
        // new question.
        int amount = pricing.getUnpaidRate();
        if(code == 83000) {
            amount = pricing.getNewQuestionPrice();
        }

        Intent intent = ActivityCheckout.createIntent(this.getContext(), position, amount, 0.0D, "Paid Question", -1, -1L);
        // Started from the host activity with request code 1000, so the result goes to the
        // activity and not to this fragment's onActivityResult.
        this.activity.startActivityForResult(intent, 1000);
    }

    @Override
    public void onViewAnswers(int position) {
        if(DataCache.questions.get(position).isVideoScheduled()) {
            // the call can be started up to ten minutes before its scheduled time
            if(System.currentTimeMillis() + 600000L >= DataCache.questions.get(position).getVideoCallTime()) {
                // The participant id at index 1 is the callee; the conversation must have at least
                // two participant ids.
                String callId = DataCache.questions.get(position).getConversation().getParticipantIds().get(1);
                Intent intent = new Intent(this.context, ActivitySinchIncomingCall.class);
                intent.putExtra("user_id", callId);
                intent.putExtra("service_type", "Video");
                intent.putExtra("outgoing_call", true);
                intent.putExtra("conversation_position", position);
                this.startActivity(intent);
            } else {
                this.showToast("The call is not scheduled for now");
            }
        } else if(DataCache.questions.get(position).isVideoAwaitingDoctor()) {
            this.showToast("Wait for the Doctor to confirm appointment");
        }

    }

    @Override
    public void onEditRequested(int position) {
        if(DataCache.questions.get(position).isAudioScheduled()) {
            // Same ten-minute window (600000 ms) as video calls: a call at time T can be placed
            // from T − 600000 ms onward, and any time later.
            if(System.currentTimeMillis() + 600000L >= DataCache.questions.get(position).getAudioCallTime()) {
                String callId = DataCache.questions.get(position).getConversation().getParticipantIds().get(1);
                Intent intent = new Intent(this.context, ActivitySinchIncomingCall.class);
                intent.putExtra("user_id", callId);
                intent.putExtra("service_type", "Audio");
                intent.putExtra("outgoing_call", true);
                intent.putExtra("conversation_position", position);
                this.startActivity(intent);
            } else {
                this.showToast("The call is not scheduled for now");
            }
        } else if(DataCache.questions.get(position).isAudioAwaitingDoctor()) {
            this.showToast("Wait for the Doctor to confirm appointment");
        }

    }

    @Override
    public void onPaymentRequested(String title, final int amount, final double totalAmount, final int position) {
        PricingConfig pricing = PricingConfig.getInstance();
        int code = DataCache.questions.get(position).getCode();
        int rate = pricing.getUnpaidRate();
        if(code == 83000) {
            rate = pricing.getNewQuestionPrice();
        }

        // The checkout uses the amount and total passed in by the adapter rather than the pricing
        // lookup above, and its result goes to the host activity under request code 1000.
        Intent intent = ActivityCheckout.createIntent(this.context, position, amount, totalAmount, title, -1, -1L);
        this.activity.startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // selectedPosition must still point at the question opened by onVideoRequested.
        if(requestCode == 15 && resultCode == Activity.RESULT_OK) {
            // The question is saved in the background first, and then its attachments are uploaded
            // against the detail's parse object.
            QuestionDetail questionDetail = DataCache.questions.get(this.selectedPosition).getDetail();
            QuestionMapper.detailToParseObject(questionDetail).saveInBackground();
            ParseApi.uploadFiles(((DoctorQuestionDetail)questionDetail).getParseObject(), ((DoctorQuestionDetail)questionDetail).getAttachments());
        }

    }

    public void hideNoQueriesText() {
        if(this.noQueriesText != null) {
            this.noQueriesText.setVisibility(View.GONE);
        }

    }

    public void refreshItem(int position) {
        // Any position from -1 up to itemCount − 1 passes; a negative position redraws the whole
        // list instead of one row.
        if(adapter != null && adapter.getItemCount() > position) {
            if(position > -1) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyDataSetChanged();
            }

            // The unread flag is cleared only when a redraw happened, so a missing adapter or an
            // out-of-range position leaves it set for onResume.
            PEApplication.hasUnreadMessage = false;
        }

    }

    public void refreshList() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public void markValidated(int position) {
        // The code is set to 40000 both in the cache and in the "validation" field of the backing
        // parse object, so the list and the server agree once the background save completes.
        DataCache.questions.get(position).setCode(40000);
        DataCache.questions.get(position).getParseObject().put("validation", Integer.valueOf(40000));
        DataCache.questions.get(position).getParseObject().saveInBackground();

        if(adapter != null) {
            adapter.notifyItemChanged(position);
        }

    }

    public void onRetry() {
    }
}
