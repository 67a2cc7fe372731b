/*
 * Live wallpaper that plays a looping video on the wallpaper surface, plus a helper that opens the
 * system picker with this service preselected. Each engine creates a MediaPlayer when its surface
 * is created and releases it when the surface or the engine is destroyed. The player is loud or
 * silent depending on whether a file named "unmute" exists in app storage. A broadcast receiver
 * registered per engine starts or stops a 30 ms self-reposting handler task, which only
 * reschedules itself and draws nothing.
 */
package app.wallpaper;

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

import java.io.File;
import java.io.IOException;

public class LiveWallpaperService extends WallpaperService {
    /**
     * Launches the live wallpaper chooser for this service, then clears the current wallpaper. If
     * clearing fails, the error is printed and ignored, and the picker has already been started.
     */
    public static void openLiveWallpaperPicker(Context context) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, LiveWallpaperService.class));
        context.startActivity(intent);
        try {
            WallpaperManager.getInstance(context).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public WallpaperService.Engine onCreateEngine() {
        return new LiveEngine();
    }

    /**
     * The handler loop and receiver last for the whole engine (set up in the constructor, torn
     * down in onDestroy), while the player follows each surface's lifetime.
     */
    public  class LiveEngine extends WallpaperService.Engine {
        public boolean resumed = true;
        public boolean animating = true;
        private  MediaPlayer _player;
        private ControlReceiver receiver;
        /**
         * While animating is true, each run removes any pending copy of itself and reposts with a
         * 30 ms delay, so only one copy stays queued.
         */
        public final Runnable frameTask = new Runnable() {
            public void run() {
                if (LiveEngine.this.animating) {
                    LiveEngine.this.handler.removeCallbacks(LiveEngine.this.frameTask);
                    LiveEngine.this.handler.postDelayed(LiveEngine.this.frameTask, 30);
                }
            }
        };
        public final Handler handler = new Handler();

        public Uri videoUri;
        public  String videoPath;

        public LiveEngine() {
            super();
            // Removing before posting keeps a single pending frameTask, the same pattern the
            // receiver uses.
            this.handler.removeCallbacks(this.frameTask);
            this.handler.post(this.frameTask);
            this.receiver = new ControlReceiver();
            registerReceiver(this.receiver, new IntentFilter(AdConfig.ACTION_CONTROL));
            // Read only when a surface is created, so a later change to videoPath takes effect on
            // the next surface.
            videoPath = AdConfig.DEFAULT_VIDEO_PATH;
        }
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

        }


        public void onDestroy() {
            super.onDestroy();
            this.handler.removeCallbacks(this.frameTask);
            if (this._player != null) {
                this._player.release();
            }
            unregisterReceiver(this.receiver);
        }

        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            this._player = new MediaPlayer();
            this._player.setSurface(holder.getSurface());

           // Setup order matters: reset, set the source, enable looping, prepare synchronously,
           // and only then start; volume is applied after playback has begun.
           videoUri= Uri.parse(videoPath);
            try {
                _player.reset();
                _player.setDataSource(getApplicationContext(), videoUri);
                _player.setLooping(true);
                _player.prepare();
                _player.start();
                // If this file exists, both channels play at full volume; otherwise they are
                // muted. The check runs only here, so adding or removing the file takes effect on
                // the next surface.
                File file= new File (getFilesDir()+"/unmute");
                Log.i("abvv","file : "+file);
                if(file.exists()){
                    _player.setVolume(1,1);
                }else{
                    _player.setVolume(0,0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.i("abvv","strUri : "+videoUri);

        }


        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
             // Stops if playing, releases, then nulls _player so that onDestroy's null check skips
             // a second release.
             if (_player.isPlaying()) {
                _player.stop();
            }
            this._player.release();
            this._player = null;
        }

        public class ControlReceiver extends BroadcastReceiver {
            public void onReceive(Context context, Intent intent) {
                // The command "stop" cancels the pending task and clears animating; any other
                // command reposts frameTask after 1 ms and sets animating back to true.
                if (intent.getAction().equals(AdConfig.ACTION_CONTROL)) {
                    if (intent.getStringExtra(AdConfig.EXTRA_COMMAND).equals("stop")) {
                        LiveEngine.this.handler.removeCallbacks(LiveEngine.this.frameTask);
                        LiveEngine.this.animating = false;
                        return;
                    }
                    LiveEngine.this.resumed = true;
                    LiveEngine.this.handler.removeCallbacks(LiveEngine.this.frameTask);
                    LiveEngine.this.handler.postDelayed(LiveEngine.this.frameTask, 1);
                    LiveEngine.this.animating = true;
                }
            }
        };

    }
    }
