/*
 * Static helpers in the companion of an injectable class: word capitalisation and hiding the soft
 * keyboard.
 */
package com.android.MischiefMaker.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import javax.inject.Inject

class Util @Inject constructor() {

    companion object {

        /**
         * Upper-cases the first letter of every word, e.g. "john smith" gives "John Smith".
         */
        fun capitalize(text: String?): String? =
            text?.split(" ")?.joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }

        fun hideKeyboard(activity: Activity) {
            // With nothing focused, a new detached View is used instead. Its window token is null,
            // so in that case the hide call has no window to target.
            val view = activity.currentFocus ?: View(activity)
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
