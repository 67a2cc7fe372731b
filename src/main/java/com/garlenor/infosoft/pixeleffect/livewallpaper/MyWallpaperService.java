/*
 * Draws a live wallpaper with an LedBorderRenderer. Each WallpaperEngine runs drawRunnable on its
 * handler, which draws one frame and reposts itself 30 ms later while isRunning is true. The first
 * frame after construction, and the first after any non-"stop" control broadcast, first passes
 * AdConfig.BACKGROUND_ASSET through the BackgroundApplier steps, guarded by isInitialized. A
 * receiver for AdConfig.ACTION_WALLPAPER_CONTROL stops or restarts the loop, and the surface
 * callbacks resize the renderer or cancel the pending frame.
 */
package com.garlenor.infosoft.pixeleffect.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.Toast;

import app.wallpaper.AdConfig;
import app.wallpaper.PrefsHelper;
import wallpaper.effect.BackgroundApplier;
import app.wallpaper.render.LedBorderRenderer;

public class MyWallpaperService extends WallpaperService {

    public MyWallpaperService() {
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine {
        private WallpaperReceiver receiver;
        /**
         * Starts true so the first drawn frame applies the background effects; drawFrame clears it
         * and the receiver sets it again.
         */
        public boolean isInitialized = true;
        public boolean isRunning = true;
        /**
         * Removing before postDelayed keeps at most one frame queued, so the rate stays near one
         * frame per 30 ms however often the loop is restarted.
         */
        public final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                if (isRunning) {
                    drawFrame();
                    handler.removeCallbacks(drawRunnable);
                    handler.postDelayed(drawRunnable, 30);
                }
            }
        };
        private int height = 0;
        private int width = 0;
        private LedBorderRenderer renderer;
        private BackgroundApplier effects = null;
        public final Handler handler = new Handler();

        public WallpaperEngine() {
            super();
            handler.removeCallbacks(drawRunnable);
            handler.post(drawRunnable);
            receiver = new WallpaperReceiver();
            registerReceiver(receiver, new IntentFilter(AdConfig.ACTION_WALLPAPER_CONTROL));
            renderer = new LedBorderRenderer(getApplicationContext());
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            getResources().getDimensionPixelSize(resourceId);
            // Width and height come from saved preferences and go only to the BackgroundApplier;
            // the surface size reported later goes only to the renderer.
            width = PrefsHelper.getInt(PrefsHelper.KEY_WIDTH,getBaseContext());
            height = PrefsHelper.getInt(PrefsHelper.KEY_HEIGHT,getBaseContext());
            // The message is built but never logged.
            new StringBuilder().append("MyWallpaperEngine: ").append(width).append(" :").append(height);
            effects = new BackgroundApplier(renderer, getApplicationContext(),width,height);
        }



        /**
         * lockCanvas returns null when the surface isn't ready; nothing is drawn or posted then,
         * and the next tick tries again.
         */
        public void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                if (renderer != null) {
                    // The five effect calls run in this order before the renderer draws, once per
                    // initialization.
                    if (isInitialized == true) {
                        effects.applyImage(AdConfig.BACKGROUND_ASSET);
                        effects.updateBackground(AdConfig.BACKGROUND_ASSET);
                        effects.applyBorder(AdConfig.BACKGROUND_ASSET);
                        effects.applyMargins(AdConfig.BACKGROUND_ASSET);
                        effects.applyGradient(AdConfig.BACKGROUND_ASSET);
                        isInitialized = false;
                    }
                    renderer.draw(canvas);
                }
            }
            // Every canvas that was locked is posted back, even when drawing was skipped because
            // renderer was null; a failure to post shows a short toast instead of throwing.
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "installation failed", Toast.LENGTH_SHORT).show();
                }
            }

        }



        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Only the receiver is released here; the draw loop is cancelled in
            // onSurfaceDestroyed.
            unregisterReceiver(this.receiver);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            //noinspection ConstantConditions
            if (this.renderer != null) this.renderer.onSizeChanged(width, height);
            super.onSurfaceChanged(holder, format, width, height);

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // The loop restarts on both showing and hiding, since the visible flag isn't checked;
            // drawing stops only through a "stop" command or surface destruction.
            handler.removeCallbacks(drawRunnable);
            handler.post(drawRunnable);
        }


        public class WallpaperReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(AdConfig.ACTION_WALLPAPER_CONTROL)) {
                    String command = intent.getStringExtra(AdConfig.EXTRA_COMMAND);
                    // "stop" cancels the pending frame and clears isRunning so a running frame
                    // won't repost; any other command sets isInitialized again and restarts
                    // drawing after 1 ms.
                    if (command.equals("stop")) {
                        handler.removeCallbacks(drawRunnable);
                        isRunning = false;
                    } else {
                        isInitialized = true;
                        handler.removeCallbacks(drawRunnable);
                        handler.postDelayed(drawRunnable, 1);
                        isRunning = true;
                    }
                }
            }
        }
    }
}
