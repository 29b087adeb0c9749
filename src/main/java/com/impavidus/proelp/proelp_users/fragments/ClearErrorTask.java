/*
 * Runnable that removes the error shown on CheckoutFragment's couponCodeField by setting that
 * error to null.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

class ClearErrorTask implements Runnable {
    final CheckoutFragment owner;
    ClearErrorTask(CheckoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.couponCodeField.setError(null);
    }
}
