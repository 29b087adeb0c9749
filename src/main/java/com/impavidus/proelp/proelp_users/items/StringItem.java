package main.java.com.impavidus.proelp.proelp_users.items;

public class StringItem extends TypedItem {
    private String text;

    /**
     * No type value is set, so it stays at the default of 0.
     */
    public StringItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
