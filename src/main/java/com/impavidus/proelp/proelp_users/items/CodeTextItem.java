/*
 * Typed list item pairing an int code with text; its constructor fixes the type value at 14.
 */
package main.java.com.impavidus.proelp.proelp_users.items;

public class CodeTextItem extends TypedItem {
    private int code;
    private String text;

    public CodeTextItem(int code, String text) {
        this.code = code;
        this.text = text;
        setValue(14);
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
