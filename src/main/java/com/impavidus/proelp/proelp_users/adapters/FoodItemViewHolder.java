/*
 * Holds the views of one food row, looked up once by id in the constructor so that binding code
 * and QuantitySpinnerListener can reach them without repeated findViewById calls. Each cast
 * requires the view with that id to be of the declared custom type, or construction throws
 * ClassCastException.
 */
package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.impavidus.proelp.proelp_users.R;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.customViews.FlatIconTextView;
import main.java.com.impavidus.proelp.proelp_users.customViews.TextViewRegular;

public class FoodItemViewHolder extends RecyclerView.ViewHolder{

    FlatIconTextView deleteFood;
    TextViewRegular foodSelected;
    EditTextLight quantity;
    TextViewRegular calorieAmount;
    FlatIconTextView foodIcon;
    /**
     * The spinner's items must be Integer values, because QuantitySpinnerListener casts the
     * selected item to Integer.
     */
    Spinner spinner;

    public FoodItemViewHolder(View itemView){
        super(itemView);
        foodSelected = (TextViewRegular) itemView.findViewById(R.id.food_selected);
        calorieAmount = (TextViewRegular) itemView.findViewById(R.id.calorie_amount);
        quantity = (EditTextLight) itemView.findViewById(R.id.quantity);
        deleteFood = (FlatIconTextView) itemView.findViewById(R.id.delete_food);
        foodIcon = (FlatIconTextView) itemView.findViewById(R.id.food_icon);
        spinner = (Spinner)itemView.findViewById(R.id.spinner);
    }
}
