package com.garlenor.infosoft.pixeleffect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.data.store.FavoriteStore;
import app.wallpaper.FontUtil;

import h.x.b;
import h.x.c;

import i.d.i_2;
import i.d.j_2;
import i.f.b.b.b.r;
import i.f.b.b.b.y;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MyEdgeLiveWallApp extends c {

    private static MyEdgeLiveWallApp instance;
    private static FavoriteStore adManager;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        b.k(this);
    }

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = MyEdgeLiveWallApp.this;
        i.b.a.a.c.k(getApplicationContext());
        FontUtil.applyFont(getApplicationContext(), "SERIF", "fonts/GeliatExtralight.otf");
        r.f(this, new i.f.b.b.b.i0.c() {
            @Override
            public void a(i.f.b.b.b.i0.b initializationStatus) {
                Map<String, i.f.b.b.b.i0.a> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    i.f.b.b.b.i0.a status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.a(),
                            status.c()));
                }
            }
        });
        List<String> testDevices = Arrays.asList("7D51F88CD83A8A6EB1E0C6CFF2860956");
        y requestConfiguration = new y.a()
                .e(testDevices)
                .a();
        r.m(requestConfiguration);
        adManager = new FavoriteStore(getApplicationContext());

        i_2.h(getApplicationContext(),
                j_2.f()
                        .e(30_000)
                        .b(30_000)
                        .a());


    }



    public static synchronized MyEdgeLiveWallApp getInstance() {
        return instance;
    }

    public static FavoriteStore getAdManager() {
        return adManager;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        adManager.close();
    }
}
