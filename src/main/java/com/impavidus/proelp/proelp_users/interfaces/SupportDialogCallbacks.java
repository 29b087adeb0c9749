package main.java.com.impavidus.proelp.proelp_users.interfaces;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The same role for support-library dialogs. The button methods pass a view id, and the item
 * method passes a list position instead.
 */
public interface SupportDialogCallbacks {
    public void onSupportDialogPositiveClick(DialogFragment dialog, Bundle args, int viewId);
    public void onSupportDialogNegativeClick(DialogFragment dialog, Bundle args, int viewId);
    public void onSupportDialogNeutralClick(DialogFragment dialog, Bundle args, int viewId);
    public void onSupportDialogItemClick(DialogFragment dialog, Bundle args, int position);
}
