/*
 * Tests how MyWallpaperService's WallpaperEngine draws the border effect from settings copied out
 * of the MainActivity editor. BitmapSurface takes the place of the system's surface, so each frame
 * lands on its own recorded canvas; engineOn builds the engine on it and draws a first frame, and
 * command sends a control broadcast. The first test covers the copy made when the wallpaper switch
 * is turned on, the timed frame loop, and stop and run. The second checks the background colour,
 * the gradient colours, the stroke width, the corner radii, the notch and the shader for an image
 * background.
 */
package com.garlenor.infosoft.pixeleffect.livewallpaper;

import static com.garlenor.infosoft.pixeleffect.Host.paints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.garlenor.infosoft.pixeleffect.Activity.MainActivity;
import com.garlenor.infosoft.pixeleffect.Activity.MainActivityTest;
import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.AdConfig;
import app.wallpaper.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperServiceTest {

    /** The surface the system gives the engine: each lock hands out a canvas on a new bitmap. */
    static class BitmapSurface implements SurfaceHolder {
        final List<Canvas> frames = new ArrayList<>();
        int posted;

        /**
         * Shadow of the newest frame, whose drawn paths and description the tests inspect; it
         * throws if no frame has been locked.
         */
        ShadowLegacyCanvas last() {
            return Shadow.extract(frames.get(frames.size() - 1));
        }

        @Override public Canvas lockCanvas() {
            frames.add(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            return frames.get(frames.size() - 1);
        }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { posted++; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * Matches the size of the bitmaps lockCanvas makes.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 1080, 1920); }
        @Override public Surface getSurface() { return null; }
    }

    /** The service's engine (what onCreateEngine makes) on the given surface, after its first frame. */
    private static MyWallpaperService.WallpaperEngine engineOn(BitmapSurface surface) {
        MyWallpaperService service = Robolectric.buildService(MyWallpaperService.class).create().get();
        // The anonymous subclass overrides getSurfaceHolder so the engine draws on the given
        // surface.
        MyWallpaperService.WallpaperEngine engine = service.new WallpaperEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return surface;
            }
        };
        // Reporting the surface size, then running due posts with advance(0), makes the engine
        // draw its first frame before this returns.
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 1080, 1920);
        Host.advance(0);
        return engine;
    }

    /**
     * Sends a control command as a broadcast and runs due posts, so the engine has acted on it
     * before the caller checks.
     */
    private static void command(String command) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(AdConfig.ACTION_WALLPAPER_CONTROL).putExtra(AdConfig.EXTRA_COMMAND, command));
        Host.advance(0);
    }

    @Test
    public void wallpaperSwitchCopiesTheEditorAndTheEngineDrawsIt() {
        ActivityController<MainActivity> editor = MainActivityTest.open();
        MainActivity activity = editor.get();
        activity.sizeBar.setProgress(44);
        // Turning the switch on copies the editor's settings, including size 44, into the
        // wallpaper keys and opens the live wallpaper chooser.
        activity.wallpaperSwitch.setChecked(true);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, MyWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(44, PrefsHelper.getInt(PrefsHelper.KEY_WALLPAPER_SIZE, activity));
        activity.sizeBar.setProgress(10); // the editor's own keys only: the wallpaper keeps its copy

        BitmapSurface surface = new BitmapSurface();
        engineOn(surface);
        // The first drawn path's stroke width is the copied size 44.
        assertEquals(44f, surface.last().getDrawnPathPaint(0).getStrokeWidth(), 0f);
        assertEquals(surface.frames.size(), surface.posted);
        Host.advance(90);
        // At least 3 frames after 90 ms shows the engine keeps redrawing on a timer.
        assertTrue(surface.frames.size() >= 3);

        command("stop");
        // The frame count taken right after stop must not grow during the next 300 ms.
        int frames = surface.frames.size();
        Host.advance(300);
        assertEquals(frames, surface.frames.size());

        // the switch copies the editor again, and the editor's stop sends "run": the engine reads its settings again
        activity.wallpaperSwitch.setChecked(false);
        activity.wallpaperSwitch.setChecked(true);
        editor.pause().stop();
        Host.advance(10);
        assertTrue(surface.frames.size() > frames);
        // New frames appear within 10 ms and use the re-copied size 10 instead of 44.
        assertEquals(10f, surface.last().getDrawnPathPaint(0).getStrokeWidth(), 0f);
    }

    @Test
    public void framesFollowTheCopiedBackgroundGradientInsetsNotchAndFill() {
        MainActivity activity = MainActivityTest.open().get();
        activity.findViewById(R.id.ll_color).performClick();
        // The colour tile's pick, 0xFF11AA22, becomes the background; the pick after the first
        // swatch, 0xFF00FF00, becomes the first gradient colour.
        MainActivityTest.pickColor(0xFF11AA22);
        activity.colorSwatch1.performClick();
        MainActivityTest.pickColor(0xFF00FF00);
        activity.sizeBar.setProgress(30);
        activity.radiusTopBar.setProgress(100);
        activity.notchSwitch.setChecked(true);
        activity.wallpaperSwitch.setChecked(true);

        BitmapSurface surface = new BitmapSurface();
        MyWallpaperService.WallpaperEngine engine = engineOn(surface);
        ShadowLegacyCanvas frame = surface.last();
        // the colour background covers the whole surface, as the editor's preview covers its screen
        assertTrue(frame.getDescription().contains("Bitmap (1080 x 1920)draw color " + 0xFF11AA22));
        // The renderer's colors array is read by reflection: colors[0] is the swatch colour picked
        // above and colors[1] holds 0xFF1A11EB.
        int[] colors = ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "renderer"), "colors");
        assertEquals(0xFF00FF00, colors[0]);
        assertEquals(0xFF1A11EB, colors[1]);
        assertEquals(30f, frame.getDrawnPathPaint(0).getStrokeWidth(), 0f);
        // top corners rounded by 100, the bottom ones square
        assertTrue(paints(frame, 1015, 27) && paints(frame, 1060, 1910));
        // (1060, 20) is outside the curve of the 100-radius top right corner, so the rounded path
        // must not cover it.
        assertFalse(paints(frame, 1060, 20));
        // the notch (top and bottom widths 340, height 150, radii 50) takes the top edge down to 15 + 150
        assertTrue(paints(frame, 540, 165));
        // (540, 15), where a straight top edge would run, stays uncovered because the notch takes
        // that part of the edge down.
        assertFalse(paints(frame, 540, 15));

        activity.findViewById(R.id.imgbg3).performClick();
        activity.wallpaperSwitch.setChecked(false);
        activity.wallpaperSwitch.setChecked(true);
        // Picking the third background image and toggling the switch copies the new background;
        // the run command makes the engine read its settings again, after which the path paint's
        // shader is a ComposeShader.
        command("run");
        assertTrue(surface.last().getDrawnPathPaint(0).getShader() instanceof ComposeShader);
    }
}
