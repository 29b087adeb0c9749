package main.java.com.impavidus.proelp.proelp_users.interfaces;

import main.java.com.impavidus.proelp.proelp_users.model.health.MeasurementEntry;

/**
 * Host hooks for health entries. Each call passes entryId alongside the entry or its simple id.
 */
public interface HealthCallbacks {
    public void onHealthAction(int action, int simpleId, String entryId);

    public void onHealthItemAction(int action, MeasurementEntry entry, int position, String entryId);

    public void onHealthItemChosen(int position, MeasurementEntry entry, String entryId);
}
