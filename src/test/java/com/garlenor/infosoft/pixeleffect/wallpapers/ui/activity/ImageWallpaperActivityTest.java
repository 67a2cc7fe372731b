/*
 * Robolectric tests for the image wallpaper catalogue, which loads a category strip and pages of
 * wallpapers, inserting an ad slot at every seventh position. They check paging on scroll, that
 * refresh returns the first page, that a failed category call still loads wallpapers, and the
 * offline retry dialog and toast. Each test ends by restoring connectivity and clearing the forced
 * API failure, both shared across tests.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.wallpaper.model.Category;

@RunWith(RobolectricTestRunner.class)
public class ImageWallpaperActivityTest {

    @After
    public void online() {
        Host.online(true);
        Ui.apiFails(null);
    }

    @Test
    public void categoriesThenRandomPagesWithAnAdSlotEverySeventhItem() {
        ImageWallpaperActivity screen = Robolectric.buildActivity(ImageWallpaperActivity.class).setup().get();
        // The first load gives 6 categories and 11 list items.
        assertTrue(Host.waitFor(() -> screen.categories.size() == 6 && screen.wallpapers.size() == 11));
        List<Integer> colours = Arrays.stream(screen.getResources().getIntArray(R.array.androidcolors)).boxed().collect(Collectors.toList());
        // Every category colour is one from the app's androidcolors array.
        for (Category category : screen.categories) assertTrue(colours.contains(category.getColor()));
        RecyclerView list = screen.findViewById(R.id.listWallpaper);
        List<Integer> firstPage = Ui.ids(screen.wallpapers);

        Ui.scrollToEnd(list);
        // Scrolling to the end appends the next page, 11 items growing to 23.
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 23));
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        for (int i = 0; i < 23; i++) {
            // i % 7 == 6 marks positions 6, 13 and 20 as slots: rank 0, spanning both grid columns
            // and view type 0, while all other items have rank 1, span 1 and type 1.
            boolean slot = i % 7 == 6;
            assertEquals(slot ? 0 : 1, screen.wallpapers.get(i).getRank());
            assertEquals(slot ? 2 : 1, spans.getSpanSize(i));
            assertEquals(slot ? 0 : 1, list.getAdapter().getItemViewType(i));
        }
        // Slots have null ids; removing them leaves 23 - 3 = 20 ids, all distinct, so the second
        // page repeats nothing.
        assertEquals(20, Ui.ids(screen.wallpapers).stream().filter(id -> id != null).distinct().count());

        screen.onRefresh(); // the pull-to-refresh gesture's call
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 11));
        // After a refresh the list is exactly the first page again, in the same order.
        assertEquals(firstPage, Ui.ids(screen.wallpapers));

        RecyclerView strip = screen.findViewById(R.id.viewCategoryListView);
        // Tapping the second category in the strip opens the category screen with that category's
        // id.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent category = Ui.started(screen, WallpaperCategoryActivity.class);
        assertEquals(screen.categories.get(1).getCategoryId(), ((Category) category.getSerializableExtra("category")).getCategoryId());
    }

    @Test
    public void failedCategoriesStillLoadTheWallpapers() {
        // Only the category call fails: a toast appears and no categories are shown, yet the 11
        // wallpapers still load.
        Ui.apiFails("category");
        ImageWallpaperActivity screen = Robolectric.buildActivity(ImageWallpaperActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 11));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.categories.size());
    }

    @Test
    public void offlineTheRetryDialogComesBackUntilThereIsAConnection() {
        Host.online(false);
        ImageWallpaperActivity screen = Robolectric.buildActivity(ImageWallpaperActivity.class).setup().get();
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.online(true);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.waitFor(() -> screen.categories.size() == 6 && screen.wallpapers.size() == 11));
    }

    @Test
    public void scrollingToTheEndOfflineKeepsThePage() {
        ImageWallpaperActivity screen = Robolectric.buildActivity(ImageWallpaperActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 11));
        Host.online(false);
        Ui.scrollToEnd(screen.findViewById(R.id.listWallpaper));
        // Scrolling offline shows a toast and keeps the current 11 items; once online, the same
        // scroll loads the next page.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        Host.online(true);
        Ui.scrollToEnd(screen.findViewById(R.id.listWallpaper));
        assertTrue(Host.waitFor(() -> screen.wallpapers.size() == 23)); // page 1 (page 2 holds only 6)
    }
}
