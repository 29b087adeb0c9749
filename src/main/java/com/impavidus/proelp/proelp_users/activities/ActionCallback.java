package main.java.com.impavidus.proelp.proelp_users.activities;

/**
 * Outcome hooks held in BaseActivity2's shared callback list.
 */
public interface ActionCallback {
    void onSuccess();

    void onFailure();
}
