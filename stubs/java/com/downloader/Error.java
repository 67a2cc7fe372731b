// Stand-in for the PRDownloader library (own code, written from the app's calls; the transfer is done by OkHttp).
package com.downloader;

/** Carries nothing: the app only learns that the download failed. */
public class Error {
    Error() {
    }
}
