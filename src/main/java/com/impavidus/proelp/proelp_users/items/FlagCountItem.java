/*
 * Typed item holding an enabled flag and a count; its constructor fixes the type value at 16.
 */
package main.java.com.impavidus.proelp.proelp_users.items;

public class FlagCountItem extends TypedItem {
    private int count;
    private boolean enabled;

    public FlagCountItem(boolean enabled, int count) {
        setValue(16);
        this.enabled = enabled;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
