/*
 * Shows a booking dialog whose AppointmentLayout offers a list of days and three lists of times,
 * then reports the chosen day and time indexes to the host activity. onCreateDialog reads the
 * arguments, or the bundle saved under "bundle", fills the layout and wires the done button to
 * AppointmentDoneListener. That listener reads callback, appointmentId, args and context straight
 * from this dialog. Every close, including the one the done button makes after its positive
 * callback, ends in onDismiss, which sends onDialogNegativeClick.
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

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.interfaces.DialogCallbacks;
import main.java.com.impavidus.proelp.proelp_users.layouts.AppointmentLayout;

public class AppointmentBookerDialog extends DialogFragment
{
    DialogCallbacks callback; //listener which is responsible for interaction between dialogFrag and parent activity
    int appointmentId;
    Bundle args;
    Context context;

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

        // A recreated dialog takes its args from the nested bundle that onSaveInstanceState
        // stored, so both paths yield the caller's arguments.
        if (savedInstanceState == null)
        {
            args = getArguments();
        }
        else
        {
            args = savedInstanceState.getBundle("bundle");
        }

        appointmentId = args.getInt("id");

        String[] daysList = args.getStringArray("days_list");
        ArrayList<String> timeListToday = args.getStringArrayList("time_list_today");

        // An empty today list gets the single entry "No Slots", which AppointmentDoneListener
        // checks at index 0 to refuse a booking on day 0.
        if(timeListToday.size() == 0)
        {
            timeListToday.add("No Slots");
        }

        ArrayList<String> timeListTomorrow = args.getStringArrayList("time_list_tomorrow");
        ArrayList<String> timeListDayAfter = args.getStringArrayList("time_list_day_after");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater;

        if (getActivity() != null)
        {
            inflater = LayoutInflater.from(getActivity());
            final View root = inflater.inflate(R.layout.dialog_appointment_booker, null);

            builder.setView(root);

            final AppointmentLayout appointmentLayout = (AppointmentLayout)root.findViewById(R.id.appointment_picker);
            appointmentLayout.setSlots(daysList, timeListToday, timeListTomorrow, timeListDayAfter);

            ( root.findViewById(R.id.btn_done)).setOnClickListener(new AppointmentDoneListener(this,timeListToday,appointmentLayout));

        }

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if(callback!=null)
        {
            callback.onDialogNegativeClick(this,appointmentId,args);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole args bundle is nested under one key, so id, days and time lists come back
        // together.
        outState.putBundle("bundle",args);
    }
}
