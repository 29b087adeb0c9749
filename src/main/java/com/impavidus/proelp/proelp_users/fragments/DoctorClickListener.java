/*
 * Handles a tap on CategoryFragment's doctor row by reporting position 0 and the localized doctor
 * string to ActivityCategory, with the same request 2 and subcategory_fragment tag that
 * onItemSelected uses.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.os.Bundle;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

class DoctorClickListener implements View.OnClickListener {
    final CategoryFragment owner;
    DoctorClickListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putInt("position", 0);
        args.putString("category_name", owner.context.getString(R.string.doctor));
        owner.activity.onDialogResult(args,2,"subcategory_fragment");
    }
}
