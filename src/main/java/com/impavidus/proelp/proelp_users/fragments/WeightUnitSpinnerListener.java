/*
 * Converts the weight field in place when the unit spinner changes, rounding to whole numbers and
 * storing the result in the owner's weightValue. An empty field only changes the hint, and the
 * selected unit is always stored on the owner first.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;

class WeightUnitSpinnerListener implements AdapterView.OnItemSelectedListener{
    final QuestionDetailsFragment owner;
    final EditTextLight weightField;
    WeightUnitSpinnerListener(QuestionDetailsFragment owner, EditTextLight weightField) {
        this.owner = owner;
        this.weightField = weightField;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        owner.selectedWeightUnit = (String)adapterView.getItemAtPosition(i);

        if(QuestionDetailsFragment.lbsLabel.equals(owner.selectedWeightUnit)) {
            if(TextUtils.isEmpty(this.weightField.getText().toString())) {
                this.weightField.setHint("In Lbs");
            } else {
                // Kilograms to pounds at 2.204, for example 70 kg × 2.204 = 154.28, rounded to 154
                // lbs.
                owner.weightValue = Math.round(Float.parseFloat(this.weightField.getText().toString()) * 2.204F);
                this.weightField.setText(Integer.toString((int)owner.weightValue));
                this.weightField.setHint("In Lbs");
            }
        } else if(TextUtils.isEmpty(this.weightField.getText().toString())) {
            this.weightField.setHint("In Kg");
        } else {
            // Pounds to kilograms at 0.453, for example 154 lbs × 0.453 = 69.76, rounded to 70 kg,
            // so a round trip can drift by a unit.
            owner.weightValue = Math.round(Float.parseFloat(this.weightField.getText().toString()) * 0.453F);
            this.weightField.setText(Integer.toString((int)owner.weightValue));
            this.weightField.setHint("In Kg");
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
