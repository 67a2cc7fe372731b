// Stand-in for the Google Mobile Ads SDK (no code copied or recalled from it).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.function.Consumer;

public class MobileAds {
    private static boolean loadsSucceed;

    /** Only a test calls this: true makes every later load succeed, false (the default) makes it fail. */
    public static void setLoadsSucceedForTest(boolean succeed) {
        loadsSucceed = succeed;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** Shared by the stand-in's loads: ends each on the main thread, failing with "no fill" unless a test turned loads on. */
    public static void finishLoad(Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadsSucceed) onLoaded.run();
            else onFailed.accept(new LoadAdError(3, "no fill", "com.google.android.gms.ads"));
        });
    }
}
