/*
 * Streams a file into the request sink in 2048-byte chunks and calls the UploadCallback after each
 * chunk with the share written so far. contentLength reports the file's size, and contentType
 * returns the media type given at construction.
 */
package com.android.MischiefMaker.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File

/**
 * A file body that reports how much of the file has been written, in percent.
 */
class ProgressRequestBody(
    private val mediaType: MediaType,
    private val file: File,
    private val uploadCallback: UploadCallback
) : RequestBody() {

    interface UploadCallback {
        fun onProgressUpdate(percentage: Int)
    }

    override fun contentType(): MediaType = mediaType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        var uploaded = 0L
        val buffer = ByteArray(2048)
        file.inputStream().use { input ->
            var read = input.read(buffer)
            while (read != -1) {
                sink.write(buffer, 0, read)
                uploaded += read
                // Example: with a 5000-byte file the callback receives 40 (204800 / 5000,
                // truncated), then 81, then 100. coerceAtLeast(1) keeps the divisor non-zero for
                // an empty file.
                uploadCallback.onProgressUpdate((100 * uploaded / total.coerceAtLeast(1)).toInt())
                read = input.read(buffer)
            }
        }
    }
}
