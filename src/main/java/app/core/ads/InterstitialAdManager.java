/*
 * Shared holder for at most one loaded interstitial ad. loadAd starts an asynchronous request, and
 * its AdLoadCallback later fills interstitialAd or sets it to null. showAd shows the ad only when
 * one is stored, so a call made before loading finishes does nothing.
 */
package app.core.ads;

import android.app.Activity;
import android.util.Log;

import app.wallpaper.AdConfig;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAdManager {
    private static final String LOG_TAG = "SSSSSSS";

    private static InterstitialAdManager instance;
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Created on first use and shared after that.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The result arrives later through AdLoadCallback, and interstitialAd keeps its old value
        // until then.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
                AdConfig.interstitialAdId, adRequest,
                new AdLoadCallback(this, activity));
    }

    public void showAd(Activity activity) {
        try {
            Log.d("TAG", "Show ad called...");
            if (interstitialAd != null) {
                Log.d("TAG", "Ad Showed...");
                interstitialAd.show(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
