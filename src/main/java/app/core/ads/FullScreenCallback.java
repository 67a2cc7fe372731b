/*
 * Reacts to an interstitial's full-screen events through the AdLoadCallback that attached it. Once
 * the ad is shown, the manager's stored ad is cleared so it cannot be shown again. When the ad is
 * dismissed, loading of the next ad starts with the same activity.
 */
package app.core.ads;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenCallback extends FullScreenContentCallback {
    public final AdLoadCallback adLoadCallback;

    public FullScreenCallback(AdLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        adLoadCallback.manager.loadAd(adLoadCallback.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        // A failure to show only logs and leaves the manager's stored ad in place.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        adLoadCallback.manager.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
