// Stand-in for PRDownloader's listener (PRDownloader is not served by the registry).
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
