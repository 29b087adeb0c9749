/*
 * Asks the user to confirm logout with two text buttons and reports the choice to the host through
 * SupportDialogCallbacks. LogoutConfirmListener sends a positive click and LogoutCancelListener a
 * negative one, both with a null bundle and this dialog's id, and each then dismisses. There is no
 * onDismiss override here, so closing the dialog by other means sends the host nothing.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.interfaces.SupportDialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

public class LogoutDialog extends DialogFragment
{
    SupportDialogCallbacks callback; //listener which is responsible for interaction between dialogFrag and parent activity
    int dialogId;
    Bundle args;
    Context context;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.context = activity;
        // The host activity must implement SupportDialogCallbacks, or this cast throws
        // ClassCastException.
        callback = (SupportDialogCallbacks)activity; //Linking dialog with activity/fragment which is creating it.
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        // args is restored from the nested "bundle" entry that onSaveInstanceState writes; the
        // listeners pass null rather than args.
        if (savedInstanceState == null)
        {
            args = getArguments();
        }
        else
        {
            args= savedInstanceState.getBundle("bundle");
        }
        // The id is read from getArguments() on both paths, since fragment arguments survive
        // recreation.
        dialogId = getArguments().getInt("id");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater;

        if (getActivity() != null)
        {
            inflater = LayoutInflater.from(getActivity());
            final View root = inflater.inflate(R.layout.dialog_logout_confirmation, null);

            builder.setView(root);

            final TextViewRegular txtLogout = (TextViewRegular) root.findViewById(R.id.btn_logout_confirm);
            final TextViewRegular txtCancel = (TextViewRegular) root.findViewById(R.id.btn_logout_cancel);

            txtLogout.setOnClickListener(new LogoutConfirmListener(this));
            txtCancel.setOnClickListener(new LogoutCancelListener(this));


        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The args are kept whole, so a recreated dialog hands its parent the same bundle.
        outState.putBundle("bundle", args);
    }
}
