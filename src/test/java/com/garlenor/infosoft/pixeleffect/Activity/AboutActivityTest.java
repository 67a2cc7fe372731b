/*
 * Follows the drawer's information item from HomeActivity to AboutActivity. The About screen must
 * show the app name string, and "Version " followed by the versionName the package manager reports
 * for the app's own package. The intent HomeActivity started is read from its shadow and reused to
 * build AboutActivity, so whatever it carries reaches the screen.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garlenor.infosoft.pixeleffect.R;
import com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity.HomeActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void drawerInformationOpensAboutWithNameAndVersion() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.viewNavigationLayout)).getMenu().performIdentifierAction(R.id.nav_information, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.txtAppName)).getText().toString());
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The expected text is built from the same package info the screen reads, so the check
        // holds for any version.
        assertEquals("Version " + version, ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
    }
}
