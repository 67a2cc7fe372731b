/*
 * Tests SplashActivity's startup paths: fetching ad config while online and then opening
 * StartActivity after a delay, trying a splash interstitial on later runs, and skipping the
 * request while offline. The static AdConfig ids, the MobileAds load switch and the network state
 * are shared between tests, so setup clears the ids and teardown restores being online with
 * failing loads. The boolean "prevStarted" in the preferences file named after the app decides
 * whether a run counts as the first or a later one.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.wallpaper.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * AdConfig's fields are static and outlive each test; clearing them lets waitFor notice this
     * run's own fetch.
     */
    @Before
    public void clearConfig() {
        AdConfig.bannerAdId = null;
        AdConfig.interstitialAdId = null;
    }

    @After
    public void reset() {
        Host.online(true);
        MobileAds.setLoadsSucceedForTest(false);
    }

    /**
     * Opens the preferences file whose name is the app_name string, the file the activity's
     * started flag is checked in.
     */
    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so a later null
     * shows that nothing further was started.
     */
    private static String next(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void onlineFirstRunFillsAdConfigThenOpensStartAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Host.waitFor runs the looper and sleeps in real time, because the config request
        // finishes outside the looper's clock.
        assertTrue(Host.waitFor(() -> AdConfig.bannerAdId != null));
        assertEquals("test-banner-1", AdConfig.bannerAdId);
        assertEquals("test-interstitial-1", AdConfig.interstitialAdId);
        assertEquals("test-splash-interstitial-1", AdConfig.appOpenAdId);
        assertEquals("com.garlenor.infosoft.pixeleffect", AdConfig.pkgName);

        // On a first run the StartActivity launch is posted with a delay between 4900 and 5100 ms,
        // after which the splash finishes and the started flag is saved.
        Host.advance(4900);
        assertNull(next(splash));
        Host.advance(200);
        assertEquals(StartActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        assertTrue(prefs().getBoolean(splash.prefStartedKey, false));
    }

    @Test
    public void laterRunTriesTheSplashInterstitialAndStillReachesStartWhenItFails() {
        prefs().edit().putBoolean("prevStarted", true).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> AdConfig.bannerAdId != null));
        assertTrue(splash.adLoading);

        // On a later run with a failing ad, StartActivity opens by 4100 ms, before the first-run
        // delay; another 1000 ms brings no second start.
        Host.advance(4100);
        assertEquals(StartActivity.class.getName(), next(splash));
        Host.advance(1000);
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunGoesOnRightAfterALoadedSplashInterstitial() {
        MobileAds.setLoadsSucceedForTest(true);
        prefs().edit().putBoolean("prevStarted", true).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With loads succeeding, StartActivity is already started once openAd is set, with no
        // clock advance, and adLoading is cleared.
        assertTrue(Host.waitFor(() -> splash.openAd != null));
        assertEquals(StartActivity.class.getName(), next(splash));
        assertFalse(splash.adLoading);
    }

    @Test
    public void offlineSkipsTheRequestAndGoesOn() throws InterruptedException {
        Host.online(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline, the started flag is written during setup itself.
        assertTrue(prefs().getBoolean(splash.prefStartedKey, false));
        // The real 300 ms sleep gives any background request time to run; the banner id staying
        // null shows that none filled AdConfig.
        Thread.sleep(300);
        Host.advance(5000);
        assertNull(AdConfig.bannerAdId);
        assertEquals(StartActivity.class.getName(), next(splash));
    }
}
