package app.core.ads;

import android.app.Activity;
import android.util.Log;

import h.b.j0;

import i.f.b.b.b.n_2;

/**
 * Stores the loaded interstitial on the manager or clears it on failure, and keeps the activity
 * for the reload after dismissal.
 */
public class AdLoadCallback extends i.f.b.b.b.k0.b {
    public final InterstitialAdManager manager;
    public final Activity activity;

    public AdLoadCallback(InterstitialAdManager interstitialAdManager, Activity activity) {
        this.manager = interstitialAdManager;
        this.activity = activity;
    }

    @Override
    public void a(@j0 n_2 loadAdError) {
        Log.i("SSSSSSS", loadAdError.d());
        manager.interstitialAd = null;
    }

    @Override
    public void b(@j0 i.f.b.b.b.k0.a interstitialAd) {
        manager.interstitialAd = interstitialAd;
        Log.i("SSSSSSS", "onAdLoaded");
        // The full-screen callback triggers the next load when this ad is dismissed.
        manager.interstitialAd.f(new FullScreenCallback(this));
    }

}
