package app.core.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.wallpaper.AdConfig;

import i.f.b.b.b.g_2;
import i.f.b.b.b.h_2;
import i.f.b.b.b.j_2;
import i.f.b.b.b.n_2;

/**
 * Fills container with a single banner as wide as the screen. Any exception during setup is
 * ignored, and on a load failure the container and its card are hidden.
 */
public class BannerAdHelper {
    public static void loadBanner(final Activity activity,
                                  final RelativeLayout container,
                                  final CardView cardView) {
        try{
            final j_2 adView = new j_2(activity);
            adView.setAdUnitId(AdConfig.bannerAdId);
            // Cleared first so that repeated calls never stack more than one banner.
            container.removeAllViews();
            container.addView(adView);
            g_2 adRequest = new g_2.a().e();
            adView.setAdSize(getAdSize(activity));
            adView.c(adRequest);
            adView.setAdListener(new i.f.b.b.b.d() {

                @Override
                public void o() {
                    adView.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void l(n_2 loadAdError) {
                    super.l(loadAdError);
                    Log.d("BannerAds", "Ad Load Failed... " + loadAdError);
                    // Hiding both the container and its card leaves no empty space where the
                    // banner would have been.
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                }
            });
        }catch (Exception ex){

        }
    }

    private static h_2 getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, and the cast truncates. For example, 1080 px at density 2.625
        // gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        return h_2.a(activity, adWidth);
    }
}
