package app.ads.api;

import com.garlenor.infosoft.pixeleffect.Activity.SplashActivity;

import p.u;

public class AdClient {

    public static final String apiData = SplashActivity.getDATA() + "";
    public static String packageName;

    private static u retrofitClient = null;

    /**
     * Built on the first call only; every later call returns that same instance, built from
     * apiData.
     */
    public static u getClient() {
        if (retrofitClient == null) {
            retrofitClient = new u.b()
                    .c(apiData)
                    .b(p.z.a.a.f())
                    .f();
        }
        return retrofitClient;
    }
}
