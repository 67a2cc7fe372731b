/*
 * Runs MyVideoWallpaperService's VideoEngine on Robolectric's media player and checks how it plays
 * the video stored in AdConfig.VIDEO_URI. The engine helper registers that video's media info,
 * records every player created, and walks the engine through create, surface creation and becoming
 * visible. The tests check muted looping playback, sound turned on when an "unmute" file exists in
 * the files directory, and that the broadcast commands stop and run remove and re-post the tick
 * callback, which onDestroy also removes.
 */
package com.garlenor.infosoft.pixeleffect.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.garlenor.infosoft.pixeleffect.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.wallpaper.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class MyVideoWallpaperServiceTest {
    /**
     * The same URI is registered with the shadow player and stored in AdConfig, so the engine's
     * data source can be compared against it.
     */
    private static final String VIDEO = "android.resource://com.garlenor.infosoft.pixeleffect/2131689512";
    /**
     * Filled by the create listener in creation order, so players.get(0) is the engine's first
     * player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** Registers the video with the host's player and brings an engine up on its surface. */
    private MyVideoWallpaperService.VideoEngine engine() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's player needs media info registered for a data source; MediaInfo(1000, 0)
        // gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(VIDEO)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AdConfig.VIDEO_URI = VIDEO;
        MyVideoWallpaperService service = Robolectric.buildService(MyVideoWallpaperService.class).create().get();
        MyVideoWallpaperService.VideoEngine engine = (MyVideoWallpaperService.VideoEngine) service.onCreateEngine();
        // Calls follow the order the system would use: create, surface created, then visible;
        // playback is expected to be running once they return.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        return engine;
    }

    @Test
    public void enginePlaysTheRememberedVideoMutedInALoop() {
        engine();
        MediaPlayer player = players.get(0);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(VIDEO)), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // Both channel volumes at 0 show the sound is off when no unmute file exists.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(player).getRightVolume(), 0f);
    }

    @Test
    public void unmuteFileTurnsTheSoundOn() throws Exception {
        // createNewFile returns true only if the file did not exist yet; it must be in place
        // before engine() runs.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "unmute").createNewFile());
        engine();
        assertEquals(1f, shadowOf(players.get(0)).getLeftVolume(), 0f);
        assertEquals(1f, shadowOf(players.get(0)).getRightVolume(), 0f);
    }

    @Test
    public void stopHaltsTheLoopAndAnotherCommandRestartsIt() {
        MyVideoWallpaperService.VideoEngine engine = engine();
        Context app = RuntimeEnvironment.getApplication();
        Host.advance(60);
        // After 60 ms the tick runnable is still pending, so the loop keeps posting it.
        assertTrue(engine.handler.hasCallbacks(engine.tickRunnable));

        // The command arrives through the broadcast receiver, and 60 ms of looper time lets it be
        // delivered and act before the checks.
        app.sendBroadcast(new Intent(AdConfig.ACTION_WALLPAPER_CONTROL).putExtra(AdConfig.EXTRA_COMMAND, "stop"));
        Host.advance(60);
        assertFalse(engine.isRunning);
        assertFalse(engine.handler.hasCallbacks(engine.tickRunnable));

        app.sendBroadcast(new Intent(AdConfig.ACTION_WALLPAPER_CONTROL).putExtra(AdConfig.EXTRA_COMMAND, "run"));
        Host.advance(60);
        assertTrue(engine.isRunning);
        assertTrue(engine.handler.hasCallbacks(engine.tickRunnable));

        // Destroying the engine while it runs must leave no tick pending.
        engine.onDestroy();
        assertFalse(engine.handler.hasCallbacks(engine.tickRunnable));
    }
}
