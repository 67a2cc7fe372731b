/*
 * Builds Retrofit clients for the wallpaper service: one cached Gson-based client for the JSON
 * endpoints, and a new scalars-based client on each call for string responses.
 */
package app.wallpaper.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class WallpaperClient {
    private static Retrofit apiClient = null;

    public static Retrofit getApiClient() {
        if (apiClient != null) {
            return apiClient;
        }
        // The base URL comes from the wallpaper.api.url system property when set, else a built-in
        // default, and is read only on the first call.
        return apiClient = new Retrofit.Builder().baseUrl(System.getProperty("wallpaper.api.url", "https://wallpapers.example/api/"))
                .client(new OkHttpClient())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getTextClient() {
        return new Retrofit.Builder().baseUrl("http://partner.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }
}
