package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.DialogInterface;

/**
 * Positive-button handler: sends the entered quantity for the row held by the
 * FoodDeleteClickListener.
 */
class QuantityConfirmListener implements DialogInterface.OnClickListener{
    final FoodDeleteClickListener context;

    QuantityConfirmListener(FoodDeleteClickListener context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // calorieAmount must hold a plain integer, or parseInt throws and neither the update nor
        // the dismiss runs.
        int updatedQuantity =Integer.parseInt(context.holder.calorieAmount.getText().toString());
        context.adapter.callback.onHealthItemAction(context.position, context.food, updatedQuantity, context.adapter.mealDate );
        dialog.dismiss();
    }
}
