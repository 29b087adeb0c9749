/*
 * Reacts to a quantity chosen in a food row's spinner. It multiplies the quantity by unitCalories,
 * shows the result in the row's calorieAmount, and reports the quantity to the owning
 * FoodEatenAdapter's callback with the row position and meal label.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.view.View;
import android.widget.AdapterView;

class QuantitySpinnerListener implements AdapterView.OnItemSelectedListener {

    final FoodEatenAdapter owner;
    final int unitCalories;
    final FoodItemViewHolder holder;
    /**
     * This is the row position fixed at construction; onItemSelected's own position parameter is
     * the spinner item index, so this.position is what goes to the callback.
     */
    final int position;

    QuantitySpinnerListener(FoodEatenAdapter owner, int unitCalories, FoodItemViewHolder holder, int position){
        this.owner = owner;
        this.unitCalories = unitCalories;
        this.holder=  holder;
        this.position = position;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {
        int quantity = (Integer) parent.getSelectedItem();
        // Example: quantity 3 at unitCalories 40 shows 120.
        int calories = quantity * unitCalories;
        holder.calorieAmount.setText(String.valueOf(calories));

        owner.callback.onHealthAction(this.position, quantity, owner.mealLabel);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
