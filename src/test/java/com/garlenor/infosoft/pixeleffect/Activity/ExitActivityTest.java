/*
 * Checks ExitActivity's grid of apps loaded from a catalogue URL, its cancel and exit buttons, and
 * its offline and failure paths. Host.online switches the network state the tests run under, and
 * online() turns it back on after each test. Online, the grid fills with four rows whose names,
 * icon colours and market links are matched against APPS. Offline, no dialog appears and the grid
 * gets no adapter. A catalogue URL that cannot be reached ends with a "No Internet Connection"
 * toast and the dialog closed.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.core.ImageCache;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    // the catalogue stand-in's apps: name -> path suffix and icon colour
    private static final Map<String, String[]> APPS = Map.of(
            "Sample Notes", new String[]{"notes", "3949AB"}, "Sample Clock", new String[]{"clock", "00897B"},
            "Sample Camera", new String[]{"camera", "F4511E"}, "Sample Weather", new String[]{"weather", "039BE5"});

    @After
    public void online() {
        Host.online(true);
    }

    @Test
    public void gridShowsTheCatalogueAndATapOpensThatAppsLink() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView grid = exit.findViewById(R.id.gv_top_grossing);
        // The adapter and all four rows must be present before any row is read.
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 4));
        for (int i = 0; i < 4; i++) {
            View row = grid.getChildAt(i);
            String[] app = APPS.get(((TextView) row.findViewById(R.id.app_name)).getText().toString());
            NetworkImageView icon = row.findViewById(R.id.iv_app_icon);
            // parseInt yields only the RGB part, so the opaque alpha is ORed in, e.g. 3949AB
            // becomes 0xFF3949AB, to match getPixel's ARGB value.
            int colour = 0xFF000000 | Integer.parseInt(app[1], 16);
            // ImageLoader hands its results over in batches, 100 ms after the first
            assertTrue(Host.waitFor(() -> {
                Host.advance(100);
                return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1) == colour;
            }));
        }

        // the shared image cache keeps the application, not this screen
        assertTrue(ReflectionHelpers.getStaticField(ImageCache.class, "appContext") instanceof Application);

        View second = grid.getChildAt(1);
        // Row 1 is tapped, and the name it shows picks the expected id rather than a fixed one.
        grid.performItemClick(second, 1, 0);
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String name = ((TextView) second.findViewById(R.id.app_name)).getText().toString();
        assertEquals("market://details?id=com.example." + APPS.get(name)[0], view.getDataString());
    }

    @Test
    public void cancelReturnsToStartAndExitFinishes() {
        Host.online(false);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.iv_canel).performClick();
        // Cancel starts StartActivity and finishes the screen; exit, below, finishes it without
        // starting anything.
        assertEquals(StartActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        ExitActivity other = Robolectric.buildActivity(ExitActivity.class).setup().get();
        other.findViewById(R.id.iv_exit).performClick();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void offlineMakesNoRequest() {
        Host.online(false);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((GridView) exit.findViewById(R.id.gv_top_grossing)).getAdapter());
    }

    @Test
    public void failedRequestSaysNoInternetConnection() {
        // The catalogue URL is read from this system property, so pointing it at port 1 on
        // localhost makes the request fail; finally puts the old value back for later tests.
        String url = System.getProperty("apps.catalog.url");
        System.setProperty("apps.catalog.url", "http://localhost:1/nbapps/appslist.php");
        try {
            Robolectric.buildActivity(ExitActivity.class).setup();
            assertTrue(Host.waitFor(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast())));
            // A dialog was shown during the request, since getLatestDialog is not null, and it is
            // no longer showing once the request has failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("apps.catalog.url", url);
        }
    }
}
