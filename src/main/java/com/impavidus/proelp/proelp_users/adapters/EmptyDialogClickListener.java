/*
 * Dialog button handler that keeps the FoodDeleteClickListener given at construction and does
 * nothing when any button is clicked.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener{
    final FoodDeleteClickListener deleteListener;

    EmptyDialogClickListener(FoodDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
