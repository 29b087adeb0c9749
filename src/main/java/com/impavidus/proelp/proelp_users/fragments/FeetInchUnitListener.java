/*
 * Converts the BMR height between centimetres and feet plus inches when the length-unit spinner
 * changes, rewriting the fragment's bmrHeight inputs in place. In centimetre mode the inch field
 * holds the whole-cm total and the feet field is hidden. In feet mode both fields are shown,
 * filled from the rounded inch count. The numbers also land in the fragment's shared heightValue
 * and inchValue. After the reverse conversion, heightValue holds feet, not centimetres.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class FeetInchUnitListener implements AdapterView.OnItemSelectedListener {
    final KnowYourselfFragment fragment;

    FeetInchUnitListener(KnowYourselfFragment knowYourselfFragment) {
        fragment = knowYourselfFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Stored on the fragment and shared with the other length-unit listeners.
        fragment.selectedLengthUnit = (String) adapterView.getItemAtPosition(i);
        if (KnowYourselfFragment.heightUnitCm.equals(fragment.selectedLengthUnit)) {
            // If both parts are empty, nothing is converted. The feet field is hidden and filled
            // with "1".
            if (TextUtils.isEmpty(fragment.bmrHeightInchInput.getText().toString()) && TextUtils.isEmpty(fragment.bmrHeightFtInput.getText().toString())) {
                fragment.bmrHeightFtInput.setVisibility(View.GONE);
                fragment.bmrHeightInchInput.setHint("In Cm");
                fragment.bmrHeightFtInput.setText("1");
                // Returns early, so the placeholder "1" is never converted.
                return;
            }
            // A part left empty counts as 0, so 6 ft alone gives 182 cm.
            if (TextUtils.isEmpty(fragment.bmrHeightFtInput.getText().toString())) fragment.bmrHeightFtInput.setText("0");
            if (TextUtils.isEmpty(fragment.bmrHeightInchInput.getText().toString())) fragment.bmrHeightInchInput.setText("0");
            fragment.bmrHeightFtInput.setVisibility(View.GONE);
            // Here both parts are floored, while the BMI and body-fat listeners round the inches.
            // For 5 ft 10 in, floor(152.4) = 152 plus floor(25.4) = 25 gives 177 cm.
            fragment.heightValue = (float) ((Math.floor((double) (Float.parseFloat(fragment.bmrHeightFtInput.getText().toString()) * 30.48f)) + Math.floor((double) (Float.parseFloat(fragment.bmrHeightInchInput.getText().toString()) * 2.54f))));
            // The cm total replaces the inch text. The feet field keeps its text while hidden.
            fragment.bmrHeightInchInput.setText(Integer.toString((int) fragment.heightValue));
            fragment.bmrHeightInchInput.setHint("In Cm");
        } else if (TextUtils.isEmpty(fragment.bmrHeightInchInput.getText().toString())) {
            fragment.bmrHeightFtInput.setVisibility(View.VISIBLE);
            fragment.bmrHeightInchInput.setHint("Inch");
            fragment.bmrHeightFtInput.setHint("Ft");
            // Empties the feet field, dropping the "1" the centimetre branch leaves when both
            // parts were empty.
            fragment.bmrHeightFtInput.setText("");
        } else {
            fragment.bmrHeightFtInput.setVisibility(View.VISIBLE);
            // Centimetres to whole inches, then feet and the inches left. For 179 cm: 70.5 rounds
            // to 70 in, 5 ft 10 in; 182 cm gives 72 in, 6 ft 0 in.
            int inches = Math.round(Float.parseFloat(fragment.bmrHeightInchInput.getText().toString()) / 2.54f);
            // Integer division drops the leftover inches, and the modulo below keeps them. For 72
            // in, this gives 6 ft and 0 in.
            fragment.heightValue = (float) (inches / 12);
            fragment.bmrHeightFtInput.setText(Integer.toString((int) fragment.heightValue));
            fragment.inchValue = (float) (inches % 12);
            fragment.bmrHeightInchInput.setText(Integer.toString((int) fragment.inchValue));
            fragment.bmrHeightInchInput.setHint("Inch");
            fragment.bmrHeightFtInput.setHint("Ft");
        }
    }

    /**
     * A cleared selection leaves both fields unchanged.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
