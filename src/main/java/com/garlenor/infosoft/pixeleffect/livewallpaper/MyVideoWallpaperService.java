/*
 * Plays a video as the live wallpaper. onCreateEngine gives the system a VideoEngine, which opens
 * a looping MediaPlayer on the wallpaper surface when the surface appears and releases it when the
 * surface or the engine goes away. Each engine registers a broadcast receiver for
 * AdConfig.ACTION_WALLPAPER_CONTROL, and its command extra stops or restarts a self-reposting tick
 * on the engine's handler. setAsLiveWallpaper opens the system live-wallpaper picker preselected
 * on this service and then clears the current wallpaper.
 */
package com.garlenor.infosoft.pixeleffect.livewallpaper;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import app.wallpaper.AdConfig;

import java.io.File;
import java.io.IOException;

public class MyVideoWallpaperService extends WallpaperService {
    public MyVideoWallpaperService() {
    }

    @Override
    public Engine onCreateEngine() {
        Engine engine = new VideoEngine();
        return engine;
    }

    public static void setAsLiveWallpaper(Context context) {
        try {
            // The picker is launched with this service's component in the extra, so the user only
            // has to confirm it.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(context, MyVideoWallpaperService.class));
            context.startActivity(intent);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            // clear() can throw IOException, which is the only checked exception caught here; it
            // is printed and the method returns normally.
            wallpaperManager.clear();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public class VideoEngine extends Engine {
        private MediaPlayer mediaPlayer;
        public String videoUriString;
        public boolean shouldPlay = true;
        public Uri videoUri;
        public boolean isRunning = true;
        /**
         * Does no work of its own: while isRunning is true it removes any pending copy of itself
         * and reposts for 30 ms later, so at most one tick is queued at a time.
         */
        public final Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (isRunning) {
                    handler.removeCallbacks(tickRunnable);
                    handler.postDelayed(tickRunnable, 30);
                }
            }
        };

        private VideoReceiver receiver;

        public VideoEngine() {
            super();
            // The handler field is already set here, because field initializers run right after
            // super() and before this body; removing first keeps a single pending tick.
            handler.removeCallbacks(tickRunnable);
            handler.post(tickRunnable);
            receiver = new VideoReceiver();
            // The receiver belongs to this engine and is unregistered in onDestroy.
            registerReceiver(receiver, new IntentFilter(AdConfig.ACTION_WALLPAPER_CONTROL));
            videoUriString = AdConfig.VIDEO_URI;

        }
        public final Handler handler = new Handler();

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(tickRunnable);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            unregisterReceiver(receiver);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // A new player is made for each surface; onSurfaceDestroyed releases it and sets the
            // field back to null.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            videoUri = Uri.parse(videoUriString);

            try {
                mediaPlayer.reset();
                // prepare() is synchronous, so start() runs only once the source is ready; an
                // IOException from setDataSource or prepare skips the remaining steps and leaves
                // the player unstarted.
                mediaPlayer.setDataSource(getApplicationContext(), videoUri);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Sound depends only on whether a file named "unmute" exists in the app's files
                // directory: present gives full volume on both channels, absent mutes both.
                File file = new File(getFilesDir() + "/" + "unmute");
                Log.i("abvv", "file : " + file);
                if (file.exists()) {
                    mediaPlayer.setVolume(1f, 1f);
                } else {
                    mediaPlayer.setVolume(0f, 0f);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("abvv", "strUri : " + videoUri);
        }



        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // stop is called only while the player is playing; release then frees it in either
            // case.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        public class VideoReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(AdConfig.ACTION_WALLPAPER_CONTROL)) {
                    String command = intent.getStringExtra(AdConfig.EXTRA_COMMAND);
                    // "stop" cancels the pending tick and clears isRunning; any other command sets
                    // shouldPlay and isRunning and reposts the tick after 1 ms.
                    if (command.equals("stop")) {
                        handler.removeCallbacks(tickRunnable);
                        isRunning = false;
                    } else {
                        shouldPlay = true ;
                        handler.removeCallbacks(tickRunnable);
                        handler.postDelayed(tickRunnable, 1);
                        isRunning = true;
                    }
                }
            }
        }
    }
}
