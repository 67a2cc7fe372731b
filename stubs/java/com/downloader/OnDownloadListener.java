// Stand-in for the PRDownloader library (own code, written from the app's calls; the transfer is done by OkHttp).
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
