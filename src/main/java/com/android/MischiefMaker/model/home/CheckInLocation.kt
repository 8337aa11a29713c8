/*
 * Holds a check-in result that Gson parses from the JSON keys named in @SerializedName.
 * Serializable allows Java serialization, so instances can go into an Intent or Bundle.
 */
package com.android.MischiefMaker.model.home

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Missing keys keep their defaults: message is "", and loki_points and event_points are 0.
 * urlToOpen has no annotation, so Gson matches it by its own field name.
 */
data class CheckInLocation(
    @SerializedName("message") var message: String? = "",
    @SerializedName("location_id") var location_id: String? = null,
    @SerializedName("location_name") var location_name: String? = null,
    @SerializedName("event_id") var event_id: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("card_id") var card_id: String? = null,
    @SerializedName("loki_points") var loki_points: Int = 0,
    @SerializedName("event_name") var event_name: String? = null,
    @SerializedName("event_has") var event_has: String? = null,
    @SerializedName("event_points") var event_points: Int = 0,
    var urlToOpen: String = ""
) : Serializable
