/*
 * Base screen shared by the app's activities. It tracks foreground state in static flags, reports
 * the keyboard showing and hiding through hooks that subclasses override, and reacts to bus events
 * with toasts or blocking dialogs. Events arrive only between onStart and onStop, while the
 * activity is registered on the EventBus. A kind 14 event leads showErrorDialog to open a
 * CommonDialog, and its request id (94 or 95) is matched later in the dialog click callbacks to
 * start payment, send mail or log out. A forced-update dialog with request 91 can also appear at
 * creation.
 */
package main.java.com.impavidus.proelp.proelp_users.activities;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.interfaces.ChangeFragmentListener;
import main.java.com.impavidus.proelp.proelp_users.dialogs.CommonDialog;
import main.java.com.impavidus.proelp.proelp_users.dialogs.OneOptionDialog;
import main.java.com.impavidus.proelp.proelp_users.items.CodeTextItem;
import main.java.com.impavidus.proelp.proelp_users.items.StringItem;
import main.java.com.impavidus.proelp.proelp_users.items.TypedItem;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;
import main.java.com.impavidus.proelp.proelp_users.content.PricingConfig;
import main.java.com.impavidus.proelp.proelp_users.question_mapping.ParseApi;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        ChangeFragmentListener, main.java.com.impavidus.proelp.proelp_users.interfaces.DialogCallbacks {

    /**
     * Static, so one list is shared by every BaseActivity instance and lasts for the whole
     * process; registering the same callback twice stores it twice.
     */
    static protected ArrayList<ActionCallback> callbacks = new ArrayList<>();
    /**
     * Static flags for the whole process: onResume sets both, and onPause sets only paused, so
     * isForeground stays true until something else clears it.
     */
    static boolean isForeground = false;
    static boolean paused = true;
    ViewGroup rootView;
    private boolean layoutListenerAdded = false;
    /**
     * Created along with this activity; it reads rootView, so it may only run after onPostCreate
     * assigns that field.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);
    private String questionId;
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the check passes, a non-cancelable dialog with request 91 blocks the screen, and
        // its positive button opens the rate-app intent in onDialogPositiveClick.
        if (CommonUtils.isNewerThanVersion43()) {
            OneOptionDialog dialog = CommonUtils.newCommonDialog(91,
                    getString(R.string.update_app),
                    getString(R.string.force_update_app),
                    getString(R.string.update_app));
            dialog.setCancelable(false);
            dialog.show(getFragmentManager(), "force_update");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The content frame, filled by the subclass's onCreate, shrinks while the keyboard shows.
        rootView = (ViewGroup) findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutListenerAdded = true;
    }

    /**
     * Empty hooks for subclasses; KeyboardLayoutListener calls them on every global layout pass,
     * so either one can fire many times for a single keyboard change.
     */
    protected void onKeyboardShown(int heightDiff) {
    }

    protected void onKeyboardHidden() {
    }

    public void showToast(final String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT);
        AppUtils.showStyledToast(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the flags are static, a newly resumed screen sets paused back to false,
        // replacing the true left by the previous screen's onPause.
        paused = false;
        isForeground = true;
    }


    protected void onPause() {
        super.onPause();
        paused = true;
        // Unless another screen resumes first, BackgroundCheckRunnable reports the app as gone.
        new Handler().postDelayed(new BackgroundCheckRunnable(), 500);
    }

    public static void registerCallback(ActionCallback callback) {
        callbacks.add(callback);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means onEvent runs only while this
        // screen is visible.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onPostCreate having run, for example when a subclass finishes
        // inside onCreate, and then rootView is null; the flag skips the removal in that case.
        if (layoutListenerAdded) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }



    /**
     * EventBus picks this subscriber by its onEvent name. A kind 11 event must be a StringItem and
     * a kind 14 event a CodeTextItem, or the casts throw ClassCastException; other kinds are
     * ignored.
     */
    public void onEvent(TypedItem event) {
        switch (event.getValue()) {
            case 11:
                showMessage(this, ((StringItem) event).getText());
                break;


            case 14:
                // questionId is kept so that request 94's payment intent can carry it; each later
                // kind 14 event overwrites it.
                questionId = ((CodeTextItem) event).getText();
                showErrorDialog(((CodeTextItem) event).getCode());
                break;
        }
    }

    private void showErrorDialog(int errorCode) {
        DialogFragment commonDialog = new CommonDialog();

        Bundle args = null;
        // For 160000 the block is saved and the user is logged out at once, before any button is
        // pressed; for 80000 nothing changes until the user picks pay or cancel.
        switch (errorCode) {
            case 160000:
                SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                editor.putBoolean("user_blocked", true).apply();
                args = CommonUtils.createCommonDialogBundle(95,
                        getString(R.string.content_blocked),
                        getString(R.string.user_blocked_due_to_sensitive_content),
                        "flaticon_close", getString(R.string.ok),
                        "flaticon_block", getString(R.string.send_mail));
                // The user name goes into the dialog args before logOutAndClear runs, so the positive
                // button can still read it.
                args.putString("user_name", ParseApi.getCurrentUserName());
                ParseApi.logOutAndClear();

                break;

            // Example: with an unpaid rate of 50, the message is the str_pay text, then " 50 ",
            // then the to_ask text.
            case 80000:
                // Sensitive content: request 94 offers to pay the unpaid rate for the question.
                args = CommonUtils.createCommonDialogBundle(94, getString(R.string.sensitive_content),
                        getString(R.string.str_pay) + " " + PricingConfig.getInstance().getUnpaidRate() + " "
                                + getString(R.string.to_ask), "flaticon_close", getString(R.string.cancel),
                        "flaticon_credit", getString(R.string.str_pay));
                break;

            default:
                // Only 160000 and 80000 have a dialog; other codes show none.
                return;
        }
        // Both dialogs use the tag "dialog_block_user" and can't be closed by back or an outside
        // tap, so the user must pick a button.
        commonDialog.setCancelable(false);
        commonDialog.setArguments(args);
        commonDialog.show(getFragmentManager(), "dialog_block_user");

    }





    @Override
    public void onDialogNegativeClick(DialogFragment dialog, int requestId, Bundle args) {
        // Request 95 logs out on the negative and the neutral button alike; requests 91 and 94 do
        // nothing on these buttons.
        switch (requestId) {
            case 95:
                logoutAndFinish();
                break;

        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, int requestId, Bundle args) {
        switch (requestId) {
            case 91:
                startActivity(CommonUtils.createRateAppIntent(this));
                break;
            case 94:
                // The rate is passed as a String, and questionId is whatever the last kind 14
                // event set, which is null if none has arrived.
                Intent intent =  CommonUtils.createPaymentOptionsIntent(this, String.valueOf(PricingConfig.getInstance().getUnpaidRate()));
                intent.putExtra("question_id",questionId);
                startActivity(intent);
                break;

            case 95:
                // Reads the name that showErrorDialog stored under "user_name".
                sendFeedbackMail(args.getString("user_name"));
                break;

        }
    }

    public void onDialogResult(Bundle result, int requestId, String tag) {

    }

    @Override
    public void onDialogNeutralClick(DialogFragment dialog, int requestId, Bundle args) {
        switch (requestId) {
            case 95:
                logoutAndFinish();
                break;
        }
    }

    /**
     * Logs out through ParseApi, then closes only this activity.
     */
    private void logoutAndFinish() {
        ParseApi.logOutToLogin(this);
        this.finish();
    }

    /**
     * A null intent is skipped. If no app can handle the intent, ActivityNotFoundException is
     * caught, so the tap does nothing.
     */
    private void sendFeedbackMail(String userName) {
        try {
            Intent intent = CommonUtils.createFeedbackEmailIntent(this, userName);
            if (intent != null) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException ex) {
            //do nothing
        }
    }


    protected void showMessage(Activity activity, String message) {
        AppUtils.showStyledToast(activity, message);
    }

    /**
     * Three package-visible wrappers around getString let helpers in the same package, such as
     * HomeTabListener, read resources; each returns the same value for the same id.
     */
    String getSectionTitle(int resId) {
        return getString(resId);
    }

    String getResourceString(int resId) {
        return getString(resId);
    }

    String getStringResource(int resId) {
        return getString(resId);
    }
}
