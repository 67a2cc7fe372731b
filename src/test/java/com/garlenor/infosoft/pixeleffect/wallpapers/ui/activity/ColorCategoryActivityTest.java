/*
 * Robolectric tests for the colour category screen, opened by an intent carrying a colour name and
 * code. They wait on its background load through Host.waitFor, then check the newest-first order,
 * that scrolling past an empty page adds nothing, that onRefresh refills a cleared list, and that
 * offline the retry dialog returns until a connection exists.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.widget.Toolbar;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ColorCategoryActivityTest {

    /**
     * Restores connectivity after each test, because the offline test turns it off and later tests
     * expect to load.
     */
    @After
    public void online() {
        Host.online(true);
    }

    /**
     * setup runs create, start and resume, so loading has begun by the time the activity is
     * returned.
     */
    private static ColorCategoryActivity open(String name, int code) {
        return Robolectric.buildActivity(ColorCategoryActivity.class,
                ColorCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), name, code)).setup().get();
    }

    @Test
    public void showsTheColourNewestFirstPagesOnAndRefreshes() {
        ColorCategoryActivity screen = open("Red", 1);
        assertEquals("Red", ((Toolbar) screen.findViewById(R.id.viewToolBarLayout)).getTitle());
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 3));
        assertEquals(Arrays.asList(125, 113, 101), Ui.ids(screen.wallpapers));
        Ui.scrollToEnd(screen.findViewById(R.id.listWallpaper)); // page 1 is empty: nothing repeats
        assertTrue(Host.waitFor(() -> !screen.refreshLayout.isRefreshing()));
        assertEquals(3, screen.wallpapers.size());
        // Clearing the list first shows that onRefresh reloads it to 3, rather than leaving the
        // old items in place.
        screen.wallpapers.clear();
        screen.onRefresh();
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 3));
    }

    @Test
    public void offlineTheRetryDialogComesBackUntilThereIsAConnection() {
        Host.online(false);
        ColorCategoryActivity screen = open("Blue", 12);
        // Answering positive while still offline leaves a new retry dialog showing.
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.online(true);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // Blue, code 12, loads 126, 112 and 115 in that order once the connection is back.
        assertTrue(Host.waitFor(() -> Ui.ids(screen.wallpapers).equals(Arrays.asList(126, 112, 115))));
    }
}
