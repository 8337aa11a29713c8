/*
 * Chainable SpannableString helpers that attach underline, bold, colour or click spans over a
 * character range and return the same instance, plus small String helpers for Gson parsing and
 * negated comparison.
 */
package com.android.MischiefMaker.extensions

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View

import com.google.gson.Gson

fun SpannableString.applyUnderline(start: Int, end: Int): SpannableString {
    // Each helper uses flags 0 and returns this, so calls chain;
    // SpannableString("Terms").applyUnderline(0, 5).applyBold(0, 5) underlines and bolds all five
    // characters, since end is exclusive.
    setSpan(UnderlineSpan(), start, end, 0)
    return this
}

fun SpannableString.applyBold(start: Int, end: Int): SpannableString {
    setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
    return this
}

fun SpannableString.applyColor(color: String, start: Int, end: Int): SpannableString {
    // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for a
    // string it cannot parse.
    setSpan(ForegroundColorSpan(Color.parseColor(color)), start, end, 0)
    return this
}

fun SpannableString.applyClick(
    start: Int,
    end: Int,
    callback: (widget: View) -> Unit
): SpannableString {
    // The span receives taps only when the TextView showing it uses a movement method such as
    // LinkMovementMethod.
    setSpan(
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback(widget)
            }
        },
        start,
        end,
        0
    )
    return this
}

private inline fun <reified T> String.toPojo(gson: Gson): T {
    // reified lets T::class.java reach Gson at the call site, as in json.toPojo<T>(gson).
    return gson.fromJson(this, T::class.java)
}

fun String.isNotEquals(str: String, ignoreCase: Boolean = false): Boolean {
    // Example: "a".isNotEquals("A", ignoreCase = true) gives false.
    return !this.equals(str, ignoreCase)
}
