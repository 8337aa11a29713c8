// Stand-in for PRDownloader's download error (PRDownloader is not served by the registry).
package com.downloader;

public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
