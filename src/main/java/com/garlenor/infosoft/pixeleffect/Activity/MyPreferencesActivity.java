/*
 * Loads the preference screen from R.xml.prefs and attaches a validator to the "numberOfCircles"
 * entry, so a change is stored only when the new value is made of digits.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.garlenor.infosoft.pixeleffect.R;

public class MyPreferencesActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);

        Preference myPref = getPreferenceScreen().findPreference("numberOfCircles");
        myPref.setOnPreferenceChangeListener(numberValidator);
    }

    // accepts only non-empty digit strings
    public Preference.OnPreferenceChangeListener numberValidator = new Preference.OnPreferenceChangeListener(){
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Returning false rejects the change and keeps the stored value. For example, "12" is
            // accepted, while "", "-3" and "1.5" are refused because of the length check or the
            // digit pattern.
            return newValue != null && newValue.toString().length() > 0
                    && newValue.toString().matches("\\d*");
        }
    };
}
