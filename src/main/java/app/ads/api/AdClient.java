/*
 * Lazily builds and caches one Retrofit instance, with Gson conversion, whose base URL is taken
 * from SplashActivity's data.
 */
package app.ads.api;

import com.garlenor.infosoft.pixeleffect.Activity.SplashActivity;

import retrofit2.Retrofit;

public class AdClient {

    /**
     * Read once when the class loads, so later changes to that data never reach the client once it
     * is built.
     */
    public static final String apiData = SplashActivity.getDATA() + "";
    public static String packageName;

    private static Retrofit retrofitClient = null;

    public static Retrofit getClient() {
        if (retrofitClient == null) {
            retrofitClient = new Retrofit.Builder()
                    .baseUrl(apiData)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();
        }
        return retrofitClient;
    }
}
