/*
 * Checks that AppOpenManager loads an app-open ad when the process first comes to the foreground,
 * and that the next return to the foreground uses the ad up. With loads made to succeed only for
 * the first start, an empty manager afterwards shows that the stored ad was dropped and not
 * replaced.
 */
package com.garlenor.infosoft.pixeleffect.AdsManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.garlenor.infosoft.pixeleffect.Activity.StartActivity;
import com.garlenor.infosoft.pixeleffect.Host;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @After
    public void reset() {
        MobileAds.setLoadsSucceedForTest(false);
    }

    @Test
    public void processStartAsksForAnAdAndTheNextStartShowsAndDropsIt() {
        // the host creates no library providers: start the process lifecycle as the manifest's provider would
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.garlenor.infosoft.pixeleffect.lifecycle-process");
        MobileAds.setLoadsSucceedForTest(true);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create();
        // Built after create but before start, so no process start has reached it and no ad is
        // loaded yet.
        AppOpenManager manager = new AppOpenManager(controller.get());
        assertFalse(manager.isAdAvailable());

        // The first start and resume fire the process start; with loads succeeding, the ad is
        // ready after 10 ms of looper time.
        controller.start().resume();
        Host.advance(10);
        assertTrue(manager.isAdAvailable());

        controller.pause().stop();
        // ProcessLifecycleOwner reports its stop only after a short delay, so 1000 ms lets the
        // process reach the background before the restart.
        Host.advance(1000);
        // Loads fail from here on, so after the restart an empty manager means the earlier ad was
        // shown and dropped, not replaced.
        MobileAds.setLoadsSucceedForTest(false);
        controller.restart().resume();
        Host.advance(10);
        assertFalse(manager.isAdAvailable());
        controller.pause().stop().destroy();
    }
}
