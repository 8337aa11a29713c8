package com.android.MischiefMaker.util

import android.os.SystemClock
import android.view.View

/**
 * Drops a click that comes within a second of the last one handled, so a double tap acts once.
 */
class SafeClickListener(private val onSafeClick: (View) -> Unit) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 1000) return
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
