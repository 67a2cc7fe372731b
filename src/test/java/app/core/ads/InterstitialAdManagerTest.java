/*
 * Drives InterstitialAdManager through load and show on a StartActivity and reads which steps ran
 * from the messages logged under tag "TAG". With loads failing, loadAd leaves interstitialAd null
 * and showAd logs only its entry. With loads succeeding, a show logs the shown and dismissed
 * callbacks, and the manager then holds a different ad object from the one it showed. The manager
 * comes from getInstance, and reset nulls its interstitialAd field after each test so a loaded ad
 * does not carry over.
 */
package app.core.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.garlenor.infosoft.pixeleffect.Activity.StartActivity;
import com.garlenor.infosoft.pixeleffect.Host;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private final InterstitialAdManager manager = InterstitialAdManager.getInstance();

    @After
    public void reset() {
        MobileAds.setLoadsSucceedForTest(false);
        manager.interstitialAd = null;
    }

    /**
     * Joins the logged messages in order with commas, so a whole callback sequence is compared as
     * one string, e.g. "Show ad called...,Ad Showed...".
     */
    private static String shown() {
        return ShadowLog.getLogsForTag("TAG").stream().map(l -> l.msg).collect(Collectors.joining(","));
    }

    @Test
    public void showAdWithNothingLoadedDoesNothing() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        manager.loadAd(activity);
        Host.advance(10);
        assertNull(manager.interstitialAd);
        manager.showAd(activity);
        Host.advance(10);
        assertEquals("Show ad called...", shown());
    }

    @Test
    public void aShownAdIsClearedAndTheNextOneLoaded() {
        MobileAds.setLoadsSucceedForTest(true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        manager.loadAd(activity);
        Host.advance(10);
        InterstitialAd first = manager.interstitialAd;
        assertNotNull(first);
        manager.showAd(activity);
        Host.advance(10);
        assertEquals("Show ad called...,Ad Showed...,The ad was shown.,The ad was dismissed.", shown());
        assertNotNull(manager.interstitialAd);
        // The shown ad is replaced rather than kept: the field is non-null again but no longer the
        // first object.
        assertNotSame(first, manager.interstitialAd);
    }
}
