// Stand-in for PRDownloader's request (PRDownloader is not served by the registry): fetches the URL
// over HTTP on a background thread into dirPath/fileName and answers on the main looper.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger lastId = new AtomicInteger();

    private final String url;
    private final File file;

    private DownloadRequest(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public int start(final OnDownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String failure = null;
                try {
                    fetch();
                } catch (IOException | RuntimeException e) {
                    failure = e.toString();
                }
                final Error error = failure == null ? null : new Error(failure);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) listener.onDownloadComplete();
                        else listener.onError(error);
                    }
                });
            }
        }, "PRDownloader");
        thread.setDaemon(true);
        thread.start();
        // Each call takes the next number from a counter, whereas PRDownloader derives the id from
        // the URL, directory and file name, so the same download started twice gets two ids here.
        return lastId.incrementAndGet();
    }

    // Written to a ".part" file first, so a failed download leaves no file behind.
    private void fetch() throws IOException {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            file.delete();
            if (!part.renameTo(file)) throw new IOException("cannot write " + file);
        } finally {
            connection.disconnect();
            part.delete();
        }
    }

    public static class Builder {
        private final String url;
        private final File file;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.file = new File(dirPath, fileName);
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, file);
        }
    }
}
