/*
 * Host hooks for a dialog's three buttons, each given the dialog, its id and its argument bundle;
 * ConfirmClickListener calls the positive one.
 */
package main.java.com.impavidus.proelp.proelp_users.interfaces;

import android.app.DialogFragment;
import android.os.Bundle;

public interface DialogCallbacks {
    public void onDialogPositiveClick(DialogFragment dialog, int dialogId, Bundle args);
    public void onDialogNegativeClick(DialogFragment dialog, int dialogId, Bundle args);
    public void onDialogNeutralClick(DialogFragment dialog, int dialogId, Bundle args);
}
