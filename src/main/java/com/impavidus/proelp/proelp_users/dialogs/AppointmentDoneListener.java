/*
 * Handles the booking dialog's done button: it refuses the "No Slots" placeholder and otherwise
 * stores the picked indexes in the dialog's args and reports them.
 */
package main.java.com.impavidus.proelp.proelp_users.dialogs;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.layouts.AppointmentLayout;

class AppointmentDoneListener implements View.OnClickListener {
    final AppointmentBookerDialog dialog;
    final ArrayList<String> slots;
    final AppointmentLayout layout;

    AppointmentDoneListener(AppointmentBookerDialog dialog, ArrayList<String> slots, AppointmentLayout layout) {
        this.dialog = dialog;
        this.slots = slots;
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        // Example: today had no times, so slots is ["No Slots"]; with day index 0 a toast appears
        // and the dialog stays open, while with day 1 the indexes are saved and sent.
        if (("No Slots").equals(slots.get(0)) && layout.getDateSelected() == 0) {
            Toast.makeText(dialog.context, "Please select a valid slot", Toast.LENGTH_SHORT).show();
        }
        else
        {
            dialog.args.putInt("day_index", layout.getDateSelected());
            dialog.args.putInt("time_index", layout.getTimeSelected());
            dialog.callback.onDialogPositiveClick(dialog, dialog.appointmentId, dialog.args);
            dialog.dismiss();
        }
    }
}
