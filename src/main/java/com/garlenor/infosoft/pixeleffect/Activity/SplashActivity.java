package com.garlenor.infosoft.pixeleffect.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import app.core.ads.InterstitialAdManager;
import app.core.util.AdConfig;
import app.ads.api.AdClient;
import app.core.util.api.AdConfigItem;
import app.ads.api.AdConfigResponse;
import app.ads.api.AdService;

import com.garlenor.infosoft.pixeleffect.AdsManager.AppOpenManager;
import com.garlenor.infosoft.pixeleffect.R;

import h.b.j0;
import h.c.b.e;

import i.f.b.b.b.g_2;
import i.f.b.b.b.k0.b;
import i.f.b.b.b.m_2;
import i.f.b.b.b.n_2;
import i.f.b.b.b.r;

import java.util.List;
import java.util.Map;

import p.f;
import p.t;

public class SplashActivity extends e {

    private static AppOpenManager appOpenManager;

    public static AppOpenManager setAppOpenManager(AppOpenManager appOpenManager) {
        SplashActivity.appOpenManager = appOpenManager;
        return appOpenManager;
    }

    static {
        System.loadLibrary("native-lib");
    }


    public String prefStartedKey = "prevStarted";
    private static int splashDelay = 5000;
    public boolean adLoading = false;
    public i.f.b.b.b.k0.a openAd;
    private String logTag = "Activity_Splash";

    public static native String getDATA();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        if(AdConfig.isConnected(this)) fetchConfig();
        else navigateNext();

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

    }

    public void fetchConfig(){
        AdService adService = AdClient.getClient().g(AdService.class);
        p.d<AdConfigResponse> call = adService.getAdId(getApplicationContext().getPackageName());

        call.s0(new f<AdConfigResponse>() {
            @Override
            public void a(p.d<AdConfigResponse> call, Throwable t) {
                Log.e(logTag, t.toString());
                navigateNext();
            }

            @Override
            public void b(p.d<AdConfigResponse> call, t<AdConfigResponse> response) {

                AdConfigResponse body = response.a();
                // an unsuccessful or empty response carries no config; go on without it
                if (body == null || body.getItems() == null || body.getItems().isEmpty()) {
                    navigateNext();
                    return;
                }
                List<AdConfigItem> configs = body.getItems();
                AdConfig.g = configs.get(0).v();
                AdConfig.h = configs.get(0).a();

                AdConfig.i = configs.get(0).w();
                AdConfig.j = configs.get(0).l();
                AdConfig.k = configs.get(0).c();
                AdConfig.l = configs.get(0).d();
                AdConfig.appOpenAdId = configs.get(0).getAppOpenAdId();
                AdConfig.n = configs.get(0).e();
                AdConfig.o= configs.get(0).f();
                AdConfig.p = configs.get(0).g();
                AdConfig.q = configs.get(0).h();

                AdConfig.r = configs.get(0).b();
                AdConfig.s = configs.get(0).j();
                AdConfig.t = configs.get(0).i();
                AdConfig.u = configs.get(0).u();
                AdConfig.v = configs.get(0).m();
                AdConfig.w = configs.get(0).n();
                AdConfig.x = configs.get(0).o();
                AdConfig.y = configs.get(0).p();
                AdConfig.z = configs.get(0).r();
                AdConfig.A = configs.get(0).s();
                AdConfig.B = configs.get(0).q();
                AdConfig.C = configs.get(0).t();
                AdConfig.D = configs.get(0).x();

                setAppOpenManager(new AppOpenManager(SplashActivity.this));

                InterstitialAdManager.getInstance().loadAd(SplashActivity.this);


                navigateNext();
            }
        });
    }

    public void navigateNext(){
        SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);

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
        g_2 request = new g_2.a().e();
        adLoading = true;
        i.f.b.b.b.k0.a.e(this, AdConfig.appOpenAdId, request, new b() {
            @Override
            public void a(@j0 n_2 loadAdError) {
                Log.i(logTag, loadAdError.d());
                openAd = null;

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
            public void b(@j0 i.f.b.b.b.k0.a appOpenAd) {
                openAd = appOpenAd;
                if (appOpenAd != null) {
                    if (adLoading) {
                        goToStartActivityAfterAd();
                        adLoading = false;
                        appOpenAd.i(SplashActivity.this);
                    }
                }

                openAd.f(new m_2() {
                    @Override
                    public void a() {
                        super.a();
                    }

                    @Override
                    public void b(@j0 i.f.b.b.b.a adError) {
                        super.b(adError);
                    }

                    @Override
                    public void d() {
                        super.d();
                    }
                });
            }
        });
    }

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
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
