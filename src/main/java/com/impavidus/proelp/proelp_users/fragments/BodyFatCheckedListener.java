/*
 * Shows or hides the hip measurement row of a KnowYourselfFragment when the body-fat radio
 * selection changes. The hip row is hidden only while the man_fat button is checked.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.view.View;
import android.widget.RadioGroup;

import com.impavidus.proelp.proelp_users.R;

class BodyFatCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final KnowYourselfFragment fragment;

    BodyFatCheckedListener(KnowYourselfFragment knowYourselfFragment) {
        fragment = knowYourselfFragment;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (fragment.fatRadioGroup.getCheckedRadioButtonId() == R.id.man_fat) {
            fragment.hipLayout.setVisibility(View.GONE);
        } else {
            // Any other checked id, including -1 when no button is checked, shows the hip row.
            fragment.hipLayout.setVisibility(View.VISIBLE);
        }
    }
}
