package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The event-location link: id is the event location id, optional "1" marks an optional location.
 */
data class Pivot(
    @SerializedName("id") var id: String? = null,
    @SerializedName("event_id") var eventId: String? = null,
    @SerializedName("optional") var optional: String? = null,
    @SerializedName("hint") var hint: String? = null
) : Serializable
