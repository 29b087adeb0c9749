/*
 * Shows a message dialog with a heading, body text and a single button, built from three of the
 * argument keys CommonDialog also reads. The button gets a ConfirmClickListener made with this
 * dialog. Every close reaches onDismiss, which sends the host onDialogNegativeClick with dialogId
 * and args.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.interfaces.DialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

public class OneOptionDialog extends DialogFragment
{
    int dialogId;
    DialogCallbacks callback; //listener which is responsible for interaction between dialogFrag and parent activity
    Bundle args; // Referencing to arguments in order to restore the state from process death
    private Context context;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must implement DialogCallbacks, or this cast throws
        // ClassCastException.
        callback = (DialogCallbacks)activity; //Linking dialog with activity/fragment which is creating it.
        context = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // A recreated dialog reads args from the nested bundle onSaveInstanceState stored under
        // "bundle", so both paths see the caller's arguments.
        if(savedInstanceState == null)
            args = getArguments();
        else
            args = savedInstanceState.getBundle("bundle");
        dialogId = args.getInt("id");

        // A missing key gives null from getString, and the matching view is then given that null
        // text.
        String mainText = args.getString("main_text_common_dialog");
        String heading = args.getString("heading_common_dialog");
        String positiveText = args.getString("positive_text_common_dialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater;

        if (getActivity() != null)
        {
            inflater = LayoutInflater.from(getActivity());
            final View root = inflater.inflate(R.layout.dialog_with_one_option, null);

            builder.setView(root);

            ((TextViewMedium) root.findViewById(R.id.title_dialog_common)).setText(heading);
            ((TextViewRegular) root.findViewById(R.id.main_text_dialog_common)).setText(mainText);
            // The button is a TextViewMedium, so its label and its click handler are set on the
            // same view.
            TextViewMedium txt = ((TextViewMedium) root.findViewById(R.id.btn_positive));
            txt.setText(positiveText);

            txt.setOnClickListener(new ConfirmClickListener(this));

        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if(callback!=null)
        {
            callback.onDialogNegativeClick(this,dialogId,args);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nesting the whole args bundle keeps the id and texts together for onCreateDialog after
        // recreation.
        outState.putBundle("bundle",args);
    }
}
