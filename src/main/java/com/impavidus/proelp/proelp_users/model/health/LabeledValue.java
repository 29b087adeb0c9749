/*
 * Pairs a string value with a label; only the value has a getter.
 */
package main.java.com.impavidus.proelp.proelp_users.model.health;

public class LabeledValue {
    private String value;

    private String label;

    public LabeledValue(String value, String label) {
        this.label = label;
        this.value = value;
    }

    public LabeledValue() {
        // The value starts empty rather than null, while the label stays null.
        this.value = "";
    }

    public String getValue() {
        return value;
    }
}
