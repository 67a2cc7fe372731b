/*
 * Robolectric tests for the home screen: drawer items, back handling, the cards that open the
 * editor, videos and catalogue, the latest and premium rows loaded from the network, the
 * downloaded row read from storage, and the colour swatches. Each test starts with a fresh file
 * provider and storage permission and ends by restoring connectivity. Rows load in the background,
 * so assertions on them wait through Host.waitFor.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.Activity.AboutActivity;
import com.garlenor.infosoft.pixeleffect.Activity.MainActivity;
import com.garlenor.infosoft.pixeleffect.Activity.SetWallVideoActivity;
import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

import app.model.ViewSettings;
import app.wallpaper.model.Category;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void storage() throws Exception {
        Ui.freshFileProvider();
        Ui.grantStorage();
    }

    @After
    public void online() {
        Host.online(true);
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void drawerItemsStartWhatTheyNameAndBackClosesTheOpenDrawerFirst() {
        HomeActivity home = home();
        Menu menu = ((NavigationView) home.findViewById(R.id.viewNavigationLayout)).getMenu();
        // performIdentifierAction runs the navigation listener for that menu item as a tap would.
        menu.performIdentifierAction(R.id.nav_favorite, 0);
        Ui.started(home, FavoriteActivity.class);
        menu.performIdentifierAction(R.id.nav_download, 0);
        Ui.started(home, DownloadedActivity.class);
        menu.performIdentifierAction(R.id.nav_information, 0);
        Ui.started(home, AboutActivity.class);
        menu.performIdentifierAction(R.id.nav_feedback, 0);
        Ui.started(home, FeedBackActivity.class);
        menu.performIdentifierAction(R.id.nav_share_app, 0);
        // The share item goes out through Ui.chosen's intent, a send action whose text carries the
        // store listing.
        Intent share = Ui.chosen(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        menu.performIdentifierAction(R.id.nav_rate, 0);
        // Rate opens the market details URI built from the app's own package name.
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), Ui.next(home).getData());
        menu.performIdentifierAction(R.id.nav_more_apps, 0);
        assertTrue(Ui.next(home).getDataString().startsWith("https://play.google.com/store/apps/developer"));
        menu.performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals(Intent.ACTION_VIEW, Ui.next(home).getAction());

        DrawerLayout drawer = home.findViewById(R.id.viewDrawerLayout);
        // The drawer is opened without animation so the state starts open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press closes the open drawer instead of finishing; the close slides, so
        // the clock is moved 20 ms fifty times, one second in all, with computeScroll each step to
        // let the slide finish.
        home.onBackPressed();
        for (int frame = 0; frame < 50; frame++) { // the closing slide, frame by frame
            Host.advance(20);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        // With the drawer closed, the next back press finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void cardsOpenTheEditorWithItsThemeTheVideosAndTheWallpapers() {
        HomeActivity home = home();
        home.findViewById(R.id.cv_borderlight).performClick();
        Intent editor = Ui.started(home, MainActivity.class);
        // The border-light card passes a ViewSettings theme under "theme" inside the "bundle"
        // extra; here its label is "line" with 7 values.
        ViewSettings theme = (ViewSettings) editor.getBundleExtra("bundle").getSerializable("theme");
        assertEquals("line", theme.getLabel());
        assertEquals(7, theme.getValues().length);
        home.findViewById(R.id.cv_live_wallpapers).performClick();
        Ui.started(home, SetWallVideoActivity.class);
        home.findViewById(R.id.cv_wallpapers).performClick();
        Ui.started(home, ImageWallpaperActivity.class);
    }

    @Test
    public void latestAndPremiumRowsFillAndTheirMoreLinksOpenTheLists() {
        HomeActivity home = home();
        // Both rows load separately, so the wait covers 10 latest and 4 premium together.
        assertTrue(Host.waitFor(() -> home.latestWallpapers.size() == 10 && home.premiumWallpapers.size() == 4));
        // page 1 of all wallpapers, newest first
        assertEquals(Arrays.asList(104, 113, 109, 116, 108, 123, 112, 103, 107, 120), Ui.ids(home.latestWallpapers));
        assertEquals(Arrays.asList(126, 125, 124, 123), Ui.ids(home.premiumWallpapers));
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.viewPremiumWallpaperListView)).getAdapter().getItemCount());

        home.findViewById(R.id.viewLatestMoreText).performClick();
        Ui.started(home, LatestWallpaperActivity.class);
        home.findViewById(R.id.viewPremiumMoreText).performClick();
        // The premium "more" link opens the category screen with category 27, titled "Premium".
        Category premium = (Category) Ui.started(home, WallpaperCategoryActivity.class).getSerializableExtra("category");
        assertEquals(27, (int) premium.getCategoryId());
        assertEquals("Premium", premium.getTitle());
    }

    @Test
    public void offlineTheRetryWaitsForAConnectionThenReloadsBothRows() {
        Host.online(false);
        HomeActivity home = home();
        // The retry dialog that Ui.retryUntilOnline answers is no longer showing once a connection
        // exists, and both rows then load.
        assertFalse(Ui.retryUntilOnline().isShowing());
        assertTrue(Host.waitFor(() -> home.latestWallpapers.size() == 10 && home.premiumWallpapers.size() == 4));
    }

    @Test
    public void downloadedRowOpensSharesAndDeletesThenHidesWhenEmpty() throws Exception {
        File png = Ui.png("101.png");
        // A text file beside the PNG is not counted, so the row holds 1 item.
        new File(png.getParentFile(), "notes.txt").createNewFile();
        HomeActivity home = home();
        View card = home.findViewById(R.id.viewDownloadLayout);
        assertEquals(View.VISIBLE, card.getVisibility());
        RecyclerView row = home.findViewById(R.id.viewDownloadWallpaperListView);
        assertEquals(1, row.getAdapter().getItemCount());
        View item = row.findViewHolderForAdapterPosition(0).itemView;

        // Deleting the only file empties the row and hides the whole download card.
        Ui.opensSharesAndDeletes(home, item, png);
        assertEquals(0, row.getAdapter().getItemCount());
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void downloadedRowHidesOnReturnWhenTheFilesAreGone() throws Exception {
        File png = Ui.png("102.png");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        View card = controller.get().findViewById(R.id.viewDownloadLayout);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The file is removed while the screen is up; the pause-to-resume cycle below makes the
        // screen scan again and hide the card.
        assertTrue(png.delete());
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void colourSwatchesOpenTheirColourWithNameAndCode() {
        HomeActivity home = home();
        int[] swatches = {R.id.viewRedColor, R.id.viewYellowColor, R.id.viewGreenColor, R.id.viewBlackColor,
                R.id.viewWhiteColor, R.id.viewPinkColor, R.id.viewCrayonColor, R.id.viewOrangeColor,
                R.id.viewGreyColor, R.id.viewPurpleColor, R.id.viewBlueColor, R.id.viewBrownColor};
        String[] names = {"Red", "Yellow", "Green", "Black", "White", "Pink", "Cyan", "Orange", "Grey", "Purple", "Blue", "Brown"};
        // Swatches, names and codes pair by index; the codes jump from 5 to 7.
        int[] codes = {1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13};
        for (int i = 0; i < swatches.length; i++) {
            home.findViewById(swatches[i]).performClick();
            Intent colour = Ui.started(home, ColorCategoryActivity.class);
            assertEquals(names[i], colour.getStringExtra("color"));
            assertEquals(codes[i], colour.getIntExtra("code", -1));
        }
    }
}
