package com.android.MischiefMaker.util

import android.content.Context
import android.graphics.Typeface

object TypefaceUtil {
    /**
     * Replaces one of Typeface's default families (e.g. "SERIF") with a font from assets, so views
     * using that family show it. A platform that refuses the swap keeps its own font.
     */
    fun overrideFont(context: Context, defaultFontNameToOverride: String, customFontFileNameInAssets: String) {
        try {
            val customFontTypeface = Typeface.createFromAsset(context.assets, customFontFileNameInAssets)
            val defaultFontTypefaceField = Typeface::class.java.getDeclaredField(defaultFontNameToOverride)
            defaultFontTypefaceField.isAccessible = true
            defaultFontTypefaceField.set(null, customFontTypeface)
        } catch (e: Exception) {
            Applog.d("Can not set custom font $customFontFileNameInAssets instead of $defaultFontNameToOverride")
        }
    }
}
