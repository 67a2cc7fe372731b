package app.ads.api;

import p.a0.f;
import p.a0.t;
import p.d;

/**
 * Both requests expect a reply read as an AdConfigResponse.
 */
public interface AdService {

    @f("get_ad_id.php?pkg_name=")
    d<AdConfigResponse> getAdId(@t("pkg_name") String pkgName);

    @f("vendor_appslist.php")
    d<AdConfigResponse> getAppsList();
}
