/*
 * Opens WallpaperCategoryActivity for category 21, "Nature", and checks its title and its five
 * wallpapers, newest first. It also checks that scrolling to an empty second page adds nothing,
 * that a refresh reloads the list, and that offline the retry dialog comes back until there is a
 * connection.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.wallpaper.model.Category;

@RunWith(RobolectricTestRunner.class)
public class WallpaperCategoryActivityTest {

    @After
    public void online() {
        Host.online(true);
    }

    /**
     * The category reaches the screen as a Category extra named "category", built here from the
     * same id, title and image fields the API returns.
     */
    private static WallpaperCategoryActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperCategoryActivity.class)
                .putExtra("category", Category.fromJson(new JSONObject("{\"id\":21,\"title\":\"Nature\",\"image\":\"\"}")));
        return Robolectric.buildActivity(WallpaperCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCategoryNewestFirstPagesOnAndRefreshes() throws Exception {
        WallpaperCategoryActivity screen = open();
        assertEquals("Nature", ((Toolbar) screen.findViewById(R.id.viewToolBarLayout)).getTitle());
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 5));
        assertEquals(Arrays.asList(105, 104, 103, 102, 101), Ui.ids(screen.wallpapers));
        Ui.scrollToEnd(screen.findViewById(R.id.listWallpaper)); // page 1 is empty: nothing repeats
        // Page 1 has finished loading once the refresh indicator stops, and only then does a count
        // of 5 prove that the empty page added nothing.
        assertTrue(Host.waitFor(() -> !screen.refreshLayout.isRefreshing()));
        assertEquals(5, screen.wallpapers.size());
        // Emptying the list first stops the wait below from passing on the old five entries, so it
        // can only succeed if the refresh fetches them again.
        screen.wallpapers.clear();
        screen.onRefresh();
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 5));
    }

    @Test
    public void offlineTheRetryDialogComesBackUntilThereIsAConnection() throws Exception {
        Host.online(false);
        WallpaperCategoryActivity screen = open();
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.online(true);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 5));
    }
}
