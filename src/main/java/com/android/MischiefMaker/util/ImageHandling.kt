package com.android.MischiefMaker.util

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.android.MischiefMaker.listener.Callback
import java.io.File
import java.io.FileOutputStream

object ImageHandling {

    fun sendGalleryForImageIntent(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode
        )
    }

    /**
     * Starts the camera on a new jpg file in dir (shared through the manifest's FileProvider) and
     * returns that file's path; the camera only reports success, so the caller keeps the path.
     */
    fun takeImage(dir: String, fragment: Fragment, requestCode: Int): String {
        val file = File(dir, "${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.requireContext(), "com.mischiefmaker.fileprovider", file))
        fragment.startActivityForResult(intent, requestCode)
        return file.absolutePath
    }

    /**
     * Decodes at the largest power-of-two reduction that keeps both sides at least reqWidth by
     * reqHeight. Null when the file is not a picture.
     */
    fun decodeBitmapFromFile(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Writes the bitmap as a JPEG over path in the background, then hands the file to callback on
     * the main thread. A null bitmap leaves the file as it is.
     */
    class FileFromBitmap(
        private val bitmap: Bitmap?,
        private val path: String,
        private val callback: Callback<File>
    ) : AsyncTask<Void, Void, File>() {

        override fun doInBackground(vararg params: Void?): File {
            val file = File(path)
            bitmap?.let { FileOutputStream(file).use { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) } }
            return file
        }

        override fun onPostExecute(result: File) = callback(result)
    }
}
