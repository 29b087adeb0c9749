package main.java.com.impavidus.proelp.proelp_users.interfaces;

import main.java.com.impavidus.proelp.proelp_users.model.health.MeasurementEntry;

/**
 * Host hooks for health entries. Each call passes the entry's position and its meal's label.
 */
public interface HealthCallbacks {
    public void onHealthAction(int position, int quantity, String mealLabel);

    public void onHealthItemAction(int position, MeasurementEntry entry, int quantity, String mealLabel);

    public void onHealthItemChosen(int position, MeasurementEntry entry, String mealLabel);
}
