/*
 * Builds a two-button dialog whose heading, body, button labels and button icons all come from
 * string arguments, and relays clicks to the host through DialogCallbacks. The positive button
 * sends onDialogPositiveClick and the negative button sends onDialogNeutralClick, each through its
 * own listener class that reads callback, dialogId and args. Every close then reaches onDismiss,
 * which sends onDialogNegativeClick, so a button press gives the host two calls.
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
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewMedium;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

public class CommonDialog extends DialogFragment
{
    int dialogId; //Just reference for transferring details from this dialog to parent activity
    DialogCallbacks callback; //listener which is responsible for interaction between dialogFrag and parent activity
    Bundle args; // Referencing to arguments in order to restore the state from process death
    /**
     * Kept in fields so onSaveInstanceState can write them back under the same keys they were read
     * from.
     */
    private String mainText, heading, negativeText, positiveText, positiveIcon, negativeIcon;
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
        // After recreation the saved-state bundle itself serves as args, since onSaveInstanceState
        // puts each value at its top level under its argument key.
        if(savedInstanceState == null)
            args = getArguments();
        else
            args = savedInstanceState;
        dialogId = args.getInt("id");

        mainText = args.getString("main_text_common_dialog");
        heading = args.getString("heading_common_dialog");
        negativeText = args.getString("negative_text_common_dialog");
        positiveText = args.getString("positive_text_common_dialog");
        negativeIcon = args.getString("negative_flaticon_common_dialog");
        // Keys here and in onSaveInstanceState must match the caller's spelling exactly,
        // "posiitve" included; a missing key yields null from getString.
        positiveIcon = args.getString("posiitve_flaticon_common_dialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater;

        if (getActivity() != null)
        {
            // Icon arguments are names, turned into display text by AppUtils.getLocalizedString
            // with the attached context.
            inflater = LayoutInflater.from(getActivity());
            final View root = inflater.inflate(R.layout.dialog_common, null);

            builder.setView(root);

            ((TextViewMedium) root.findViewById(R.id.title_dialog_common)).setText(heading);
            ((TextViewRegular) root.findViewById(R.id.main_text_dialog_common)).setText(mainText);
            ((FlatIconTextView) root.findViewById(R.id.icon_negative)).setText(AppUtils.getLocalizedString(context, negativeIcon));
            ((TextViewRegular) root.findViewById(R.id.txt_negative)).setText(negativeText);
            ((FlatIconTextView) root.findViewById(R.id.icon_positive)).setText(AppUtils.getLocalizedString(context, positiveIcon));
            ((TextViewRegular) root.findViewById(R.id.txt_positive)).setText(positiveText);

            (root.findViewById(R.id.btn_negative)).setOnClickListener(new CommonNegativeListener(this));

            (root.findViewById(R.id.btn_positive)).setOnClickListener(new CommonPositiveListener(this));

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
        // Writing the id and texts back under their argument keys lets onCreateDialog read a
        // restored bundle exactly like the original arguments.
        outState.putInt("id",dialogId);
        outState.putString("main_text_common_dialog", mainText);
        outState.putString("heading_common_dialog", heading);
        outState.putString("negative_text_common_dialog",negativeText);
        outState.putString("positive_text_common_dialog",positiveText);
        outState.putString("negative_flaticon_common_dialog",negativeIcon);
        outState.putString("posiitve_flaticon_common_dialog",positiveIcon);
    }
}
