/*
 * Drives SetWallVideoActivity on Robolectric's main looper, moving its clock forward by hand to
 * check the delayed fill of the video grid. The first test shows the grid has no adapter at 3900
 * ms and is filled by 4100 ms with 29 videos whose URIs match a fixed id range. Tapping a cell
 * then starts the live wallpaper chooser for MyVideoWallpaperService and stores the tapped video's
 * URI in AdConfig.VIDEO_URI. The second test destroys the activity after 1000 ms and checks that
 * its dialogs are closed and that the delayed work never sets an adapter.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;
import com.garlenor.infosoft.pixeleffect.livewallpaper.MyVideoWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.TreeSet;

import app.model.MediaSource;
import app.wallpaper.AdConfig;
import app.wallpaper.DialogUtil;

@RunWith(RobolectricTestRunner.class)
public class SetWallVideoActivityTest {

    @Test
    public void afterItsDelayTheGridHoldsThe29VideosAndATapOpensTheChooser() {
        SetWallVideoActivity activity = Robolectric.buildActivity(SetWallVideoActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recVideo);
        // The fill is posted with a delay that falls between 3900 and 4100 ms: no adapter at 3900,
        // and by 4100 the latest dialog, the progress dialog, is hidden again.
        Host.advance(3900);
        assertNull(grid.getAdapter());
        Host.advance(200);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Set<String> expected = new TreeSet<>(), shown = new TreeSet<>();
        // The expected set comes from the 29 consecutive ids 2131689505 through 2131689533; both
        // sides are TreeSets, so the adapter's order does not matter.
        for (int id = 2131689505; id <= 2131689533; id++) expected.add("android.resource://" + activity.getPackageName() + "/" + id);
        for (MediaSource video : activity.adapter.wallpapers) shown.add(video.getUri().toString());
        assertEquals(29, grid.getAdapter().getItemCount());
        assertEquals(expected, shown);

        // Position 3 must already be bound to be clicked; the click starts the chooser and sets
        // AdConfig.VIDEO_URI, the value MyVideoWallpaperService plays.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, MyVideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(activity.adapter.wallpapers.get(3).getUri().toString(), AdConfig.VIDEO_URI);
    }

    @Test
    public void leavingBeforeTheDelayClosesItsDialogsAndFillsNoGrid() {
        ActivityController<SetWallVideoActivity> controller = Robolectric.buildActivity(SetWallVideoActivity.class).setup();
        Host.advance(1000);
        // Leaving after 1000 ms and then running the clock 5000 ms past the delay checks that the
        // pending fill does nothing once the activity is gone.
        controller.pause().stop().destroy();
        Host.advance(5000);
        assertFalse(controller.get().progressDialog.isShowing());
        assertFalse(DialogUtil.currentDialog.isShowing());
        assertNull(controller.get().adapter);
    }
}
