/*
 * Receives the result of an interstitial load and writes it to the owning InterstitialAdManager,
 * setting interstitialAd to null on failure or to the loaded ad on success. On success it attaches
 * a FullScreenCallback that keeps this object, so later full-screen events can still reach the
 * same manager and activity.
 */
package app.core.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;

public class AdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;
    public final Activity activity;

    public AdLoadCallback(InterstitialAdManager interstitialAdManager, Activity activity) {
        this.manager = interstitialAdManager;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.i("SSSSSSS", loadAdError.getMessage());
        manager.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        manager.interstitialAd = interstitialAd;
        Log.i("SSSSSSS", "onAdLoaded");
        // FullScreenCallback uses this object's manager and activity to start loading the next ad
        // once this one is dismissed.
        manager.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
    }

}
