package main.java.com.impavidus.proelp.proelp_users.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * Converts the distance field between km and miles. The result is rounded to two decimals, so
 * switching back and forth keeps the distance (1 km shows as 0.62 miles and again as 1.0 km).
 */
class DistanceUnitListener implements AdapterView.OnItemSelectedListener {
    final KnowYourselfFragment fragment;

    DistanceUnitListener(KnowYourselfFragment knowYourselfFragment) {
        fragment = knowYourselfFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.selectedLengthUnit = (String) adapterView.getItemAtPosition(i);
        if (KnowYourselfFragment.distanceUnitMile.equals(fragment.selectedLengthUnit)) {
            if (TextUtils.isEmpty(fragment.distanceInput.getText().toString())) {
                fragment.distanceInput.setHint("In Mile");
                return;
            }
            // Km to miles. For 10 km: 6.21371 rounds to 6.21. The result is kept in heightValue.
            fragment.heightValue = Math.round(Float.parseFloat(fragment.distanceInput.getText().toString()) * 0.621371f * 100) / 100f;
            fragment.distanceInput.setText(Float.toString(fragment.heightValue));
            fragment.distanceInput.setHint("In Mile");
        } else if (TextUtils.isEmpty(fragment.distanceInput.getText().toString())) {
            fragment.distanceInput.setHint("In Km");
        } else {
            // Miles to km. For 10 mi: 16.0934 rounds to 16.09.
            fragment.heightValue = Math.round(Float.parseFloat(fragment.distanceInput.getText().toString()) * 1.60934f * 100) / 100f;
            fragment.distanceInput.setText(Float.toString(fragment.heightValue));
            fragment.distanceInput.setHint("In Km");
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
