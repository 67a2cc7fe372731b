package app.core.ads;

import android.app.Activity;
import android.util.Log;

import app.wallpaper.AdConfig;

import i.f.b.b.b.g_2;

/**
 * Single shared holder of the loaded interstitial. interstitialAd is null until a load succeeds,
 * and becomes null again once the ad is shown or a load fails.
 */
public class InterstitialAdManager {
    private static final String LOG_TAG = "SSSSSSS";

    private static InterstitialAdManager instance;
    public i.f.b.b.b.k0.a interstitialAd;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Activity activity) {
        g_2 adRequest = new g_2.a().e();

        i.f.b.b.b.k0.a.e(activity,
                AdConfig.interstitialAdId, adRequest,
                new AdLoadCallback(this, activity));
    }

    /**
     * Does nothing when no ad is loaded, and any exception thrown while showing is only printed.
     */
    public void showAd(Activity activity) {
        try {
            Log.d("TAG", "Show ad called...");
            if (interstitialAd != null) {
                Log.d("TAG", "Ad Showed...");
                interstitialAd.i(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
