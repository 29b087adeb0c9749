/*
 * Converts the BMI height between centimetres and feet plus inches when the length-unit spinner
 * changes, rewriting the fragment's bmiHeight inputs in place. In centimetre mode the inch field
 * holds the whole-cm total and the feet field is hidden. In feet mode both fields are shown,
 * filled from the rounded inch count. The numbers also go to the fragment's shared heightValue and
 * inchValue. In feet mode, heightValue holds feet.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class HeightFeetInchListener implements AdapterView.OnItemSelectedListener {
    final KnowYourselfFragment fragment;

    HeightFeetInchListener(KnowYourselfFragment knowYourselfFragment) {
        fragment = knowYourselfFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Written to the fragment and shared with the other length-unit listeners.
        fragment.selectedLengthUnit = (String) adapterView.getItemAtPosition(i);
        if (KnowYourselfFragment.heightUnitCm.equals(fragment.selectedLengthUnit)) {
            // If both parts are empty, nothing is converted. The feet field is hidden and filled
            // with "1".
            if (TextUtils.isEmpty(fragment.bmiHeightInchInput.getText().toString()) && TextUtils.isEmpty(fragment.bmiHeightFtInput.getText().toString())) {
                fragment.bmiHeightFtInput.setVisibility(View.GONE);
                fragment.bmiHeightInchInput.setHint("In Cm");
                fragment.bmiHeightFtInput.setText("1");
                // Returns before any parsing, since the fields hold no height to convert.
                return;
            }
            // A part left empty counts as 0, so 6 ft alone gives 182 cm.
            if (TextUtils.isEmpty(fragment.bmiHeightFtInput.getText().toString())) fragment.bmiHeightFtInput.setText("0");
            if (TextUtils.isEmpty(fragment.bmiHeightInchInput.getText().toString())) fragment.bmiHeightInchInput.setText("0");
            fragment.bmiHeightFtInput.setVisibility(View.GONE);
            // Feet are floored and inches rounded. For 5 ft 11 in, floor(152.4) = 152 plus
            // round(27.94) = 28 gives 180 cm.
            fragment.heightValue = (float) ((Math.floor((double) (Float.parseFloat(fragment.bmiHeightFtInput.getText().toString()) * 30.48f)) + ((double) Math.round(Float.parseFloat(fragment.bmiHeightInchInput.getText().toString()) * 2.54f))));
            // The cm total replaces the inch text while the feet field stays hidden with its old
            // text.
            fragment.bmiHeightInchInput.setText(Integer.toString((int) fragment.heightValue));
            fragment.bmiHeightInchInput.setHint("In Cm");
        } else if (TextUtils.isEmpty(fragment.bmiHeightInchInput.getText().toString())) {
            fragment.bmiHeightFtInput.setVisibility(View.VISIBLE);
            fragment.bmiHeightInchInput.setHint("Inch");
            fragment.bmiHeightFtInput.setHint("Ft");
            // Clears the feet text, including the "1" the centimetre branch sets when both parts
            // were empty.
            fragment.bmiHeightFtInput.setText("");
        } else {
            fragment.bmiHeightFtInput.setVisibility(View.VISIBLE);
            // Centimetres to whole inches, then feet and the inches left. For 177 cm: 69.7 rounds
            // to 70 in, 5 ft 10 in; 182 cm gives 72 in, 6 ft 0 in.
            int inches = Math.round(Float.parseFloat(fragment.bmiHeightInchInput.getText().toString()) / 2.54f);
            // Integer division gives whole feet, and the modulo below keeps the remaining inches.
            // Here heightValue holds feet.
            fragment.heightValue = (float) (inches / 12);
            fragment.bmiHeightFtInput.setText(Integer.toString((int) fragment.heightValue));
            fragment.inchValue = (float) (inches % 12);
            fragment.bmiHeightInchInput.setText(Integer.toString((int) fragment.inchValue));
            fragment.bmiHeightInchInput.setHint("Inch");
            fragment.bmiHeightFtInput.setHint("Ft");
        }
    }

    /**
     * A cleared selection leaves both fields unchanged.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
