package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.DialogInterface;

class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    final DeleteMessageLongClickListener outer;
    EmptyDialogClickListener2(DeleteMessageLongClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
    }
}
