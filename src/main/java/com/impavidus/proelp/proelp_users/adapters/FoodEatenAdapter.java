package main.java.com.impavidus.proelp.proelp_users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.impavidus.proelp.proelp_users.R;

import java.util.ArrayList;

import main.java.com.impavidus.proelp.proelp_users.interfaces.HealthCallbacks;
import main.java.com.impavidus.proelp.proelp_users.model.health.MeasurementEntry;

/**
 * Foods eaten in one meal. Each row shows the food, its calories for the chosen quantity and a
 * quantity spinner; changes and deletes go to the HealthCallbacks host with this meal's label.
 */
public class FoodEatenAdapter extends RecyclerView.Adapter<FoodItemViewHolder> {

    private static final int MAX_QUANTITY = 10;

    private ArrayList<MeasurementEntry> items;
    Context context;
    HealthCallbacks callback;
    /**
     * The meal label ("breakfast", "lunch", "Dinner", …) the host maps back to its list.
     */
    String mealLabel;

    public FoodEatenAdapter(Context context, ArrayList<MeasurementEntry> items, HealthCallbacks callback, String mealLabel) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.mealLabel = mealLabel;
    }

    @Override
    public FoodItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_food_eaten, parent, false);
        return new FoodItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FoodItemViewHolder holder, int position) {
        MeasurementEntry entry = items.get(position);
        // The unit starts with the quantity, e.g. "2 Piece", or is the bare count once changed.
        int quantity = Integer.parseInt(entry.getUnit().split("\\s+")[0]);

        holder.foodSelected.setText(entry.getLabel());
        // A plain number: FoodDeleteConfirmListener parses it back.
        holder.calorieAmount.setText(String.valueOf(entry.getValue() * quantity));
        holder.quantity.setText(entry.getUnit());

        ArrayList<Integer> quantities = new ArrayList<>();
        for (int i = 1; i <= Math.max(MAX_QUANTITY, quantity); i++) {
            quantities.add(i);
        }
        ArrayAdapter<Integer> quantityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, quantities);
        quantityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spinner.setAdapter(quantityAdapter);
        holder.spinner.setSelection(Math.max(quantity, 1) - 1, false);
        holder.spinner.setOnItemSelectedListener(new QuantitySpinnerListener(this, entry.getValue(), holder, position));

        holder.deleteFood.setOnClickListener(new FoodDeleteClickListener(this, holder, position, entry));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
