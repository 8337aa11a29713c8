/*
 * Loads images into ImageViews through the app component's Glide instance, either from a server
 * path or from a local file.
 */
package com.android.MischiefMaker.util

import android.widget.ImageView
import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.network.API
import java.io.File

/**
 * Ad images are paths relative to API.IMAGE_URL.
 */
fun loadAd(imageView: ImageView, image: String) {
    // Plain concatenation with no separator added: image "ads/a.png" loads API.IMAGE_URL followed
    // directly by "ads/a.png".
    AppClass.appComponent.glide().load(API.IMAGE_URL + image).into(imageView)
}

/**
 * The separate JVM name is needed because this extension would otherwise compile to the same
 * static loadAd(ImageView, String) as the function above.
 */
@JvmName("loadAdInto")
fun ImageView.loadAd(image: String) = loadAd(this, image)

fun loadPicture(file: File, imageView: ImageView) {
    AppClass.appComponent.glide().load(file).into(imageView)
}
