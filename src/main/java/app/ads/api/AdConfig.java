/*
 * Carries one ad-configuration record that Gson parses from the server's JSON. It holds an app id,
 * a name, a package name, a privacy policy string, two integer status values and eighteen further
 * strings in admob-prefixed and fb-prefixed fields. AdConfigResponse holds a list of these under
 * its data key, and both AdService calls return that response. Every field has a plain getter and
 * setter that store or return the value with no checks. Whatever the server sends, including null
 * or empty strings, therefore reaches callers unchanged.
 */
package app.ads.api;

import com.google.gson.annotations.SerializedName;

public class AdConfig {

    /**
     * Gson maps the JSON key "id" onto appId. The key inside each SerializedName, not the Java
     * field name, is what must match the server, so fields can be renamed freely but keys cannot.
     */
    @SerializedName("id")
    private String appId;

    @SerializedName("ac_name")
    private String acName;

    @SerializedName("pkg_name")
    private String pkgName;

    /**
     * Typed as int, so if the key is absent Gson leaves it at 0, which looks the same as a 0 the
     * server actually sent.
     */
    @SerializedName("admob_status")
    private int admobStatus;

    @SerializedName("admob_banner1")
    private String admobBanner1;

    @SerializedName("admob_banner2")
    private String admobBanner2;

    @SerializedName("admob_splash_interstitial")
    private String admobSplashInterstitial;

    @SerializedName("admob_interstitial1")
    private String admobInterstitial1;

    @SerializedName("admob_interstitial2")
    private String admobInterstitial2;

    @SerializedName("admob_native1")
    private String admobNative1;

    @SerializedName("admob_native2")
    private String admobNative2;

    @SerializedName("admob_app_open")
    private String admobAppOpen;

    @SerializedName("admob_rewarded_interstitial")
    private String admobRewardedInterstitial;

    @SerializedName("admob_rewarded")
    private String admobRewarded;

    /**
     * Typed like admobStatus, so an absent key also gives 0 here.
     */
    @SerializedName("fb_status")
    private int fbStatus;

    @SerializedName("fb_banner1")
    private String fbBanner1;

    @SerializedName("fb_banner2")
    private String fbBanner2;

    @SerializedName("fb_interstitial1")
    private String fbInterstitial1;

    @SerializedName("fb_interstitial2")
    private String fbInterstitial2;

    @SerializedName("fb_native")
    private String fbNative;

    @SerializedName("fb_nativebanner")
    private String fbNativeBanner;

    /**
     * Gson matches the key text literally, so this key must stay spelled exactly as the server
     * sends it, even though the Java field name is spelled differently.
     */
    @SerializedName("fb_medium_ractangle")
    private String fbMediumRectangle;

    @SerializedName("fb_rewarded")
    private String fbRewarded;

    /**
     * Kept as a raw String; nothing in this class checks its form.
     */
    @SerializedName("privacy_policy")
    private String privacyPolicy;

    /**
     * Arguments are positional and all but two are Strings, so swapping two of them still compiles
     * and silently stores values in the wrong fields; keep call sites in the declared order. Gson
     * does not use this constructor when parsing. With no no-argument constructor available, it
     * allocates the object and sets the annotated fields directly, so fields missing from the JSON
     * stay null or 0.
     */
    public AdConfig(String appId, String acName, String pkgName, int admobStatus, String admobBanner1, String admobBanner2,
                    String admobSplashInterstitial, String admobInterstitial1, String admobInterstitial2, String admobNative1, String admobNative2,
                    String admobAppOpen, String admobRewardedInterstitial, String admobRewarded, int fbStatus, String fbBanner1, String fbBanner2,
                    String fbInterstitial1, String fbInterstitial2, String fbNative, String fbNativeBanner,
                    String fbMediumRectangle, String fbRewarded, String privacyPolicy) {
        this.appId = appId;
        this.acName = acName;
        this.pkgName = pkgName;
        this.admobStatus = admobStatus;
        this.admobBanner1 = admobBanner1;
        this.admobBanner2 = admobBanner2;
        this.admobSplashInterstitial = admobSplashInterstitial;
        this.admobInterstitial1 = admobInterstitial1;
        this.admobInterstitial2 = admobInterstitial2;
        this.admobNative1 = admobNative1;
        this.admobNative2 = admobNative2;
        this.admobAppOpen = admobAppOpen;
        this.admobRewardedInterstitial = admobRewardedInterstitial;
        this.admobRewarded = admobRewarded;
        this.fbStatus = fbStatus;
        this.fbBanner1 = fbBanner1;
        this.fbBanner2 = fbBanner2;
        this.fbInterstitial1 = fbInterstitial1;
        this.fbInterstitial2 = fbInterstitial2;
        this.fbNative = fbNative;
        this.fbNativeBanner = fbNativeBanner;
        this.fbMediumRectangle = fbMediumRectangle;
        this.fbRewarded = fbRewarded;
        this.privacyPolicy = privacyPolicy;
    }

