// Stand-in for PRDownloader (not served by the registry): a small working downloader, see DownloadRequest.
package com.downloader;

import android.content.Context;

public final class PRDownloader {
    private PRDownloader() {}

    // Nothing to set up: each download opens its own connection.
    public static void initialize(Context context) {}

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
