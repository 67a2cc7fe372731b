// Stand-in for the PRDownloader library (own code, written from the app's calls; the transfer is done by OkHttp).
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Fetches url into dirPath/fileName on OkHttp's worker thread (through a ".temp" file), reporting on the main thread. */
public class DownloadRequest {
    private static final AtomicInteger ids = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url, dirPath, fileName;
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            main.post(() -> listener.onError(new Error()));
            return ids.incrementAndGet();
        }
        PRDownloader.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new Error()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(dirPath, fileName);
                File temp = new File(dirPath, fileName + ".temp");
                boolean ok = false;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        new File(dirPath).mkdirs();
                        long total = body.contentLength(), done = 0, last = 0;
                        byte[] buf = new byte[8192];
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                            for (int n; (n = in.read(buf)) != -1; ) {
                                out.write(buf, 0, n);
                                done += n;
                                long now = SystemClock.uptimeMillis();
                                if (now - last >= 100) {
                                    last = now;
                                    progress(done, total);
                                }
                            }
                        }
                        progress(done, total);
                        ok = (!target.exists() || target.delete()) && temp.renameTo(target);
                    }
                } catch (IOException e) {
                    ok = false;
                }
                if (!ok) temp.delete();
                boolean success = ok;
                main.post(() -> {
                    if (success) listener.onDownloadComplete();
                    else listener.onError(new Error());
                });
            }
        });
        // The id comes from a shared counter, so the same url, folder and name get a new id on
        // each start, whereas PRDownloader derives the id from those three values.
        return ids.incrementAndGet();
    }

    private void progress(long done, long total) {
        OnProgressListener l = progressListener;
        if (l != null) main.post(() -> l.onProgress(new Progress(done, total)));
    }
}
