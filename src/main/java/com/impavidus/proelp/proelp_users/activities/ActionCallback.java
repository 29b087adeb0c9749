package main.java.com.impavidus.proelp.proelp_users.activities;

/**
 * Outcome hooks held in BaseActivity's shared callback list.
 */
public interface ActionCallback {
    void onSuccess();

    void onFailure();

    void onWentBackground();
}
