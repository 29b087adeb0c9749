/*
 * Handles the delete button of a food row by opening a confirmation dialog that can't be
 * cancelled, titled with the food's label. The holder, position and entry are kept as fields so
 * the confirm listener can read the row's calorie text and hand the position and entry to the
 * host.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.app.AlertDialog;
import android.view.View;

import main.java.com.impavidus.proelp.proelp_users.model.health.MeasurementEntry;

/**
 * Asks before removing a food row. YES goes to FoodDeleteConfirmListener, which has the host
 * remove the entry; NO to EmptyDialogClickListener.
 */
class FoodDeleteClickListener implements View.OnClickListener {
    final FoodEatenAdapter adapter;
    final FoodItemViewHolder holder;
    /**
     * Bind-time position; it is not refreshed if rows shift before the dialog is answered.
     */
    final int position;
    final MeasurementEntry food;

    FoodDeleteClickListener(FoodEatenAdapter adapter, FoodItemViewHolder holder, int position, MeasurementEntry food) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.food = food;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
        dialog.setTitle("Delete " + food.getLabel() + "?")
                .setCancelable(false)
                .setPositiveButton("YES", new FoodDeleteConfirmListener(this))
                .setNegativeButton("NO", new EmptyDialogClickListener(this));
        dialog.create().show();
    }
}
