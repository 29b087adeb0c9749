package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the coupon field. Any edit clears the "invalid coupon" error shown on it.
 */
class CouponTextWatcher implements TextWatcher {
    final CheckoutFragment owner;
    CouponTextWatcher(CheckoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.couponCodeField.setError(null);
    }
}
