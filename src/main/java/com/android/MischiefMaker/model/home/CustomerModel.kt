/*
 * Gson maps a customer JSON object onto these mutable fields by the keys named in @SerializedName.
 */
package com.android.MischiefMaker.model.home

import com.google.gson.annotations.SerializedName

/**
 * id becomes 0 when the key is absent. latitude and longitude are strings, so a caller must parse
 * them before doing any arithmetic.
 */
data class CustomerModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("lastname") var lastname: String? = null,
    @SerializedName("firstname") var firstname: String? = null,
    @SerializedName("mailing_address") var mailing_address: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("latitude") var latitude: String? = null,
    @SerializedName("longitude") var longitude: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("image") var image: String? = null,
)
