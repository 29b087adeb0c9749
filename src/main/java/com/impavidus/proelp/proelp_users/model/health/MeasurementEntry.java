/*
 * One labeled measurement with a whole-number value and a unit string; only the unit can change
 * after construction.
 */
package main.java.com.impavidus.proelp.proelp_users.model.health;

public class MeasurementEntry {
    private String label;

    private int value;

    private String unit;

    /**
     * Arguments come in the order label, unit, value, which differs from the field order.
     */
    public MeasurementEntry(String label, String unit, int value) {
        this.label = label;
        this.value = value;
        this.unit = unit;
    }

    public MeasurementEntry() {
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
