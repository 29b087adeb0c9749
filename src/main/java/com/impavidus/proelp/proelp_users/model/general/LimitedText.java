/*
 * Pairs a text with a numeric limit that defaults to 300. The limit is only stored here, and
 * nothing in this class shortens the text.
 */
package main.java.com.impavidus.proelp.proelp_users.model.general;

public class LimitedText {

    private String text;

    private int limit;

    public LimitedText(String text) {
        this.text = text;
        this.limit = 300;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
