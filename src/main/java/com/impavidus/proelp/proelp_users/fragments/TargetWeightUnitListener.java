/*
 * Converts the calorie weight input of a KnowYourselfFragment between kilograms and pounds when
 * its unit spinner changes. The text is rewritten as a rounded whole number and stored in the
 * fragment's shared weightValue. An empty field keeps no text and only gets the hint for the new
 * unit.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class TargetWeightUnitListener implements AdapterView.OnItemSelectedListener {
    final KnowYourselfFragment fragment;

    TargetWeightUnitListener(KnowYourselfFragment knowYourselfFragment) {
        fragment = knowYourselfFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Shared with the other weight listeners on the same fragment.
        fragment.selectedWeightUnit = (String) adapterView.getItemAtPosition(i);
        if (KnowYourselfFragment.weightUnitLbs.equals(fragment.selectedWeightUnit)) {
            if (TextUtils.isEmpty(fragment.calorieWeightInput.getText().toString())) {
                fragment.calorieWeightInput.setHint("In Lbs");
                return;
            }
            // For 60 kg, 60 × 2.204 = 132.24, which rounds to 132 lb.
            fragment.weightValue = (float) Math.round(Float.parseFloat(fragment.calorieWeightInput.getText().toString()) * 2.204f);
            fragment.calorieWeightInput.setText(Integer.toString((int) fragment.weightValue));
            fragment.calorieWeightInput.setHint("In Lbs");
        } else if (TextUtils.isEmpty(fragment.calorieWeightInput.getText().toString())) {
            fragment.calorieWeightInput.setHint("In Kg");
        } else {
            // For 132 lb, 132 × 0.453 = 59.80, which rounds to 60 kg.
            fragment.weightValue = (float) Math.round(Float.parseFloat(fragment.calorieWeightInput.getText().toString()) * 0.453f);
            fragment.calorieWeightInput.setText(Integer.toString((int) fragment.weightValue));
            fragment.calorieWeightInput.setHint("In Kg");
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
