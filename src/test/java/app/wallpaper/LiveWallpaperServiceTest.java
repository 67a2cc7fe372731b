/*
 * Checks the live wallpaper engine's video playback and its handling of control broadcasts. The
 * default video is registered with ShadowMediaPlayer, a create listener collects each MediaPlayer
 * made, and the engine is created and then given its surface. The first player must play the
 * default video, looping and muted. A "stop" command sent on ACTION_CONTROL clears animating and
 * removes the pending frameTask, "run" restores both, and onDestroy removes the frame callback
 * again.
 */
package app.wallpaper;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    @Test
    public void enginePlaysTheDefaultVideoMutedAndObeysStopAndRun() {
        Context app = RuntimeEnvironment.getApplication();
        DataSource video = DataSource.toDataSource(app, Uri.parse(AdConfig.DEFAULT_VIDEO_PATH));
        // Registers the default video as a 1000 ms clip that prepares with no delay, so the player
        // built for it can be prepared and started.
        ShadowMediaPlayer.addMediaInfo(video, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is collected, so players.get(0) is the first one
        // the engine makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        LiveWallpaperService.LiveEngine engine = (LiveWallpaperService.LiveEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());

        assertEquals(video, shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        // A left volume of exactly 0 is how muting shows up on the shadow player.
        assertEquals(0f, shadowOf(players.get(0)).getLeftVolume(), 0f);

        app.sendBroadcast(new Intent(AdConfig.ACTION_CONTROL).putExtra(AdConfig.EXTRA_COMMAND, "stop"));
        Host.advance(60);
        assertFalse(engine.animating);
        assertFalse(engine.handler.hasCallbacks(engine.frameTask));
        app.sendBroadcast(new Intent(AdConfig.ACTION_CONTROL).putExtra(AdConfig.EXTRA_COMMAND, "run"));
        Host.advance(60);
        assertTrue(engine.animating);
        assertTrue(engine.handler.hasCallbacks(engine.frameTask));

        engine.onDestroy();
        assertFalse(engine.handler.hasCallbacks(engine.frameTask));
    }
}
