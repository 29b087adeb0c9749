/*
 * Base for list items, carrying an int type value that subclasses set in their constructors, and 0
 * until set.
 */
package main.java.com.impavidus.proelp.proelp_users.items;

public class TypedItem {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
