/*
 * Shorthand visibility setters; INVISIBLE keeps the view's layout space, GONE gives it up.
 */
package com.android.MischiefMaker.extensions

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.inVisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
