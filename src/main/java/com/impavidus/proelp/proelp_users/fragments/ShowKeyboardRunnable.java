/*
 * Focuses a view and asks the input method manager to show the soft keyboard for it, using the
 * host fragment's context.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final BaseFragment host;
    final View view;

    ShowKeyboardRunnable(BaseFragment baseFragment, View view) {
        this.host = baseFragment;
        this.view = view;
    }

    public void run() {
        // Focus is requested first, so the view is focused before the keyboard is requested.
        this.view.requestFocus();
        InputMethodManager im = (InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no manager is returned, the view is only focused.
        if (im != null) {
            im.showSoftInput(this.view, 0);
        }
    }
}
