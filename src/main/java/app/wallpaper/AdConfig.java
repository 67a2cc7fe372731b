package app.wallpaper;

import com.garlenor.infosoft.pixeleffect.R;

/**
 * App-wide values: the ad ids SplashActivity copies from the first ad-config row, the broadcast
 * actions between the editor, the overlay and the wallpaper engines, the settings modes and the
 * video the video wallpaper plays.
 */
public class AdConfig {
    // Ad-config row, field by field
    public static String appId;
    public static String acName;
    public static String pkgName;
    public static int admobStatus;
    public static String bannerAdId;
    public static String bannerAdUnitId;
    public static String appOpenAdId;
    public static String interstitialAdId;
    public static String admobInterstitial2;
    public static String nativeAdId;
    public static String admobNative2;
    public static String AD_UNIT_ID;
    public static String admobRewardedInterstitial;
    public static String rewardedAdUnitId;
    public static int fbStatus;
    public static String fbBanner1;
    public static String fbBanner2;
    public static String fbInterstitial1;
    public static String fbInterstitial2;
    public static String fbNative;
    public static String fbNativeBanner;
    public static String fbMediumRectangle;
    public static String fbRewarded;
    public static String privacyPolicy;

    // The editor tells the overlay to redraw
    public static final String ACTION_UPDATE_WINDOW = "com.garlenor.infosoft.pixeleffect.WINDOW_CONTROL";
    public static final String ACTION_WINDOW_CONTROL = ACTION_UPDATE_WINDOW;
    // The editor commands the wallpaper engines ("run", "stop")
    public static final String ACTION_STATE = "com.garlenor.infosoft.pixeleffect.WALLPAPER_CONTROL";
    public static final String ACTION_WALLPAPER_CONTROL = ACTION_STATE;
    public static final String ACTION_CONTROL = ACTION_STATE;
    public static final String EXTRA_STATE = "command";
    public static final String EXTRA_COMMAND = EXTRA_STATE;

    // Settings modes: the editor's own keys, or the copies the live wallpaper reads
    public static final String PRIMARY_MODE = "default";
    public static final String DEFAULT_ASSET = PRIMARY_MODE;
    public static final String defaultBackground = PRIMARY_MODE;
    public static final String BACKGROUND_ASSET = "wallpaper";

    // The video the video wallpaper plays, set when one is chosen
    public static String VIDEO_URI;
    public static final String DEFAULT_VIDEO_PATH = "android.resource://com.garlenor.infosoft.pixeleffect/" + R.raw.video1;
}
