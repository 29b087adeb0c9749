/*
 * Converts the height fields of QuestionDetailsFragment when the unit spinner changes, between a
 * single centimetre field and a feet-plus-inches pair. In centimetre mode the inch field holds the
 * whole value and the feet field is hidden. The converted figures are also written to the owner's
 * heightValue and inchValue, so the owner reads the current unit's numbers from there.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import main.java.com.impavidus.proelp.proelp_users.customViews.EditTextLight;
import main.java.com.impavidus.proelp.proelp_users.utils.CommonUtils;

class HeightUnitSpinnerListener implements AdapterView.OnItemSelectedListener{
    final QuestionDetailsFragment owner;
    final EditTextLight inchField;
    final EditTextLight feetField;
    HeightUnitSpinnerListener(QuestionDetailsFragment owner, EditTextLight inchField, EditTextLight feetField) {
        this.owner = owner;
        this.inchField = inchField;
        this.feetField = feetField;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The unit is stored on the owner before converting, so the owner always knows which unit
        // the fields now hold.
        owner.selectedHeightUnit = (String)adapterView.getItemAtPosition(i);

        if(QuestionDetailsFragment.cmLabel.equals(owner.selectedHeightUnit)) {
            if(!TextUtils.isEmpty(this.inchField.getText().toString()) || !TextUtils.isEmpty(this.feetField.getText().toString())) {
                // A part left empty counts as 0, so 6 ft alone gives 182 cm.
                if(TextUtils.isEmpty(this.feetField.getText().toString())) this.feetField.setText("0");
                if(TextUtils.isEmpty(this.inchField.getText().toString())) this.inchField.setText("0");
                this.feetField.setVisibility(View.GONE);
                // Feet are floored and inches rounded separately, then added, for example 5 ft 10
                // in gives floor(152.4) + round(25.4) = 152 + 25 = 177 cm.
                owner.heightValue = (float)(Math.floor(Float.parseFloat(this.feetField.getText().toString()) * 30.48F) + Math.round(Float.parseFloat(this.inchField.getText().toString()) * 2.54F));
                this.inchField.setText(Integer.toString((int)owner.heightValue));
                this.inchField.setWidth(CommonUtils.dpToPx(owner.context, 130));
                this.inchField.setHint("In Cm");
            } else {
                // If both fields are empty, nothing is converted; the feet field is hidden and set
                // to "1".
                this.feetField.setVisibility(View.GONE);
                this.inchField.setWidth(CommonUtils.dpToPx(owner.context, 130));
                this.inchField.setHint("In Cm");
                // The hidden feet field keeps "1" while the unit is centimetres; switching back
                // with an empty inch field clears it again.
                this.feetField.setText("1");
            }
        } else if(TextUtils.isEmpty(this.inchField.getText().toString())) {
            // With no centimetre value to convert, both fields are shown empty for feet and inch
            // entry.
            this.feetField.setVisibility(View.VISIBLE);
            this.inchField.setHint("Inch");
            this.inchField.setWidth(CommonUtils.dpToPx(owner.context, 65));
            this.feetField.setHint("Ft");
            this.feetField.setText("");
        } else {
            this.feetField.setVisibility(View.VISIBLE);
            // Centimetres to whole inches, then whole feet and the inches left. For example, 177 /
            // 2.54 = 69.7, rounded to 70 in, so 5 ft 10 in; 182 cm gives 72 in, so 6 ft 0 in.
            int inches = Math.round(Float.parseFloat(this.inchField.getText().toString()) / 2.54F);
            // In this branch heightValue holds whole feet, not centimetres, and inchValue holds
            // the remaining inches.
            owner.heightValue = (float)(inches / 12);
            this.feetField.setText(Integer.toString((int)owner.heightValue));
            owner.inchValue = inches % 12;
            this.inchField.setText(Integer.toString((int)owner.inchValue));
            this.inchField.setWidth(CommonUtils.dpToPx(owner.context, 65));
            this.inchField.setHint("Inch");
            this.feetField.setHint("Ft");
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
