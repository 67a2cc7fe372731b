/*
 * Runs the splash screen. When online, it fetches an ad configuration keyed by the package name,
 * copies the first entry into the static AdConfig fields, creates the AppOpenManager, preloads an
 * interstitial and then calls navigateNext. Offline, or when the fetch fails or comes back empty,
 * it calls navigateNext directly. On first launch navigateNext sets a stored flag and opens
 * StartActivity after 5 s. On later launches it races an interstitial load against timers, and the
 * adLoading flag lets only the first path to finish navigate.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import app.core.ads.InterstitialAdManager;
import app.wallpaper.AdConfig;
import app.ads.api.AdClient;
import app.ads.api.AdConfigResponse;
import app.ads.api.AdService;
import app.data.store.NetworkUtils;

import com.garlenor.infosoft.pixeleffect.AdsManager.AppOpenManager;
import com.garlenor.infosoft.pixeleffect.R;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static holder filled only by the config callback; the setter returns the manager it stores.
     */
    private static AppOpenManager appOpenManager;

    public static AppOpenManager setAppOpenManager(AppOpenManager appOpenManager) {
        SplashActivity.appOpenManager = appOpenManager;
        return appOpenManager;
    }

    static {
        // Loads native-lib when the class is first initialized; getDATA is implemented in that
        // library.
        System.loadLibrary("native-lib");
    }


    /**
     * Name of the boolean flag, stored in the preferences file named after R.string.app_name, that
     * marks a launch as not the first.
     */
    public String prefStartedKey = "prevStarted";
    private static int splashDelay = 5000;
    /**
     * True while the splash waits for the ad. Each path that navigates sets it to false first, so
     * a timer or callback that fires later does nothing.
     */
    public boolean adLoading = false;
    public InterstitialAd openAd;
    private String logTag = "Activity_Splash";

    public static native String getDATA();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super, exitApp ends the whole process rather than just this screen.
        exitApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // The config fetch is asynchronous, and navigateNext is called from its callbacks;
        // offline, AdConfig is left as it was before this screen.
        if(NetworkUtils.isNetworkConnected(this)) fetchConfig();
        else navigateNext();

        // The SDK is initialized whether or not the config arrived; the callback only logs each
        // adapter's name, description and latency.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(),
                            status.getLatency()));
                }
            }
        });

    }

    public void fetchConfig(){
        AdService adService = AdClient.getClient().create(AdService.class);
        Call<AdConfigResponse> call = adService.getAdId(getApplicationContext().getPackageName());

        call.enqueue(new Callback<AdConfigResponse>() {
            @Override
            public void onFailure(Call<AdConfigResponse> call, Throwable t) {
                // A failed call is logged and the splash continues without config.
                Log.e(logTag, t.toString());
                navigateNext();
            }

            @Override
            public void onResponse(Call<AdConfigResponse> call, Response<AdConfigResponse> response) {

                AdConfigResponse body = response.body();
                // an unsuccessful or empty response carries no config; go on without it
                if (body == null || body.getConfigList() == null || body.getConfigList().isEmpty()) {
                    navigateNext();
                    return;
                }
                // Only the first config entry is read; any further entries are ignored.
                List<app.ads.api.AdConfig> configs = body.getConfigList();
                AdConfig.appId = configs.get(0).getAppId();
                AdConfig.acName = configs.get(0).getAcName();

                AdConfig.pkgName = configs.get(0).getPkgName();
                AdConfig.admobStatus = configs.get(0).getAdmobStatus();
                AdConfig.bannerAdId = configs.get(0).getAdmobBanner1();
                AdConfig.bannerAdUnitId = configs.get(0).getAdmobBanner2();
                AdConfig.appOpenAdId = configs.get(0).getAdmobSplashInterstitial();
                AdConfig.interstitialAdId = configs.get(0).getAdmobInterstitial1();
                AdConfig.admobInterstitial2= configs.get(0).getAdmobInterstitial2();
                AdConfig.nativeAdId = configs.get(0).getAdmobNative1();
                AdConfig.admobNative2 = configs.get(0).getAdmobNative2();

                AdConfig.AD_UNIT_ID = configs.get(0).getAdmobAppOpen();
                AdConfig.admobRewardedInterstitial = configs.get(0).getAdmobRewardedInterstitial();
                AdConfig.rewardedAdUnitId = configs.get(0).getAdmobRewarded();
                AdConfig.fbStatus = configs.get(0).getFbStatus();
                AdConfig.fbBanner1 = configs.get(0).getFbBanner1();
                AdConfig.fbBanner2 = configs.get(0).getFbBanner2();
                AdConfig.fbInterstitial1 = configs.get(0).getFbInterstitial1();
                AdConfig.fbInterstitial2 = configs.get(0).getFbInterstitial2();
                AdConfig.fbNative = configs.get(0).getFbNative();
                AdConfig.fbNativeBanner = configs.get(0).getFbNativeBanner();
                AdConfig.fbMediumRectangle = configs.get(0).getFbMediumRectangle();
                AdConfig.fbRewarded = configs.get(0).getFbRewarded();
                AdConfig.privacyPolicy = configs.get(0).getPrivacyPolicy();

                // Created only after AdConfig is filled, which is the order the two ad objects
                // below rely on.
                setAppOpenManager(new AppOpenManager(SplashActivity.this));

                InterstitialAdManager.getInstance().loadAd(SplashActivity.this);


                navigateNext();
            }
        });
    }

    public void navigateNext(){
        // A fresh install has no flag, so getBoolean returns the false default and the
        // first-launch branch runs.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);

        // On first launch the flag is saved with apply, no ad is loaded, and StartActivity opens
        // after splashDelay (5000 ms).
        if (!prefs.getBoolean(prefStartedKey, false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(prefStartedKey, true);
            editor.apply();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, splashDelay);
        } else {
            // The fallback timer navigates at 5 s only if the ad has neither loaded nor failed
            // through to navigation by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adLoading) {
                        goToStartActivity();
                    }
                }
            }, splashDelay);
            loadAppOpenAd();
        }
    }


    private void loadAppOpenAd() {
        AdRequest request = new AdRequest.Builder().build();
        // Set before the load starts so that the timer and both callbacks see a pending ad.
        adLoading = true;
        // The ad unit comes from AdConfig.appOpenAdId, which the config callback fills from the
        // splash interstitial field.
        InterstitialAd.load(this, AdConfig.appOpenAdId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(logTag, loadAdError.getMessage());
                openAd = null;

                // After a failure, navigation waits 4 s more unless the 5 s timer wins first. For
                // example, a failure at 0.5 s navigates at 4.5 s, and the timer at 5 s then finds
                // adLoading false.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adLoading) {
                            goToStartActivity();
                        }
                    }
                }, 4000);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd appOpenAd) {
                openAd = appOpenAd;
                if (appOpenAd != null) {
                    if (adLoading) {
                        // StartActivity is launched and the splash finished before show is called,
                        // and clearing adLoading stops both timers from navigating again.
                        goToStartActivityAfterAd();
                        adLoading = false;
                        appOpenAd.show(SplashActivity.this);
                    }
                }

                openAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
            }
        });
    }

    /**
     * Same steps as goToStartActivity; this one is used when the ad loaded, the other after a
     * timeout or a failure.
     */
    private void goToStartActivityAfterAd() {
        adLoading = false;
        Intent i = new Intent(SplashActivity.this, StartActivity.class);
        startActivity(i);
        finish();
    }

    private void goToStartActivity() {
        adLoading = false;
        Intent i = new Intent(SplashActivity.this, StartActivity.class);
        startActivity(i);
        finish();
    }

    public void exitApp(){
        // The task is sent to the background, this screen is finished, and then the app's own
        // process is killed.
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
