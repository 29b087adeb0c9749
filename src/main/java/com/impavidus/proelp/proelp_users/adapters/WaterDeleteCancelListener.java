/*
 * Dialog click handler that makes no change to any water entry; it only keeps a reference to its
 * long-click listener.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.DialogInterface;

class WaterDeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteWaterEntryLongClickListener outer;
    WaterDeleteCancelListener(DeleteWaterEntryLongClickListener outer) {
        this.outer = outer;
    }
    /**
     * Empty body: the click changes nothing.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
