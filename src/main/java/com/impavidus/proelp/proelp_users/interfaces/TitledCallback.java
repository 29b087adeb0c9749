package main.java.com.impavidus.proelp.proelp_users.interfaces;

/**
 * Reports a chosen position together with the title shown for that entry.
 */
public interface TitledCallback {
    public void onItemSelected(int position, String title);
}
