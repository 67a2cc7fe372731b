/*
 * Robolectric tests for the downloaded screen, which lists saved PNG files from storage in a grid
 * with an empty layout shown in its place. Each test starts with a fresh file provider and granted
 * storage, then checks that one saved PNG can be opened, shared and deleted, and that with none
 * the empty layout links to the catalogue.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadedActivityTest {

    @Before
    public void storage() throws Exception {
        Ui.freshFileProvider();
        Ui.grantStorage();
    }

    @Test
    public void listsTheSavedPngsPreviewsSharesAndDeletesWithConfirmation() throws Exception {
        File png = Ui.png("112.png");
        // A ".temp" file beside the PNG is not listed, which the item count of 1 below confirms.
        new File(png.getParentFile(), "112.png.temp").createNewFile();
        DownloadedActivity screen = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        View empty = screen.findViewById(R.id.viewBuyStickerLayout);
        RecyclerView grid = screen.findViewById(R.id.listWallpaper);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());
        View item = grid.findViewHolderForAdapterPosition(0).itemView;

        // After the shared helper deletes the last file, the adapter is empty, the empty layout
        // becomes visible and the grid is hidden.
        Ui.opensSharesAndDeletes(screen, item, png);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void withoutPngsTheEmptyLayoutLinksToTheCatalogue() {
        DownloadedActivity screen = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewBuyStickerLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listWallpaper).getVisibility());
        // The link inside the empty layout starts the image wallpaper catalogue.
        screen.findViewById(R.id.viewWatchVideoText).performClick();
        Ui.started(screen, ImageWallpaperActivity.class);
    }
}
