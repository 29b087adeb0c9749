/*
 * Converts the body-fat height, neck, waist and hip inputs of a KnowYourselfFragment in place
 * whenever the length-unit spinner changes. Choosing the centimetre unit turns feet plus inches
 * into a whole-cm total in the inch field and hides the feet field. Any other unit splits
 * centimetres back into feet and inches and shows the feet field again. Each converted number is
 * also stored in the fragment's heightValue, inchValue, neckValue, waistValue or hipValue, which
 * the other unit listeners write too. An empty field is never converted and only gets the hint for
 * the new unit.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class BodyMeasureUnitListener implements AdapterView.OnItemSelectedListener {
    /**
     * The fragment whose input views and value fields this listener reads and overwrites.
     */
    final KnowYourselfFragment fragment;

    BodyMeasureUnitListener(KnowYourselfFragment knowYourselfFragment) {
        fragment = knowYourselfFragment;
    }

    /**
     * Conversion works on whatever text the fields hold when the unit changes. Any text that is
     * not numeric makes Float.parseFloat throw NumberFormatException.
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast needs the spinner's adapter to hold Strings. The unit is shared with the other
        // length listeners through this fragment field.
        fragment.selectedLengthUnit = (String) adapterView.getItemAtPosition(i);
        // The comparison is against the constant, so a null or any other item falls through to the
        // feet-and-inches branch below.
        if (KnowYourselfFragment.heightUnitCm.equals(fragment.selectedLengthUnit)) {
            // If both height parts are empty, nothing is converted, and the hidden feet field is
            // filled with "1".
            if (TextUtils.isEmpty(fragment.fatHeightInchInput.getText().toString()) && TextUtils.isEmpty(fragment.fatHeightFtInput.getText().toString())) {
                fragment.fatHeightFtInput.setVisibility(View.GONE);
                fragment.fatHeightInchInput.setHint("In Cm");
                fragment.fatHeightFtInput.setText("1");
            } else {
                // A part left empty counts as 0, so 6 ft alone gives 182 cm.
                if (TextUtils.isEmpty(fragment.fatHeightFtInput.getText().toString())) fragment.fatHeightFtInput.setText("0");
                if (TextUtils.isEmpty(fragment.fatHeightInchInput.getText().toString())) fragment.fatHeightInchInput.setText("0");
                fragment.fatHeightFtInput.setVisibility(View.GONE);
                // Feet are floored and inches rounded separately. For 5 ft 10 in, floor(152.4) =
                // 152 plus round(25.4) = 25 gives 177 cm.
                fragment.heightValue = (float) ((Math.floor((double) (Float.parseFloat(fragment.fatHeightFtInput.getText().toString()) * 30.48f)) + ((double) Math.round(Float.parseFloat(fragment.fatHeightInchInput.getText().toString()) * 2.54f))));
                // The cm total replaces the inch text. The feet text stays as it is, but its field
                // is hidden.
                fragment.fatHeightInchInput.setText(Integer.toString((int) fragment.heightValue));
                fragment.fatHeightInchInput.setHint("In Cm");
            }
            if (TextUtils.isEmpty(fragment.fatNeckInchInput.getText().toString())) {
                fragment.fatNeckInchInput.setHint("In Cm");
            } else {
                // Inches to whole centimetres. For 15 in, 15 × 2.54 = 38.1, which rounds to 38 cm.
                fragment.neckValue = (float) Math.round(Float.parseFloat(fragment.fatNeckInchInput.getText().toString()) * 2.54f);
                fragment.fatNeckInchInput.setText(Integer.toString((int) fragment.neckValue));
            }
            if (TextUtils.isEmpty(fragment.fatWaistInchInput.getText().toString())) {
                fragment.fatWaistInchInput.setHint("In Cm");
            } else {
                // For 32 in, 32 × 2.54 = 81.28, which rounds to 81 cm.
                fragment.waistValue = (float) Math.round(Float.parseFloat(fragment.fatWaistInchInput.getText().toString()) * 2.54f);
                fragment.fatWaistInchInput.setText(Integer.toString((int) fragment.waistValue));
            }
            if (TextUtils.isEmpty(fragment.fatHipInchInput.getText().toString())) {
                fragment.fatHipInchInput.setHint("In Cm");
                // Returning here keeps control out of the feet-and-inches branch, which the
                // centimetre branch has no else around.
                return;
            }
            fragment.hipValue = (float) Math.round(Float.parseFloat(fragment.fatHipInchInput.getText().toString()) * 2.54f);
            fragment.fatHipInchInput.setText(Integer.toString((int) fragment.hipValue));
            // Ends the centimetre branch so the reverse conversions below do not run on the new cm
            // values.
            return;
        }
        // Feet-and-inches mode with no centimetre text: there is nothing to split, so only views
        // and hints change.
        if (TextUtils.isEmpty(fragment.fatHeightInchInput.getText().toString())) {
            fragment.fatHeightFtInput.setVisibility(View.VISIBLE);
            fragment.fatHeightInchInput.setHint("Inch");
            fragment.fatHeightFtInput.setHint("Ft");
            // Clears the feet text, including the "1" that the centimetre branch writes when both
            // parts were empty.
            fragment.fatHeightFtInput.setText("");
        } else {
            fragment.fatHeightFtInput.setVisibility(View.VISIBLE);
            // Centimetres to whole inches, then feet and the inches left. For 177 cm: 69.7 rounds
            // to 70 in, 5 ft 10 in; 182 cm gives 72 in, 6 ft 0 in.
            int inches = Math.round(Float.parseFloat(fragment.fatHeightInchInput.getText().toString()) / 2.54f);
            // Here heightValue holds feet, not centimetres, until another conversion overwrites
            // it.
            fragment.heightValue = (float) (inches / 12);
            fragment.fatHeightFtInput.setText(Integer.toString((int) fragment.heightValue));
            fragment.inchValue = (float) (inches % 12);
            fragment.fatHeightInchInput.setText(Integer.toString((int) fragment.inchValue));
            fragment.fatHeightInchInput.setHint("Inch");
            fragment.fatHeightFtInput.setHint("Ft");
        }
        if (TextUtils.isEmpty(fragment.fatNeckInchInput.getText().toString())) {
            fragment.fatNeckInchInput.setHint("Inch");
        } else {
            // Centimetres to whole inches. For 38 cm, 38 × 0.393701 = 14.96, which rounds to 15
            // in.
            fragment.neckValue = (float) Math.round(Float.parseFloat(fragment.fatNeckInchInput.getText().toString()) * 0.393701f);
            fragment.fatNeckInchInput.setText(Integer.toString((int) fragment.neckValue));
        }
        if (TextUtils.isEmpty(fragment.fatWaistInchInput.getText().toString())) {
            fragment.fatWaistInchInput.setHint("Inch");
        } else {
            // For 81 cm, the result is 31.89, which rounds to 32 in.
            fragment.waistValue = (float) Math.round(Float.parseFloat(fragment.fatWaistInchInput.getText().toString()) * 0.393701f);
            fragment.fatWaistInchInput.setText(Integer.toString((int) fragment.waistValue));
        }
        if (TextUtils.isEmpty(fragment.fatHipInchInput.getText().toString())) {
            fragment.fatHipInchInput.setHint("Inch");
            return;
        }
        fragment.hipValue = (float) Math.round(Float.parseFloat(fragment.fatHipInchInput.getText().toString()) * 0.393701f);
        fragment.fatHipInchInput.setText(Integer.toString((int) fragment.hipValue));
    }

    /**
     * A cleared selection leaves every field and stored value as it was.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
