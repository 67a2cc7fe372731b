/*
 * Drives LatestWallpaperActivity under Robolectric against the wallpaper API and checks its
 * wallpapers list field. It covers the first load, two more pages fetched by scrolling, a refresh
 * that starts again from the newest, a refresh whose request fails, and the retry dialog shown
 * while offline. Both tests change process-wide state, the connection flag and the API client, and
 * the @After method puts both back.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LatestWallpaperActivityTest {

    @After
    public void online() {
        Host.online(true);
        // apiFails swaps a static client inside WallpaperClient, so without this reset the failing
        // client would carry into later tests.
        Ui.apiFails(null);
    }

    @Test
    public void showsAllNewestFirstPagesOnWithAdSlotsAndRefreshes() {
        LatestWallpaperActivity screen = Robolectric.buildActivity(LatestWallpaperActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 11));
        // The first load holds ten wallpapers, newest first, plus an ad slot whose null id sits at
        // index 6.
        assertEquals(Arrays.asList(126, 125, 118, 122, 114, 110, null, 124, 105, 117, 121), Ui.ids(screen.wallpapers));
        RecyclerView list = screen.findViewById(R.id.listWallpaper);
        Ui.scrollToEnd(list);
        // The second page adds 12 entries, so the count goes from 11 to 23.
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 23));
        Ui.scrollToEnd(list);
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 30)); // the last 6, with a slot at 27
        assertEquals(0, screen.wallpapers.get(27).getRank());
        assertEquals(101, (int) screen.wallpapers.get(29).getWallpaperId());

        // A refresh replaces the list rather than appending to it, so the count drops from 30 back
        // to 11 and 126, the newest, leads again.
        screen.onRefresh();
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 11));
        assertEquals(126, (int) screen.wallpapers.get(0).getWallpaperId());

        // a failed refresh empties the list, which no longer pairs with the page it would go on from
        Ui.apiFails("wallpaper/all");
        screen.onRefresh();
        assertTrue(Host.waitFor(() -> screen.wallpapers.isEmpty()));
    }

    @Test
    public void offlineTheRetryDialogComesBackUntilThereIsAConnection() {
        Host.online(false);
        LatestWallpaperActivity screen = Robolectric.buildActivity(LatestWallpaperActivity.class).setup().get();
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.online(true);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 11));
    }
}
