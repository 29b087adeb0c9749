package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.DialogInterface;

/**
 * Positive-button handler of the delete dialog: has the host remove the row held by the
 * FoodDeleteClickListener, passing the row's calorie amount along.
 */
class FoodDeleteConfirmListener implements DialogInterface.OnClickListener{
    final FoodDeleteClickListener deleteListener;

    FoodDeleteConfirmListener(FoodDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // calorieAmount must hold a plain integer, or parseInt throws and neither the removal nor
        // the dismiss runs.
        int calories =Integer.parseInt(deleteListener.holder.calorieAmount.getText().toString());
        deleteListener.adapter.callback.onHealthItemAction(deleteListener.position, deleteListener.food, calories, deleteListener.adapter.mealLabel );
        dialog.dismiss();
    }
}
