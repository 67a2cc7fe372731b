/*
 * Loads one anchored adaptive banner into a container, sized to the screen width in
 * density-independent pixels. When the ad loads, the container is made visible. If it fails, the
 * container is emptied and hidden along with the surrounding card, so no blank space stays behind.
 * Any exception thrown while setting up is caught and ignored.
 */
package app.core.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.wallpaper.AdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdHelper {
    public static void loadBanner(final Activity activity,
                                  final RelativeLayout container,
                                  final CardView cardView) {
        try{
            final AdView adView = new AdView(activity);
            adView.setAdUnitId(AdConfig.bannerAdId);
            // Clearing the container first means repeated calls leave only the newest AdView in
            // it.
            container.removeAllViews();
            container.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(getAdSize(activity));
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d("BannerAds", "Ad Load Failed... " + loadAdError);
                    // Both the container and the card are hidden, so a failed banner takes up no
                    // room in the layout.
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                }
            });
        }catch (Exception ex){

        }
    }

    private static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp by dividing by the density; for example, 1080 px at density 2.625
        // gives 411.4, which truncates to 411.
        int adWidth = (int) (widthPixels / density);

        // The library picks the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
