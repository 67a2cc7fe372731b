/*
 * Checks that the numberOfCircles preference in a set-up MyPreferencesActivity carries a change
 * listener that accepts only strings made entirely of digits.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesActivityTest {

    @Test
    public void numberOfCirclesTakesDigitsOnly() {
        MyPreferencesActivity activity = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
        Preference circles = activity.getPreferenceScreen().findPreference("numberOfCircles");
        Preference.OnPreferenceChangeListener check = circles.getOnPreferenceChangeListener();
        // Calling the listener directly checks only its verdict, so nothing is stored; "12" must
        // pass, while the empty string and a digit followed by a letter must both be refused.
        assertTrue(check.onPreferenceChange(circles, "12"));
        assertFalse(check.onPreferenceChange(circles, ""));
        assertFalse(check.onPreferenceChange(circles, "1a"));
    }
}
