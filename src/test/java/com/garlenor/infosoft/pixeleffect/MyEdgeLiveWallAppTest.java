/*
 * Checks the setup done by the MyEdgeLiveWallApp that Robolectric creates from the manifest: it
 * serves as the static instance, replaces the serif typeface with a font file, provides a
 * favourites store whose database file exists, and gives PRDownloader's HTTP client a read timeout
 * of 30,000 ms.
 */
package com.garlenor.infosoft.pixeleffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;

import com.downloader.PRDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.data.store.AppConstants;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MyEdgeLiveWallAppTest {

    @Test
    public void manifestApplicationSetsUpFontStoreAndDownloader() throws Exception {
        MyEdgeLiveWallApp app = (MyEdgeLiveWallApp) RuntimeEnvironment.getApplication();
        assertEquals(app, MyEdgeLiveWallApp.getInstance());
        // The shadow of Typeface.SERIF records the font it was built from, so the file name shows
        // the replacement took effect.
        assertTrue(shadowOf(Typeface.SERIF).getFontDescription().getFamilyName().endsWith("GeliatExtralight.otf"));
        assertNotNull(MyEdgeLiveWallApp.getFavoriteStore());
        assertTrue(app.getDatabasePath(AppConstants.DATABASE_NAME).exists());
        // PRDownloader keeps its OkHttp client in a private static field, which is read here by
        // reflection.
        Field client = PRDownloader.class.getDeclaredField("client");
        client.setAccessible(true);
        assertEquals(30_000, ((OkHttpClient) client.get(null)).readTimeoutMillis());
    }
}
