package main.java.com.impavidus.proelp.proelp_users.interfaces;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The same role for support-library dialogs. Every method passes the dialog's id field: its "id"
 * argument, except in UploadFileDialog, whose id stays 0.
 */
public interface SupportDialogCallbacks {
    public void onSupportDialogPositiveClick(DialogFragment dialog, Bundle args, int dialogId);
    public void onSupportDialogNegativeClick(DialogFragment dialog, Bundle args, int dialogId);
    public void onSupportDialogNeutralClick(DialogFragment dialog, Bundle args, int dialogId);
    public void onSupportDialogItemClick(DialogFragment dialog, Bundle args, int dialogId);
}
