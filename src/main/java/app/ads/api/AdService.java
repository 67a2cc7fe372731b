/*
 * Declares Retrofit endpoints that return AdConfigResponse; getAdId sends the package name as the
 * pkg_name query parameter.
 */
package app.ads.api;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;

public interface AdService {

    @GET("get_ad_id.php?pkg_name=")
    Call<AdConfigResponse> getAdId(@Query("pkg_name") String pkgName);

    @GET("vendor_appslist.php")
    Call<AdConfigResponse> getAppsList();
}
