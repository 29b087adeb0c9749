/*
 * Typed item holding two strings, first and second; its constructor fixes the type value at 15.
 */
package main.java.com.impavidus.proelp.proelp_users.items;

public class PairItem extends TypedItem {
    private String first;
    private String second;

    public PairItem(String first, String second) {
        this.first = first;
        this.second = second;
        setValue(15);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
