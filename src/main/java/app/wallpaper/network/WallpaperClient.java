package app.wallpaper.network;

import m.f0;

import p.u;
import p.z.b.c;

public class WallpaperClient {
    private static u apiClient = null;

    /**
     * The api client is built once and cached, while getTextClient builds a new one on every call.
     */
    public static u getApiClient() {
        if (apiClient != null) {
            return apiClient;
        }
        return apiClient = new u.b().c("https://wallpapers.example/api/")
                .j(new f0())
                .b(p.z.a.a.f())
                .f();
    }

    public static u getTextClient() {
        return new u.b().c("http://partner.example/")
                .b(c.f())
                .f();
    }
}
