package app.core.ads;

import android.util.Log;

import i.f.b.b.b.m_2;

public class FullScreenCallback extends m_2 {
    public final AdLoadCallback adLoadCallback;

    public FullScreenCallback(AdLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
    }

    /**
     * Preloads the next interstitial with the activity from the original load, so one is ready for
     * the next showAd.
     */
    @Override
    public void a() {
        Log.d("TAG", "The ad was dismissed.");
        adLoadCallback.manager.loadAd(adLoadCallback.activity);
    }

    @Override
    public void b(i.f.b.b.b.a adError) {
        Log.d("TAG", "The ad failed to show.");
    }

    /**
     * Clearing the reference once the ad is shown keeps showAd from showing the same ad twice.
     */
    @Override
    public void d() {
        // Called when ad is shown.
        adLoadCallback.manager.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
