// Stand-in for the PRDownloader library (own code, written from the app's calls; the transfer is done by OkHttp).
package com.downloader;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class PRDownloader {
    static OkHttpClient client = clientFor(PRDownloaderConfig.newBuilder().build());

    public static void initialize(Context context, PRDownloaderConfig config) {
        client = clientFor(config);
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    private static OkHttpClient clientFor(PRDownloaderConfig config) {
        return new OkHttpClient.Builder()
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .build();
    }
}
