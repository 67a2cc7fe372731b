// Stand-in for the Google Mobile Ads SDK (no code copied or recalled from it).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Shows nothing. A shown ad stays open until a test closes it with closeShownAdForTest;
 * nothing else grants a reward.
 */
public class RewardedAd {
    private static RewardedAd shown;
    private FullScreenContentCallback callback;
    private OnUserEarnedRewardListener rewardListener;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        MobileAds.finishLoad(() -> loadCallback.onAdLoaded(new RewardedAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        shown = this;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
    }

    /** Only a test calls this: closes the shown ad, first granting its reward if earnReward. */
    public static void closeShownAdForTest(boolean earnReward) {
        RewardedAd ad = shown;
        if (ad == null) return;
        shown = null;
        if (earnReward && ad.rewardListener != null) ad.rewardListener.onUserEarnedReward(new RewardItem() { });
        if (ad.callback != null) ad.callback.onAdDismissedFullScreenContent();
    }
}
