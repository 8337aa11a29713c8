package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName

/**
 * card is the id of the extra card awarded.
 */
data class WildCardSuccess(
    @SerializedName("message") var msg: String = "",
    @SerializedName("card") var card: String? = null
)
