/*
 * Single hook that reports a chosen position to its implementer.
 */
package main.java.com.impavidus.proelp.proelp_users.interfaces;

public interface IndexCallback {
    public void onIndexSelected(int position);
}
