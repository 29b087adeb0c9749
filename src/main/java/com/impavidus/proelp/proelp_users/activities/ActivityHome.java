/*
 * Home screen of the user app: it starts the messaging client, restores the saved category
 * selection or asks for one, and hosts a four-page pager that the tab strip follows and that the
 * drawer and back button also move. A question passes through in order: onQuestionSubmit parks it
 * in QuestionManager and opens the details screen with request 12, and an OK result shows the
 * terms dialog (id 93) until accepted_tou is saved. onTermsAccepted then builds and saves the
 * conversation and switches to the chat page. Drawer items and dialogs share integer ids (96, 97,
 * 99, 101, 103) that the support-dialog callbacks branch on, and the static conversationFragment
 * is also used by ActivityPaymentOptions.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.impavidus.proelp.proelp_users.R;
import com.sinch.android.rtc.messaging.MessageClientListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.com.impavidus.proelp.proelp_users.app.PEApplication;
import main.java.com.impavidus.proelp.proelp_users.interfaces.DialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.interfaces.NavigationDrawerCallbacks;
import main.java.com.impavidus.proelp.proelp_users.interfaces.SupportDialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.dialogs.FeedbackDialog;
import main.java.com.impavidus.proelp.proelp_users.dialogs.LogoutDialog;
import main.java.com.impavidus.proelp.proelp_users.dialogs.OneOptionDialog;
import main.java.com.impavidus.proelp.proelp_users.dialogs.RateUsDialog;
import main.java.com.impavidus.proelp.proelp_users.dialogs.RatingDialog;
import main.java.com.impavidus.proelp.proelp_users.dialogs.ReferralCodeDialog;
import main.java.com.impavidus.proelp.proelp_users.fragments.AskQuestionFragment;
import main.java.com.impavidus.proelp.proelp_users.fragments.ConversationsFragment;
import main.java.com.impavidus.proelp.proelp_users.fragments.FragmentNavigationDrawer;
import main.java.com.impavidus.proelp.proelp_users.fragments.HealthTipsFragment;
import main.java.com.impavidus.proelp.proelp_users.fragments.KnowYourselfFragment;
import main.java.com.impavidus.proelp.proelp_users.fragments.LoadingFragment;
import main.java.com.impavidus.proelp.proelp_users.fragments.NoInternetCallback;
import main.java.com.impavidus.proelp.proelp_users.fragments.OnQuestionSubmitListener;
import main.java.com.impavidus.proelp.proelp_users.utils.Analytics;
import main.java.com.impavidus.proelp.proelp_users.utils.CategoryPrefs;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.QuestionManager;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.QuestionMapper;
import main.java.com.impavidus.proelp.proelp_users.items.MessageItem;
import main.java.com.impavidus.proelp.proelp_users.items.TypedItem;
import main.java.com.impavidus.proelp.proelp_users.model.general.SpecialtyCatalog;
import main.java.com.impavidus.proelp.proelp_users.model.general.User;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Conversation;
import main.java.com.impavidus.proelp.proelp_users.model.messaging.Message;
import main.java.com.impavidus.proelp.proelp_users.model.question.QuestionModel;

public class ActivityHome extends BaseActivity implements DialogCallbacks, SupportDialogCallbacks, NavigationDrawerCallbacks, OnQuestionSubmitListener, NoInternetCallback {

    /**
     * Static so it outlives a single activity instance and can be reached from other screens;
     * ActivityPaymentOptions calls markValidated on it directly. onCreate, onDialogResult and
     * showChatTab each create it when it is null.
     */
    static ConversationsFragment conversationFragment;
    private CharSequence title;
    private FragmentManager fragmentManager;
    Tracker tracker;
    FragmentNavigationDrawer navigationDrawer;
    HealthTipsFragment healthTipsFragment;
    KnowYourselfFragment fitnessFragment;
    AskQuestionFragment askFragment;


    ViewPager viewPager;
    /**
     * Filled only in onCreate, with at most the current user's id.
     */
    final List<String> userIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Shared analytics tracker; every Analytics.trackEvent call below passes it.
        tracker = PEApplication.getTracker();

        // start the messaging client if it isn't running yet
        if (PEApplication.getMessagingService() != null && !PEApplication.getMessagingService().isStarted()) {
            // Needs a logged-in current user, whose object id is passed to start. The application
            // object is cast to MessageClientListener, so this throws ClassCastException unless
            // the application class implements it.
            PEApplication.getMessagingService().start(ParseApi.getCurrentUser().getObjectId());
            PEApplication.getMessagingService().addMessageClientListener((MessageClientListener) getApplication());
        }

        // remember the current user id
        try{
            // Without a current user the id is empty.
            userIds.add(ParseApi.getCurrentUserId());
        }catch (NullPointerException ex){
            // The exception is only logged, so the list stays empty and startup goes on.
            Log.d(ActivityHome.class.getSimpleName(), "Null pointer exception while accessing current user id.  Exception = ["+ex+"]");
        }

        // Support manager for the pager and the container replacements; the drawer below is looked
        // up through the framework getFragmentManager instead, since it is cast from a framework
        // fragment.
        fragmentManager = getSupportFragmentManager();
        // Every view lookup below comes after setContentView; findViewById before it would return
        // null.
        setContentView(R.layout.activity_home);

        View actionBarView = findViewById(R.id.action_bar_common);

        if (actionBarView != null) {
            // The listener is attached only when the layout includes the common action bar.
            actionBarView.setOnClickListener(new HomeActionBarListener(this));
        }
        // navigation drawer
        navigationDrawer =
                (FragmentNavigationDrawer)getFragmentManager()
                        .findFragmentById(R.id.navigation_drawer);
        title = getTitle();

        // setup needs the DrawerLayout from the inflated view, so it must run after
        // setContentView.
        navigationDrawer.setup(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        // Both keys are read from the private preferences file named after the package; missing
        // keys read as empty strings.
        String category = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("category", "");
        String subcategory = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("subcategory", "");

        // fall back to the first category in the list
        if (TextUtils.isEmpty(category)) {
            // Only the category falls back, so a saved subcategory with no saved category is
            // paired with the first specialty's name. get(0) throws IndexOutOfBoundsException if
            // the specialty list is empty.
            category = SpecialtyCatalog.getSpecialties(PEApplication.getContext()).get(0).getName();
        }

        // without a subcategory the user has to choose one first
        if (TextUtils.isEmpty(subcategory)) {
            Intent intent = new Intent(this, ActivityCategory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request 23 has no branch in onActivityResult, so its result reaches only the
            // superclass. CLEAR_TOP finishes any activities above an existing ActivityCategory in
            // the task. CategoryPrefs is not set on this path.
            startActivityForResult(intent, 23);//open choose category activity
        } else {
            CategoryPrefs.getInstance().setCategory(category);// restore the saved selection
            CategoryPrefs.getInstance().setSubcategory(subcategory);
        }

        // This screen's pager takes the shared fragment, so it exists before results and events
        // reach it; one still added to an earlier home screen is left to that screen.
        if(conversationFragment == null || conversationFragment.isAdded()) {
            conversationFragment = new ConversationsFragment();
        }


        // four tabs: ask, history, health tips, fitness
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_name_ask)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_name_history)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_name_health_tips)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_name_fitness)));


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Runs after all addTab calls because it walks the tab views they create; called before
        // them, it would find no labels to style.
        styleTabTypeface(tabLayout);
        viewPager = (ViewPager) findViewById(R.id.home_viewpager);
        final HomePagerAdapter adapter = new HomePagerAdapter
                (this, fragmentManager, tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Makes the selected tab follow the page whenever the pager changes page, whether by swipe
        // or by setCurrentItem.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new HomeTabListener(this));
    }
    // applies the app typeface to every tab label
    private void styleTabTypeface(TabLayout tabLayout) {

        // Relies on TabLayout's internal layout: child 0 is the strip holding one ViewGroup per
        // tab, and each tab's TextView children are its labels. A different structure would make
        // these casts throw ClassCastException.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(PEApplication.getTypeface(), Typeface.NORMAL);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra reads as 0, and like any value other than 1 it leaves the current page
        // unchanged.
        int fragment_position = intent.getIntExtra("fragment_position", 0);

        switch(fragment_position) {
            case 1:
                showChatTab();
                break;
            case 0:
            default:

                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // When the user comes back to the screen, a drawer left open is closed first.
        if(navigationDrawer != null) {
            if(navigationDrawer.isDrawerOpen()) {
                navigationDrawer.toggleDrawer();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {

        // Back on any page other than 0 returns to page 0 and consumes the press; only on page 0
        // does the press reach the superclass. The same event is tracked in both cases.
        if(viewPager.getCurrentItem() != 0) {
            Analytics.trackEvent(tracker, "Back Press", "Back Press", "");

            viewPager.setCurrentItem(0, true);
            return;
        } else {
            Analytics.trackEvent(tracker, "Back Press", "Back Press", "");
        }

        super.onBackPressed();
    }
    // navigation drawer callback
    @Override
    public void onNavigationDrawerItemSelected(int caller, int navigationDrawerItemCode) {

        // caller is ignored and only the item code chooses the action. Codes 0 and 1 select pages,
        // 2 opens the category chooser, 96, 99 and 103 open the logout, rating and referral
        // dialogs, and 98 shares the app. Any other code does nothing.
        switch(navigationDrawerItemCode) {
            case 0:

                title = getString(R.string.title_section1);
                if(viewPager != null){
                    viewPager.setCurrentItem(0);
                }
                navigationDrawer.selectPosition(0);
                break;
            case 1:
                title = getString(R.string.title_section2);
                if(viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
                navigationDrawer.selectPosition(1);
                break;
            case 2:
                title = getString(R.string.title_change_category);
                // Uses the same request code 23 as the first-run chooser in onCreate. The pager
                // moves to page 0 immediately, without waiting for a result.
                startActivityForResult(new Intent(this, ActivityCategory.class), 23);
                if(viewPager != null){
                    viewPager.setCurrentItem(0);
                }
                navigationDrawer.selectPosition(0);
                break;
            case 96:
                showLogoutDialog();
                break;
            case 99:
                showRateUsDialog();
                break;
            case 103:
                showReferralDialog();
                break;
            case 98:
                shareApp();
                break;
            default:
                break;

        }

    }

    private void showLogoutDialog() {
        LogoutDialog logoutDialog = new LogoutDialog();

        Bundle bundle = new Bundle();
        // The id values 96, 99, 97, 101 and 103 set in these dialog arguments are the same numbers
        // that onSupportDialogPositiveClick and onSupportDialogNegativeClick branch on.
        bundle.putInt("id", 96);
        logoutDialog.setArguments(bundle);

        logoutDialog.show(getSupportFragmentManager(), "logout");
    }

    private void showRateUsDialog() {
        RatingDialog ratingDialog = new RatingDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("id", 99);
        ratingDialog.setArguments(bundle);

        ratingDialog.show(fragmentManager, "rate_us");
    }

    /**
     * Second step of the rating flow: it opens only after a good rating, a positive click on 99.
     * Its own positive click (97) starts the store rating intent.
     */
    private void showRateOnPlayStoreDialog() {
        RateUsDialog rateUsDialog = new RateUsDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("id", 97);
        rateUsDialog.setArguments(bundle);

        rateUsDialog.show(fragmentManager,  "rate_on_play_store");
    }

    /**
     * Opens only after a poor rating, a negative click on 99. Its positive click (101) sends the
     * entered text to the userFeedback cloud function.
     */
    private void showFeedbackDialog() {
        FeedbackDialog feedbackDialog = new FeedbackDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("id", 101);
        feedbackDialog.setArguments(bundle);
        feedbackDialog.show(fragmentManager, "feedback");
    }

    private void shareApp() {
        String longMessage = getResources().getString(R.string.share_message_long);
        // The long text and the store address are joined by a newline, so the address sits on its
        // own line below the message.
        final String message = longMessage+"\n"+getResources().getString(R.string.play_store_address);

        CommonUtils.shareContent(this, message,
                getResources().getString(R.string.share_message_short));
    }

    private void showReferralDialog() {
        ReferralCodeDialog referralDialog = new ReferralCodeDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("id", 103);
        referralDialog.setArguments(bundle);

        referralDialog.show(fragmentManager, "refferal_code");
    }

    @Override
    public void onDialogResult(Bundle args, int which, String tag) {
        // The superclass runs first, for every value of which, before any container replacement
        // here.
        super.onDialogResult(args, which, tag);

        fragmentManager = getSupportFragmentManager();
        // which picks the fragment placed in R.id.container: 10 ask, 11 conversations (the shared
        // instance is reused; where the home pager already holds it, its page is shown), 13
        // loading, 14 health tips, 16 fitness. Other values only reach the superclass call.
        if(which == 10) {

            askFragment = AskQuestionFragment.newInstance("", "");
            fragmentManager.beginTransaction().replace(R.id.container, askFragment).commit();
        } else if(which == 11) {

            if(conversationFragment == null){
                conversationFragment = new ConversationsFragment();
            }

            if (conversationFragment.isAdded()) {
                viewPager.setCurrentItem(1);
            } else {
                fragmentManager.beginTransaction().replace(R.id.container, conversationFragment).commit();
            }
        } else if(which == 13) {
            LoadingFragment loadingFragment = LoadingFragment.newInstance("Loading...");// shows the loading fragment
            // Unlike the other branches this uses commitAllowingStateLoss, so it does not throw
            // IllegalStateException if it is called after the activity state was saved. The
            // replacement can then be lost on restore.
            fragmentManager.beginTransaction().replace(R.id.container, loadingFragment).commitAllowingStateLoss();
        } else if(which == 14) {

            healthTipsFragment = new HealthTipsFragment();
            fragmentManager.beginTransaction().replace(R.id.container, healthTipsFragment).commit();

        } else if(which == 16) {

            fitnessFragment = new KnowYourselfFragment();
            fragmentManager.beginTransaction().replace(R.id.container, fitnessFragment).commit();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 12 comes from onQuestionSubmit. A 12 with any result other than OK falls to the
        // final else and reaches the superclass. Requests 400 and 1000 never reach the superclass.
        if (requestCode == 12 && resultCode == RESULT_OK) {

            SharedPreferences settings = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

            //Check whether user accepted terms of use.
            boolean touAccepted = settings.getBoolean("accepted_tou", false);

            if (!touAccepted) {
                showTermsDialog();
            } else {
                onTermsAccepted();
            }
        }else if(requestCode == 400){
            // nothing to do for this request
        }

        else if(requestCode == 1000) {

            if(resultCode == RESULT_OK) {
                // A missing extra gives -1 to markValidated. ActivityPaymentOptions handles a
                // checkout result under the same request code 1000 and the same extra name.
                conversationFragment.markValidated(data.getIntExtra("conversation_position", -1));
            }else{
                // Any other result code, cancel included, makes the fragment retry.
                conversationFragment.onRetry();
            }

        } else {

            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    //dialog to accept tou
    private void showTermsDialog() {
        // Id 93 ties this dialog to case 93 in onDialogPositiveClick. It is shown through the
        // framework fragment manager, and that callback takes an android.app.DialogFragment.
        OneOptionDialog acceptTermsDialog = CommonUtils
                                                         .newCommonDialog(93, getString(R.string.accept_tou_heading),
                                                                 getString(R.string.accept_tou_main_text), getString(R.string.accept));
        // Not cancelable, so the dialog can be left only through its button; until that button is
        // pressed, no conversation is created for the question.
        acceptTermsDialog.setCancelable(false);

        acceptTermsDialog.show(getFragmentManager(), "dialog_accept_tou");
    }
    // builds the conversation for the current question
    private void createConversation() {
        // Needs a current question in QuestionManager, which onQuestionSubmit sets, and a
        // logged-in user. The conversation starts with one message (the question text, sent by the
        // current user) and one participant, whose id is also its only tag.
        Conversation conversation = new Conversation();
        conversation.setMessages(new ArrayList<Message>());
        conversation.setSubject(QuestionManager.getInstance().getCurrentQuestion().getTitle());

        Message msg = new Message(QuestionManager.getInstance().getCurrentQuestion().getQuestionText());
        msg.setCreatedAt(new Date());
        msg.setSenderId(ParseApi.getCurrentUser().getObjectId());

        conversation.getMessages().add(msg);

        User user = new User();
        user.setUserId(ParseApi.getCurrentUser().getObjectId());

        conversation.setUsers(new ArrayList<User>());
        conversation.setTags(new ArrayList<String>());
        conversation.getUsers().add(user);
        conversation.getTags().add(user.getUserId());

        QuestionManager.getInstance().getCurrentQuestion().setConversation(conversation);

        // The question is saved with the conversation already attached; its updatedAt is set only
        // after the save call.
        QuestionMapper.saveQuestion(QuestionManager.getInstance().getCurrentQuestion());

        QuestionManager.getInstance().getCurrentQuestion().setUpdatedAt(new Date());

        // askFragment is assigned only in onDialogResult with code 10, so input is cleared only
        // for an ask fragment placed that way.
        if(askFragment != null) {
            askFragment.clearQuestion();
        }
    }

    @Override
    public void onQuestionSubmit(String content) {

        // The question carries the CategoryPrefs selection and is parked in QuestionManager;
        // createConversation reads it back from there after request 12 returns OK.
        QuestionModel question = new QuestionModel(content);
        question.setText(CategoryPrefs.getInstance().getCategory());
        question.setCategory(CategoryPrefs.getInstance().getSubcategory());


        QuestionManager.getInstance().setCurrentQuestion(question);
        startActivityForResult(new Intent(this, ActivityQuestionDetails.class), 12);
    }

    private void showChatTab() {
        title = getString(R.string.title_section2);

        viewPager.setCurrentItem(1, true);

        // Creates the shared fragment if no screen has created it yet, so the calls below always
        // have a target.
        if(conversationFragment == null) {
            conversationFragment = new ConversationsFragment();
        }

        if(conversationFragment != null) {
            conversationFragment.hideNoQueriesText();
            conversationFragment.refreshList();
        }

        // The drawer highlight is moved to position 1 to match the page selected above.
        navigationDrawer.selectPosition(1);
    }

    @Override
    public void onSupportDialogPositiveClick(DialogFragment dialog, Bundle args, int which) {

        if(which == 99) {

            Analytics.trackEvent(tracker, "Rate", "Good", "");

            showRateOnPlayStoreDialog();

        } else if(which == 97) {

            Analytics.trackEvent(tracker, "Rate", "Go to Play Store", "");

            startActivity(CommonUtils.createRateAppIntent(this));

        } else if(which == 96) {

            Analytics.trackEvent(tracker, "Logout", "Logout", "");
            // The logout starts before finish, so nothing after this point can use the current
            // user.
            ParseApi.logOutToLogin(this);

            finish();

        } else if(which == 101) {

            // The feedback text comes from the dialog's args and is used twice: as the analytics
            // label and as the only parameter of the userFeedback cloud function.
            String feedback = args.getString("feedback_string");

            Analytics.trackEvent(tracker, "Feedback", "FeedBack Submit", feedback);

            Map<String, String> params = new HashMap<>();
            params.put("feedback_string", feedback);

            ParseApi.callCloudFunctionWithStrings("userFeedback", params);

        } else if(which == 103) {

            String referral = args.getString("referral_string");

            Analytics.trackEvent(tracker, "Referral", "Referral Code Submit", referral);

            // The referral code is stored under referralCode through ParseApi; the analytics event
            // above carries the same text as its label.
            ParseApi.setValue("referralCode",referral);
        }
    }

    @Override
    public void onSupportDialogNegativeClick(DialogFragment dialog, Bundle args, int which) {
        if(which == 99) {

            Analytics.trackEvent(tracker, "Rate", "Poor", "");

            showFeedbackDialog();
        } else if(which == 97) {
            Analytics.trackEvent(tracker, "Rate", "Not reviewd", "");

            showMessage(this, getString(R.string.we_will_convince_you_next_time));
        }
    }

    @Override
    public void onSupportDialogNeutralClick(DialogFragment dialog, Bundle args, int which) {

    }

    @Override
    public void onSupportDialogItemClick(DialogFragment dialog, Bundle args, int which) {

    }

    @Override
    public void onEvent(TypedItem event) {
        int msgCode = event.getValue();

        switch(msgCode) {

            case 12:
                // Events with code 12 must be MessageItem instances, or this cast throws
                // ClassCastException; refreshItem receives that message's list position.
                MessageItem messageItem = (MessageItem)event;

                if(conversationFragment != null) {
                    conversationFragment.refreshItem(messageItem.getPosition());
                }
                break;
            case 14:
                conversationFragment.refreshItem(-1);
                super.onEvent(event);
                break;
            default:
                // Codes other than 12 go to the superclass; 14 goes there too after the refresh.
                super.onEvent(event);
                break;

        }
    }

    @Override
    public void onDialogPositiveClick(android.app.DialogFragment dialog, int which, Bundle args) {
        switch(which) {
            case 93:
                // apply writes to disk asynchronously, but in-memory reads return true at once, so
                // the next OK result for request 12 skips the terms dialog.
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit()
                        .putBoolean("accepted_tou", true).apply();
                onTermsAccepted();
                break;
            default:
                super.onDialogPositiveClick(dialog, which, args);
                break;
        }

    }

    private void onTermsAccepted() {
        // The conversation is built and saved before the chat page is shown and its list is
        // refreshed.
        createConversation();
        showChatTab();
    }


}
