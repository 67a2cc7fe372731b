/*
 * Robolectric tests drive the overlay service through the editor activity. Turning the editor's
 * switch on yields a start intent, which is fed to a built service. Later editor edits, a reopened
 * editor, rotation changes and the stop intent are then checked against the service's window and
 * its view's renderer. startFrom must run first in each test, since it produces both the running
 * service and the running-flag state the other steps depend on.
 */
package com.garlenor.infosoft.pixeleffect.livewallpaper;

import static com.garlenor.infosoft.pixeleffect.Host.frame;
import static com.garlenor.infosoft.pixeleffect.Host.paints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.garlenor.infosoft.pixeleffect.Activity.MainActivity;
import com.garlenor.infosoft.pixeleffect.Activity.MainActivityTest;
import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.views.EdgeLightView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.wallpaper.AdConfig;
import app.wallpaper.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperWindowMServiceTest {
    /**
     * The shared Robolectric application; the helpers read started and stopped services and sent
     * broadcasts from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the overlay from the editor's switch, as the system would run the intent it sends. */
    private ServiceController<MyWallpaperWindowMService> startFrom(MainActivity editor) {
        // Checking the switch is what makes the editor start the service, and the test takes the
        // intent the shadow application recorded rather than building one, so extras and component
        // are exactly those the editor sends.
        editor.overlaySwitch.setChecked(true);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MyWallpaperWindowMService.class.getName(), start.getComponent().getClassName());
        ServiceController<MyWallpaperWindowMService> overlay =
                Robolectric.buildService(MyWallpaperWindowMService.class, start).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyWallpaperWindowMService.class);
        // setServices replaces the shadow ActivityManager's list with this single entry, so
        // queries for running services report the overlay.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        return overlay;
    }

    private static List<View> windows(Context service) {
        // The shadow window manager keeps the views added to it, so membership here tells whether
        // the overlay window is currently attached.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static ShadowLegacyCanvas frameOf(MyWallpaperWindowMService overlay) {
        // Host.frame records one drawing of the renderer at 1080 by 1920, the same size the
        // window's layout params are asserted to have.
        return frame(overlay.edgeLightView.renderer, 1080, 1920);
    }

    @Test
    public void overlaySwitchShowsTheWindowAndEditsReachIt() {
        MainActivity editor = MainActivityTest.open().get();
        MyWallpaperWindowMService overlay = startFrom(editor).get();
        assertTrue(PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, editor));
        // getRootView returns the top view placed in the window, and its layout params are the
        // window's own params.
        View window = overlay.edgeLightView.getRootView();
        assertTrue(windows(overlay).contains(window));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(1080, params.width);
        assertEquals(1920, params.height);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // Path paint 0 is the first path drawn in the frame; its stroke width is the border size
        // before any edit.
        assertEquals(20f, frameOf(overlay).getDrawnPathPaint(0).getStrokeWidth(), 0f);

        editor.sizeBar.setProgress(36);
        // Host.advance(0) is called before a fresh frame is recorded, so the update queued by the
        // seek bar is handled first; progress 36 then shows up as stroke width 36.
        Host.advance(0);
        assertEquals(36f, frameOf(overlay).getDrawnPathPaint(0).getStrokeWidth(), 0f);
    }

    @Test
    public void colorBorderNotchAndAllUpdatesEachRedrawTheirPart() {
        MainActivity editor = MainActivityTest.open().get();
        MyWallpaperWindowMService overlay = startFrom(editor).get();
        EdgeLightView view = overlay.edgeLightView;

        editor.colorSwatch3.performClick();
        MainActivityTest.pickColor(0xFF0000FF);
        // Swatch 3 maps to index 2 of the renderer's private colors array, read by reflection.
        int[] colors = ReflectionHelpers.getField(view.renderer, "colors");
        assertEquals(0xFF0000FF, colors[2]);

        editor.radiusBottomBar.setProgress(120);
        Host.advance(0);
        // The point 1065,1905 sits 15 pixels in from the bottom-right corner of the 1080 by 1920
        // frame; with a bottom radius of 120 the rounded corner curves away from it, so nothing
        // paints there.
        assertFalse(paints(frameOf(overlay), 1065, 1905));

        editor.notchSwitch.setChecked(true);
        Host.advance(0);
        // With the notch on, the centre column x 540 is painted lower down at y 160 while the top
        // strip at y 10 is not, so the border bends around the notch.
        assertTrue(paints(frameOf(overlay), 540, 160));
        assertFalse(paints(frameOf(overlay), 540, 10));

        // the editor opened again while the overlay runs saves its theme and sends "All"
        MainActivityTest.open();
        Host.advance(0);
        ShadowLegacyCanvas all = frameOf(overlay);
        // The full update replaces both earlier edits, so the top strip and the bottom-right
        // corner paint again and colour index 2 takes the saved theme's value instead of the
        // picked one.
        assertTrue(paints(all, 540, 10) && paints(all, 1065, 1905));
        colors = ReflectionHelpers.getField(view.renderer, "colors");
        assertEquals(0xFFEB11DA, colors[2]);
    }

    @Test
    public void landscapeSwapsTheSizeAndMirrorsAtRotation90() {
        MyWallpaperWindowMService overlay = startFrom(MainActivityTest.open().get()).get();
        View window = overlay.edgeLightView.getRootView();
        // A copy of the current configuration with only the orientation changed, passed straight
        // to onConfigurationChanged.
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        WindowManager windowManager = (WindowManager) overlay.getSystemService(Context.WINDOW_SERVICE);
        ShadowDisplay display = shadowOf(windowManager.getDefaultDisplay());
        // The rotation is set on the shadow display before the call, since the mirroring asserted
        // below depends on it.
        display.setRotation(Surface.ROTATION_90);
        overlay.onConfigurationChanged(landscape);
        // At rotation 90 width and height swap to 1920 by 1080 and the view is mirrored with
        // rotationY 180.
        assertEquals(1920, window.getLayoutParams().width);
        assertEquals(1080, window.getLayoutParams().height);
        assertEquals(180f, overlay.edgeLightView.getRotationY(), 0f);

        display.setRotation(Surface.ROTATION_270);
        overlay.onConfigurationChanged(landscape);
        // At rotation 270 the landscape size stays but the mirror is removed, rotationY back to 0.
        assertEquals(0f, overlay.edgeLightView.getRotationY(), 0f);

        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // The display still reports rotation 270 here; portrait alone restores 1080 by 1920.
        overlay.onConfigurationChanged(portrait);
        assertEquals(1080, window.getLayoutParams().width);
        assertEquals(1920, window.getLayoutParams().height);
    }

    @Test
    public void stopActionEndsTheOverlayAndTheSwitchClearsTheFlag() {
        MainActivity editor = MainActivityTest.open().get();
        ServiceController<MyWallpaperWindowMService> overlay = startFrom(editor);
        // Unchecking makes the editor send a stop intent with its own action and clear the running
        // flag at once, before the service has handled anything.
        editor.overlaySwitch.setChecked(false);
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals("test.action.stop", stop.getAction());
        assertFalse(PrefsHelper.getBoolean(PrefsHelper.KEY_SERVICE_RUNNING, editor));

        // The stop intent is delivered as a second start command, id 2, to the same service
        // instance, which then stops itself.
        overlay.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(overlay.get()).isStoppedBySelf());
        // destroy runs onDestroy, after which the overlay view is no longer among the window
        // manager's views.
        overlay.destroy();
        assertFalse(windows(overlay.get()).contains(overlay.get().edgeLightView.getRootView()));
        // started twice, it had one receiver, and that is gone with it
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(AdConfig.ACTION_WINDOW_CONTROL)).isEmpty());

        // Broadcasts are cleared first so the check below only sees what this edit sends; with the
        // overlay stopped, a size change sends none.
        shadowOf(app).clearBroadcastIntents();
        editor.sizeBar.setProgress(50);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
