/*
 * Application class that sets up shared services before any activity runs. It installs MultiDex,
 * stores itself in a static field, applies a font and initializes the ads SDK with one test
 * device. It also creates the FavoriteStore and sets up PRDownloader. Static getters expose the
 * instance and the store, and isNetworkConnected reads through the instance, so they are
 * meaningful only after onCreate has run.
 */
package com.garlenor.infosoft.pixeleffect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.data.store.FavoriteStore;
import app.wallpaper.FontUtil;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MyEdgeLiveWallApp extends MultiDexApplication {

    private static MyEdgeLiveWallApp instance;
    private static FavoriteStore favoriteStore;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate or any code from secondary
        // dex files runs.
        MultiDex.install(this);
    }

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the static helpers work for everything that follows.
        instance = MyEdgeLiveWallApp.this;
        i.b.a.a.c.k(getApplicationContext());
        FontUtil.applyFont(getApplicationContext(), "SERIF", "fonts/GeliatExtralight.otf");
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                Map<String, com.google.android.gms.ads.initialization.AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    com.google.android.gms.ads.initialization.AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(),
                            status.getLatency()));
                }
            }
        });
        // Requests from the listed device id are served as test ads.
        List<String> testDevices = Arrays.asList("7D071CCB533D6F6A2154B00E743B8D64");
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDevices)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        favoriteStore = new FavoriteStore(getApplicationContext());

        // Both the read and the connect timeout are 30,000 ms, that is 30 s.
        PRDownloader.initialize(getApplicationContext(),
                PRDownloaderConfig.newBuilder()
                        .setReadTimeout(30_000)
                        .setConnectTimeout(30_000)
                        .build());


    }



    public static synchronized MyEdgeLiveWallApp getInstance() {
        return instance;
    }

    public static FavoriteStore getFavoriteStore() {
        return favoriteStore;
    }

    /**
     * Counts only a connected active network; a network that is still connecting returns false,
     * unlike ExitActivity's check.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Android calls onTerminate only in emulated process environments, so on a real device the
     * store is not closed here.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        favoriteStore.close();
    }
}
