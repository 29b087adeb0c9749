/*
 * Asks for a referral code in one text field and passes it to the host through
 * SupportDialogCallbacks when submit is pressed. ReferralSubmitListener stores the text in args
 * under "referral_string", reports a positive click with args and dialogId, then dismisses.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.interfaces.SupportDialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextRegular;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;

public class ReferralCodeDialog extends DialogFragment {
    int dialogId;
    SupportDialogCallbacks callback; //listener which is responsible for interaction between dialogFrag and parent activity
    Bundle args;
    Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SupportDialogCallbacks, or this cast throws
        // ClassCastException.
        callback = (SupportDialogCallbacks) activity;
        context = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // There is no onSaveInstanceState override here, so after recreation args is the
        // framework's saved-state bundle, and the code is written into it.
        if (savedInstanceState == null) {
            args = getArguments();
        } else {
            args = savedInstanceState;
        }

        // The id always comes from getArguments(), which the fragment keeps across recreation.
        dialogId = getArguments().getInt("id");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater;

        if (getActivity() != null) {
            inflater = LayoutInflater.from(getActivity());
            final View root = inflater.inflate(R.layout.dialog_referral_code, null);

            builder.setView(root);

            ((TextViewMedium) root.findViewById(R.id.title_dialog_referral)).setText(context.getResources().getString(R.string.referral_code));

            // The field itself is passed to the listener, so its text is read at click time, not
            // when the dialog is built.
            final EditTextRegular input = ((EditTextRegular) root.findViewById(R.id.textInputReferral));

            (root.findViewById(R.id.btn_submit)).setOnClickListener(new ReferralSubmitListener(this, input));
        }
        return builder.create();
    }
}
