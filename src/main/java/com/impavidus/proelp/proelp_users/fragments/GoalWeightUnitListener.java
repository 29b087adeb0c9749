/*
 * Converts the BMR weight input of a KnowYourselfFragment between kilograms and pounds when its
 * weight-unit spinner changes. The text is rewritten as a whole number and stored in the
 * fragment's shared weightValue. An empty field is left empty and only gets the new unit's hint.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class GoalWeightUnitListener implements AdapterView.OnItemSelectedListener {
    final KnowYourselfFragment fragment;

    GoalWeightUnitListener(KnowYourselfFragment knowYourselfFragment) {
        fragment = knowYourselfFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Shared with the other weight listeners, so the last spinner changed decides this value.
        fragment.selectedWeightUnit = (String) adapterView.getItemAtPosition(i);
        if (KnowYourselfFragment.weightUnitLbs.equals(fragment.selectedWeightUnit)) {
            if (TextUtils.isEmpty(fragment.bmrWeightInput.getText().toString())) {
                fragment.bmrWeightInput.setHint("In Lbs");
                return;
            }
            // For 80 kg, 80 × 2.204 = 176.32, which rounds to 176 lb.
            fragment.weightValue = (float) Math.round(Float.parseFloat(fragment.bmrWeightInput.getText().toString()) * 2.204f);
            fragment.bmrWeightInput.setText(Integer.toString((int) fragment.weightValue));
            fragment.bmrWeightInput.setHint("In Lbs");
        } else if (TextUtils.isEmpty(fragment.bmrWeightInput.getText().toString())) {
            fragment.bmrWeightInput.setHint("In Kg");
        } else {
            // For 176 lb, 176 × 0.453 = 79.73, which rounds to 80 kg.
            fragment.weightValue = (float) Math.round(Float.parseFloat(fragment.bmrWeightInput.getText().toString()) * 0.453f);
            fragment.bmrWeightInput.setText(Integer.toString((int) fragment.weightValue));
            fragment.bmrWeightInput.setHint("In Kg");
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
