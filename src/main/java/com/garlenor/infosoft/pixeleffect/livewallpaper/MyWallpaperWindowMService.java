/*
 * Keeps an EdgeLightView on screen as an overlay window for as long as the service lives. onCreate
 * inflates the overlay and adds it through WindowManager, sized from saved preferences.
 * onStartCommand registers a ControlReceiver once, then either stops the service or reloads the
 * view's images and resizes the window from the intent extras. ControlReceiver broadcasts refresh
 * chosen parts of the view, onConfigurationChanged swaps the window's width and height between
 * portrait and landscape, and onDestroy removes the overlay and unregisters the receiver.
 */
package com.garlenor.infosoft.pixeleffect.livewallpaper;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.garlenor.infosoft.pixeleffect.R;
import com.garlenor.infosoft.pixeleffect.views.EdgeLightView;

import app.wallpaper.AdConfig;
import app.wallpaper.PrefsHelper;

public class MyWallpaperWindowMService extends Service {
    private WindowManager windowManager;
    private NotificationManager notificationManager;
    private View overlayView;
    private WindowManager.LayoutParams layoutParams;
    public EdgeLightView edgeLightView;
    /**
     * Saved overlay size; 0 means nothing was saved, and the window then falls back to
     * MATCH_PARENT for that side.
     */
    private int windowWidth, windowHeight;


    private ControlReceiver controlReceiver;

    public MyWallpaperWindowMService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        windowWidth = PrefsHelper.getInt(PrefsHelper.KEY_WIDTH, getBaseContext());
        windowHeight = PrefsHelper.getInt(PrefsHelper.KEY_HEIGHT, getBaseContext());
        Log.d("debugtag", "initView: " + windowWidth + " :" + windowHeight);
        overlayView = LayoutInflater.from(this).inflate(R.layout.layout_windowmananger, null);

        layoutParams = new WindowManager.LayoutParams();
        // Each side is chosen on its own: a saved width of 1080 with no saved height gives a
        // window 1080 pixels wide and MATCH_PARENT tall.
        if (windowWidth != 0) {
            layoutParams.width = windowWidth;
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (windowHeight != 0) {
            layoutParams.height = windowHeight;
        } else {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        layoutParams.gravity = Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // From API 26 app overlay windows must use TYPE_APPLICATION_OVERLAY; earlier releases use
        // TYPE_SYSTEM_ERROR.
        int windowType = (Build.VERSION.SDK_INT >= 26) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.type = windowType;
        // These flags keep the overlay from taking focus or touches, so input reaches the apps
        // underneath, and let it lay out over the whole screen beyond its normal limits.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags = flags;
        // Hides the navigation bar and lays out fullscreen; with immersive sticky the bar shows
        // only briefly after a swipe.
        overlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        windowManager.addView(overlayView, layoutParams);
        // Looked up after the overlay is added; every later callback and the receiver work on this
        // view.
        edgeLightView = overlayView.findViewById(R.id.edvLightColorWindow);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        Log.d("debugtag", "onCreate: service");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        windowManager.removeView(overlayView);
        unregisterReceiver(controlReceiver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With no saved size the current layout values are taken instead, which may be
        // MATCH_PARENT; swapping two MATCH_PARENT values then leaves the window unchanged.
        if (windowWidth == 0) {
            windowWidth = layoutParams.width;
        }
        if (windowHeight == 0) {
            windowHeight = layoutParams.height;
        }
        // Landscape swaps the saved sides, so 1080 × 2340 becomes a window 2340 wide and 1080
        // high, turns animation on and mirrors the view around its Y axis when the display sits at
        // ROTATION_90; portrait restores the saved order, turns animation off and clears the
        // mirroring. Any other orientation keeps the old params but still re-applies them.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
                edgeLightView.setRotationY(180f);
            } else {
                edgeLightView.setRotationY(0f);
            }
            layoutParams.width = windowHeight;
            layoutParams.height = windowWidth;
            edgeLightView.setAnimated(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = windowWidth;
            layoutParams.height = windowHeight;
            edgeLightView.setAnimated(false);
            edgeLightView.setRotationY(0f);
        }
        windowManager.updateViewLayout(overlayView, layoutParams);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One receiver a service, however often it is started; onDestroy unregisters it.
        if (controlReceiver == null) {
            controlReceiver = new ControlReceiver();
            registerReceiver(controlReceiver, new IntentFilter(AdConfig.ACTION_WINDOW_CONTROL));
        }

        // START_STICKY lets the system restart the service with a null intent; then only the
        // receiver check runs and the window keeps its size.
        if (intent != null && intent.getAction() != null) {
            // "test.action.stop" leaves the foreground and stops the service, after which
            // onDestroy removes the overlay; any other action reloads all six images and resizes
            // the window from the "width" and "height" extras, defaulting to 1080 × 1920.
            if ("test.action.stop".equals(intent.getAction())) {
                stopForeground(true);
                stopSelf();
            } else {
                edgeLightView.setShape(AdConfig.DEFAULT_ASSET);
                edgeLightView.setShapeImage(AdConfig.DEFAULT_ASSET);
                edgeLightView.setTexture(AdConfig.DEFAULT_ASSET);
                edgeLightView.setMaskImage(AdConfig.DEFAULT_ASSET);
                edgeLightView.setOverlayImage(AdConfig.DEFAULT_ASSET);
                edgeLightView.setEdgeMask(AdConfig.DEFAULT_ASSET);

                layoutParams.width = intent.getIntExtra("width", 1080);
                layoutParams.height = intent.getIntExtra("height", 1920);
                windowManager.updateViewLayout(overlayView, layoutParams);
            }
        }
        return START_STICKY;
    }

    /**
     * Acts on the "ControlWindow" extra of each ACTION_WINDOW_CONTROL broadcast; when the extra is
     * missing nothing changes.
     */
    public class ControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AdConfig.ACTION_WINDOW_CONTROL)) {
                String command = intent.getStringExtra("ControlWindow");
                if (command != null) {
                    // "Color" reloads the shape image; "Border" reloads the mask, overlay and edge
                    // mask; "Notch" reloads only the texture; any other value reloads those four
                    // images plus the texture. Every non-null command then ends by reloading the
                    // shape.
                    if (command.equals("Color")) {
                        edgeLightView.setShapeImage(AdConfig.DEFAULT_ASSET);
                    } else if (command.equals("Border")) {
                        edgeLightView.setMaskImage(AdConfig.DEFAULT_ASSET);
                        edgeLightView.setOverlayImage(AdConfig.DEFAULT_ASSET);
                        edgeLightView.setEdgeMask(AdConfig.DEFAULT_ASSET);

                    } else {
                        if (!command.equals("Notch")) {
                            edgeLightView.setShapeImage(AdConfig.DEFAULT_ASSET);
                            edgeLightView.setMaskImage(AdConfig.DEFAULT_ASSET);
                            edgeLightView.setOverlayImage(AdConfig.DEFAULT_ASSET);
                            edgeLightView.setEdgeMask(AdConfig.DEFAULT_ASSET);
                        }
                        edgeLightView.setTexture(AdConfig.DEFAULT_ASSET);
                    }
                    edgeLightView.setShape(AdConfig.DEFAULT_ASSET);
                }

            }
        }
    }
}
