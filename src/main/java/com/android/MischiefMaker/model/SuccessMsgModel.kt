/*
 * Holds a response's message and card, with componentId defaulting to zero.
 */
package com.android.MischiefMaker.model

import com.google.gson.annotations.SerializedName

data class SuccessMsgModel(
    var componentId: Int = 0,
    @SerializedName("message") var msg: String? = null,
    @SerializedName("card") var card: String? = null
)
