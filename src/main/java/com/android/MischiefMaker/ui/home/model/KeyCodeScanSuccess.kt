/*
 * Holds a response's JSON "message" text as msg, null by default.
 */
package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName

data class KeyCodeScanSuccess(
    @SerializedName("message") var msg: String? = null
)