    /**
     * Each setter overwrites one field with no validation, and a null passes straight through to
     * the matching getter.
     */
    public void setAdmobBanner1(String admobBanner1) {
        this.admobBanner1 = admobBanner1;
    }

    public void setAdmobBanner2(String admobBanner2) {
        this.admobBanner2 = admobBanner2;
    }

    public void setAdmobInterstitial1(String admobInterstitial1) {
        this.admobInterstitial1 = admobInterstitial1;
    }

    public void setAdmobInterstitial2(String admobInterstitial2) {
        this.admobInterstitial2 = admobInterstitial2;
    }

    public void setAdmobNative1(String admobNative1) {
        this.admobNative1 = admobNative1;
    }

    public void setAdmobNative2(String admobNative2) {
        this.admobNative2 = admobNative2;
    }

    public void setAdmobRewarded(String admobRewarded) {
        this.admobRewarded = admobRewarded;
    }

    public void setAdmobRewardedInterstitial(String admobRewardedInterstitial) {
        this.admobRewardedInterstitial = admobRewardedInterstitial;
    }

    public void setAdmobSplashInterstitial(String admobSplashInterstitial) {
        this.admobSplashInterstitial = admobSplashInterstitial;
    }

    public void setAdmobStatus(int admobStatus) {
        this.admobStatus = admobStatus;
    }

    public void setFbBanner1(String fbBanner1) {
        this.fbBanner1 = fbBanner1;
    }

    public void setFbBanner2(String fbBanner2) {
        this.fbBanner2 = fbBanner2;
    }

    public void setFbInterstitial1(String fbInterstitial1) {
        this.fbInterstitial1 = fbInterstitial1;
    }

    public void setFbInterstitial2(String fbInterstitial2) {
        this.fbInterstitial2 = fbInterstitial2;
    }

    public void setFbMediumRectangle(String fbMediumRectangle) {
        this.fbMediumRectangle = fbMediumRectangle;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public void setFbRewarded(String fbRewarded) {
        this.fbRewarded = fbRewarded;
    }

    public void setFbStatus(int fbStatus) {
        this.fbStatus = fbStatus;
    }

    /**
     * Replacing appId or pkgName changes only this object; nothing here sends the new value back
     * to the server.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    /**
     * Getters return the stored reference as is, so callers must handle null for any key the JSON
     * lacked.
     */
    public String getAcName() {
        return acName;
    }

    public String getAdmobAppOpen() {
        return admobAppOpen;
    }

    public String getAdmobBanner1() {
        return admobBanner1;
    }

    public String getAdmobBanner2() {
        return admobBanner2;
    }

    public String getAdmobInterstitial1() {
        return admobInterstitial1;
    }

    public String getAdmobInterstitial2() {
        return admobInterstitial2;
    }

    public String getAdmobNative1() {
        return admobNative1;
    }

    public String getAdmobNative2() {
        return admobNative2;
    }

    public String getAdmobRewarded() {
        return admobRewarded;
    }

    public String getAdmobRewardedInterstitial() {
        return admobRewardedInterstitial;
    }

    public String getAdmobSplashInterstitial() {
        return admobSplashInterstitial;
    }

    /**
     * Returns 0 both when the server sent 0 and when admob_status was missing.
     */
    public int getAdmobStatus() {
        return admobStatus;
    }

    public String getFbBanner1() {
        return fbBanner1;
    }

    public String getFbBanner2() {
        return fbBanner2;
    }

    public String getFbInterstitial1() {
        return fbInterstitial1;
    }

    public String getFbInterstitial2() {
        return fbInterstitial2;
    }

    public String getFbMediumRectangle() {
        return fbMediumRectangle;
    }

    public String getFbNative() {
        return fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public String getFbRewarded() {
        return fbRewarded;
    }

    /**
     * Like getAdmobStatus, 0 covers both an explicit zero and a missing fb_status key.
     */
    public int getFbStatus() {
        return fbStatus;
    }

    public String getAppId() {
        return appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public void setAdmobAppOpen(String admobAppOpen) {
        this.admobAppOpen = admobAppOpen;
    }
}
