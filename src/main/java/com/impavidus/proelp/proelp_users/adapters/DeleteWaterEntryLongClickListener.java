/*
 * Long-press handler for a water-list row that asks for confirmation before a delete, carrying the
 * adapter, position and row holder for the dialog's button listeners.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before deleting. YES goes to SlideOutDialogClickListener, NO to
 * WaterDeleteCancelListener.
 */
class DeleteWaterEntryLongClickListener implements View.OnLongClickListener {
    final BottleViewHolder  item;

    final int position;
    final WaterAdapter adapter;

    DeleteWaterEntryLongClickListener(WaterAdapter waterAdapter, int position, final BottleViewHolder item) {
        this.adapter = waterAdapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
        // Not cancelable, so a back press or an outside tap won't close it; the user must pick YES
        // or NO.
        dialog.setTitle("Are you sure want to delete this" +" .?")
                .setCancelable(false)
                .setPositiveButton("YES", new SlideOutDialogClickListener(this))
                .setNegativeButton("NO", new WaterDeleteCancelListener(this));
        dialog.create().show();
        // Returning false reports the long press to the view as not consumed.
        return false;
    }


}
