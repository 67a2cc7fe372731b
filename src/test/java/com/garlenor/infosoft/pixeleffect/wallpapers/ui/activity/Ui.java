package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.data.store.AppConstants;
import app.ui.dialog.NoInternetDialog;
import app.wallpaper.model.Wallpaper;
import app.wallpaper.network.WallpaperClient;
import app.wallpaper.network.WallpaperApi;

import okhttp3.OkHttpClient;

/** What the wallpaper screens' tests share: storage, saved PNGs, started intents and the yes/no dialogs. */
final class Ui {

    private Ui() {
    }

    /** FileProvider keeps each authority's roots in a static cache, which would still hold an earlier test's folders. */
    static void freshFileProvider() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void grantStorage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Saves a small PNG under this name in the app folder, as a download would. */
    static File png(String name) throws IOException {
        File file = AppConstants.getAppFile(RuntimeEnvironment.getApplication(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The blue wallpapers as the backend stand-in serves them, newest first: 126 (premium), 112, 115. */
    static List<Wallpaper> blue() throws IOException {
        return WallpaperClient.getApiClient().create(WallpaperApi.class).getColorWallpapers(0, 12).execute().body();
    }

    /** Makes every wallpaper API request whose address holds this text fail, as a dropped connection would; null mends it. */
    static void apiFails(String text) {
        ReflectionHelpers.setStaticField(WallpaperClient.class, "apiClient", null);
        if (text == null) return;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().toString().contains(text)) throw new IOException("connection dropped");
            return chain.proceed(chain.request());
        }).build();
        ReflectionHelpers.setStaticField(WallpaperClient.class, "apiClient", WallpaperClient.getApiClient().newBuilder().client(client).build());
    }

    static List<Integer> ids(List<Wallpaper> wallpapers) {
        return wallpapers.stream().map(Wallpaper::getWallpaperId).collect(Collectors.toList());
    }

    /** Scrolls the list to its last item, then drags it on up as a finger would, and lets it come to rest. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.advance(100);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 100, 0));
        Host.advance(2000);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next intent the activity started, after checking that it opens this screen. */
    static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent inside the next chooser the activity started. */
    static Intent chosen(Activity activity) {
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The next chooser shares the file through the app's FileProvider. */
    static void assertSharesFile(Activity activity, File file) {
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        assertEquals(file.getName(), uri.getLastPathSegment());
    }

    /**
     * Works an offline-file row: a tap opens OfflinePreviewActivity, share shares the file, and delete
     * keeps it on "no" and removes it on "yes".
     */
    static void opensSharesAndDeletes(Activity activity, View item, File png) {
        item.findViewById(R.id.viewWallpaper).performClick();
        assertEquals(png.getAbsolutePath(), started(activity, OfflinePreviewActivity.class).getStringExtra("wallpaper"));
        item.findViewById(R.id.ivIsShare).performClick();
        assertSharesFile(activity, png);
        item.findViewById(R.id.ivIsDelete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(png.exists());
        item.findViewById(R.id.ivIsDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(png.exists());
    }

    /** The screen shows NoInternetDialog, whose retry keeps it up offline and goes on once online. */
    static Dialog retryUntilOnline() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoInternetDialog);
        dialog.findViewById(R.id.retryText).performClick();
        assertTrue(dialog.isShowing());
        Host.online(true);
        dialog.findViewById(R.id.retryText).performClick();
        return dialog;
    }

    /** Taps a button of the latest yes/no dialog. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
