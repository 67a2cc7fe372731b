/*
 * Retrofit endpoint declarations for the wallpaper service: one String call, two category lists
 * and four paged wallpaper lists. Placeholders in braces are filled from the annotated arguments,
 * so getCategoryWallpapers(2, 7) requests wallpaper/category/2/7/ followed by the fixed segments.
 */
package app.wallpaper.network;

import app.wallpaper.model.Category;
import app.wallpaper.model.Wallpaper;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.Call;

public interface WallpaperApi {

    /**
     * Returns Call<String>, which the scalars converter in WallpaperClient's text client turns
     * into the raw body.
     */
    @GET("partner_api/partner_war.php")
    Call<String> getWarText();

    @GET("category/all/YOUR_API_KEY/YOUR_API_TOKEN/")
    Call<List<Category>> getAllCategories();

    @GET("category/popular/YOUR_API_KEY/YOUR_API_TOKEN/")
    Call<List<Category>> getPopularCategories();

    @GET("wallpaper/all/{order}/{page}/YOUR_API_KEY/YOUR_API_TOKEN/")
    Call<List<Wallpaper>> getAllWallpapers(@Path("order") String order, @Path("page") Integer page);

    @GET("wallpaper/random/{page}/YOUR_API_KEY/YOUR_API_TOKEN/")
    Call<List<Wallpaper>> getRandomWallpapers(@Path("page") Integer page);

    @GET("wallpaper/color/{page}/{color}/YOUR_API_KEY/YOUR_API_TOKEN/")
    Call<List<Wallpaper>> getColorWallpapers(@Path("page") Integer page, @Path("color") Integer color);

    @GET("wallpaper/category/{page}/{category}/YOUR_API_KEY/YOUR_API_TOKEN/")
    Call<List<Wallpaper>> getCategoryWallpapers(@Path("page") Integer page, @Path("category") Integer category);
}
