package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import i.a.a.e0.g_2;
import i.a.a.e0.j_2;
import i.a.a.e0.p_2;
import i.a.a.e0.q;
import i.a.a.t;

/**
 * Process-wide holder for one request queue and one image loader, both created on the first
 * getInstance call.
 */
public class ImageCache {
    private static ImageCache instance;
    private static Context appContext;
    private t requestQueue;
    private q imageLoader;


    private ImageCache(Context context) {
        // This must be set before getRequestQueue runs, because that call reads appContext for the
        // cache directory.
        appContext = context;
        // The queue is built first because the image loader below is constructed from it.
        requestQueue = getRequestQueue();
        imageLoader = new q(requestQueue,
                // In-memory bitmap cache used by the image loader
                new q.f() {
                    // Holds at most 20 bitmaps keyed by URL, and LruCache evicts the least
                    // recently used entry beyond that.
                    private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                    @Override
                    public Bitmap a(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void b(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    public q getImageLoader() {
        return imageLoader;
    }

    public t getRequestQueue() {
        if (requestQueue == null) {
            // The cap works out to 10 * 1024 * 1024 = 10,485,760 bytes under the app cache
            // directory.
            j_2 cache = new j_2(appContext.getCacheDir(), 10 * 1024 * 1024); // 10MB cap

            g_2 network = new g_2(new p_2());

            requestQueue = new t(cache, network);
            requestQueue.o();
        }

        return requestQueue;
    }

}
