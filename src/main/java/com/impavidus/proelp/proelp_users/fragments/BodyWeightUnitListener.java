/*
 * Converts the BMI weight input of a KnowYourselfFragment between kilograms and pounds when the
 * weight-unit spinner changes. The text is rewritten as a whole number and also kept in the
 * fragment's shared weightValue. An empty field only gets the hint for the new unit.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class BodyWeightUnitListener implements AdapterView.OnItemSelectedListener {
    final KnowYourselfFragment fragment;

    BodyWeightUnitListener(KnowYourselfFragment knowYourselfFragment) {
        fragment = knowYourselfFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Any item other than the pounds constant is handled as kilograms.
        fragment.selectedWeightUnit = (String) adapterView.getItemAtPosition(i);
        if (KnowYourselfFragment.weightUnitLbs.equals(fragment.selectedWeightUnit)) {
            if (TextUtils.isEmpty(fragment.bmiWeightInput.getText().toString())) {
                fragment.bmiWeightInput.setHint("In Lbs");
                return;
            }
            // Kg to lb, rounded. For 70 kg, 70 × 2.204 = 154.28, which gives 154.
            fragment.weightValue = (float) Math.round(Float.parseFloat(fragment.bmiWeightInput.getText().toString()) * 2.204f);
            fragment.bmiWeightInput.setText(Integer.toString((int) fragment.weightValue));
            fragment.bmiWeightInput.setHint("In Lbs");
        } else if (TextUtils.isEmpty(fragment.bmiWeightInput.getText().toString())) {
            fragment.bmiWeightInput.setHint("In Kg");
        } else {
            // Lb to kg, rounded. For 154 lb, 154 × 0.453 = 69.76, which gives 70.
            fragment.weightValue = (float) Math.round(Float.parseFloat(fragment.bmiWeightInput.getText().toString()) * 0.453f);
            fragment.bmiWeightInput.setText(Integer.toString((int) fragment.weightValue));
            fragment.bmiWeightInput.setHint("In Kg");
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
