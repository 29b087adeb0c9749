/*
 * Click handler for a button in a CheckoutFragment dialog; a tap dismisses the Dialog given to the
 * constructor and has no other effect.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final CheckoutFragment owner;
    final Dialog dialog;
    DialogDismissListener(CheckoutFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
