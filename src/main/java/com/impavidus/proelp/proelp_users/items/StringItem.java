package main.java.com.impavidus.proelp.proelp_users.items;

public class StringItem extends TypedItem {
    private String text;

    /**
     * Type value 11: a message shown as a toast on the current screen.
     */
    public StringItem(String text) {
        this.text = text;
        setValue(11);
    }

    public String getText() {
        return text;
    }
}
