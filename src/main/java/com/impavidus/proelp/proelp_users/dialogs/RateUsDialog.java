/*
 * Asks the user to rate the app with two choices and forwards the pick to the host through
 * rateUsCallback. onCreateDialog fills the layout's text, icons and labels, then attaches
 * RateUsPoorListener and RateUsGoodListener. Those listeners dismiss and then send a negative or a
 * positive support-dialog click with rateUsArgs and rateUsDialogId.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.interfaces.SupportDialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

/**
 * Uses the same dialog_rate_us layout as RatingDialog but fills its texts and icons itself and
 * reports through rateUsCallback. It logs no analytics events.
 */
public class RateUsDialog extends RatingDialog {
    int rateUsDialogId;
    SupportDialogCallbacks rateUsCallback; //listener which is responsible for interaction between dialogFrag and parent activity
    Bundle rateUsArgs;
    Context context;

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach also sets RatingDialog's callback field from the same activity.
        super.onAttach(activity);
        rateUsCallback = (SupportDialogCallbacks) activity;
        context = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // After recreation rateUsArgs is the saved-state bundle itself, not the caller's
        // arguments; the id is still read from getArguments(), which the fragment keeps.
        if (savedInstanceState == null)
            rateUsArgs = getArguments();
        else
            rateUsArgs = savedInstanceState;
        rateUsDialogId = getArguments().getInt("id");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater;

        // Views and listeners are set only while an activity is attached; otherwise the builder is
        // created with no custom view.
        if (getActivity() != null) {
            inflater = LayoutInflater.from(getActivity());
            // Icon texts are looked up by name through AppUtils.getLocalizedString, while the two
            // button labels are fixed English strings.
            final View root = inflater.inflate(R.layout.dialog_rate_us, null);

            builder.setView(root);

            ((TextViewRegular) root.findViewById(R.id.rate_us_text)).setText(context.getResources().getString(R.string.str_mind_rating_us));
            ((FlatIconTextView) root.findViewById(R.id.icon_answer)).setText(AppUtils.getLocalizedString(context, "flaticon_close"));
            ((TextViewRegular) root.findViewById(R.id.txt_answer)).setText("Nah!");
            ((FlatIconTextView) root.findViewById(R.id.icon_details)).setText(AppUtils.getLocalizedString(context, "flaticon_playstore"));
            ((TextViewRegular) root.findViewById(R.id.txt_detail)).setText("Play Store");

            (root.findViewById(R.id.feedback_poor)).setOnClickListener(new RateUsPoorListener(this));
            (root.findViewById(R.id.feedback_good)).setOnClickListener(new RateUsGoodListener(this));
        }
        return builder.create();
    }
}
