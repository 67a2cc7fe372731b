// Stand-in for the PRDownloader library (own code, written from the app's calls; the transfer is done by OkHttp).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
