package com.garlenor.infosoft.pixeleffect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers for the host: the main looper, the network, and waiting for the backend stand-in. */
public final class Host {

    private Host() {
    }

    /** Runs the main looper, letting real network calls finish, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets the main looper's clock run on, firing delayed posts. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Switches the active network off or back on. */
    public static void online(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** Draws one frame of the renderer on a bitmap-backed canvas, whose shadow records what was drawn. */
    public static ShadowLegacyCanvas frame(app.wallpaper.render.BorderRenderer renderer, int width, int height) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        renderer.draw(canvas);
        return Shadow.extract(canvas);
    }

    /**
     * Whether the canvas's first drawn path, stroked at its paint's width, covers the pixel (x, y).
     * The host's graphics draw no pixels, but keep each path as a java.awt shape.
     */
    public static boolean paints(ShadowLegacyCanvas canvas, int x, int y) {
        if (canvas.getPathPaintHistoryCount() == 0) return false;
        Shape path = ReflectionHelpers.callInstanceMethod(Shadow.extract(canvas.getDrawnPath(0)), "getJavaShape");
        return new BasicStroke(canvas.getDrawnPathPaint(0).getStrokeWidth()).createStrokedShape(path).contains(x + 0.5, y + 0.5);
    }
}
