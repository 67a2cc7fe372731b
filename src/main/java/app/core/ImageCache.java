/*
 * Keeps one process-wide Volley request queue and image loader, built on the first getInstance
 * call and shared after that. The queue stores responses in a disk cache under the app's cache
 * directory. The loader keeps decoded bitmaps in a small in-memory LRU cache keyed by URL. Callers
 * reach the loader through getImageLoader.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

public class ImageCache {
    private static ImageCache instance;
    private static Context appContext;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;


    private ImageCache(Context context) {
        // This must be set before getRequestQueue runs, because that call reads appContext for the
        // cache directory. The application's context is kept, so no activity outlives its screen.
        appContext = context.getApplicationContext();
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue,
                // In-memory bitmap cache used by the image loader
                new ImageLoader.ImageCache() {
                    // LruCache with its default sizeOf counts entries, not bytes, so this holds at
                    // most 20 bitmaps and evicts the least recently used.
                    private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot build two
     * instances; only the context from that first call is kept.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public RequestQueue getRequestQueue() {
        // The constructor calls this while requestQueue is still null, so the queue is built here
        // once; later calls return that same queue.
        if (requestQueue == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes is the most the disk cache may hold.
            DiskBasedCache cache = new DiskBasedCache(appContext.getCacheDir(), 10 * 1024 * 1024); // 10MB cap

            BasicNetwork network = new BasicNetwork(new HurlStack());

            requestQueue = new RequestQueue(cache, network);
            // Requests are dispatched only after the queue has been started.
            requestQueue.start();
        }

        return requestQueue;
    }

}
