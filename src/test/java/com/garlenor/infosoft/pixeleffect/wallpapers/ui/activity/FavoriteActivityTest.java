/*
 * Robolectric tests for favourites, which the heart on a wallpaper row toggles in the app's
 * FavoriteStore. A colour category screen is used to favour rows, and a new favourites screen then
 * reads them back from the store in id order. The tests also check that opening a stored row
 * passes the complete wallpaper to the preview, and that the home screen's premium row toggles the
 * same store.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.MyEdgeLiveWallApp;
import com.garlenor.infosoft.pixeleffect.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.data.store.FavoriteStore;
import app.wallpaper.model.Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * is used only for rows already on screen.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listHeartsStoreTheWallpapersAndFavouritesReadThemBack() throws Exception {
        List<Wallpaper> blue = Ui.blue(); // 126 (premium), 112, 115
        FavoriteStore store = MyEdgeLiveWallApp.getFavoriteStore();
        ColorCategoryActivity colour = Robolectric.buildActivity(ColorCategoryActivity.class,
                ColorCategoryActivity.createIntent(MyEdgeLiveWallApp.getInstance(), "Blue", 12)).setup().get();
        assertTrue(Host.waitFor(() -> colour.wallpapers.size() == 3));
        RecyclerView grid = colour.findViewById(R.id.listWallpaper);
        // Rows 0 to 2 are 126, 112 and 115; the second tap on row 2 removes 115 again, showing the
        // heart toggles rather than only adds.
        row(grid, 0).findViewById(R.id.ivIsFavorite).performClick();
        row(grid, 1).findViewById(R.id.ivIsFavorite).performClick();
        row(grid, 2).findViewById(R.id.ivIsFavorite).performClick();
        row(grid, 2).findViewById(R.id.ivIsFavorite).performClick();
        assertTrue(store.isFavorite(126) && store.isFavorite(112));
        assertFalse(store.isFavorite(115));

        // A freshly built favourites screen reads only the store, so what it lists proves what was
        // saved.
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.GONE, favourites.findViewById(R.id.viewBuyStickerLayout).getVisibility());
        RecyclerView list = favourites.findViewById(R.id.listWallpaper);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) { // stored in id order: 112, then 126
            row(list, i).findViewById(R.id.viewWallpaper).performClick();
            // For i 0, row 112 is expected to match blue.get(1); for i 1, row 126 matches
            // blue.get(0).
            Object read = Ui.started(favourites, WallpaperPreviewActivity.class).getSerializableExtra("wallpaper");
            assertEquals(new Gson().toJson(blue.get(1 - i)), new Gson().toJson(read)); // every field, premium included
        }
        // The heart in the favourites list removes 112 from the same store.
        row(list, 0).findViewById(R.id.ivIsFavorite).performClick();
        assertFalse(store.isFavorite(112));
    }

    @Test
    public void noFavouritesShowTheEmptyLayoutWhoseLinkOpensTheCatalogue() {
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.viewBuyStickerLayout).getVisibility());
        assertEquals(0, ((RecyclerView) favourites.findViewById(R.id.listWallpaper)).getAdapter().getItemCount());
        favourites.findViewById(R.id.viewWatchVideoText).performClick();
        Ui.started(favourites, ImageWallpaperActivity.class);
    }

    @Test
    public void homeRowHeartsToggleTheStoredRow() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> home.premiumWallpapers.size() == 4));
        // Premium row 0 is wallpaper 126, so its heart is checked against that id.
        View heart = row(home.findViewById(R.id.viewPremiumWallpaperListView), 0).findViewById(R.id.ivIsFavorite);
        heart.performClick();
        assertTrue(MyEdgeLiveWallApp.getFavoriteStore().isFavorite(126));
        heart.performClick();
        assertFalse(MyEdgeLiveWallApp.getFavoriteStore().isFavorite(126));
    }
}
