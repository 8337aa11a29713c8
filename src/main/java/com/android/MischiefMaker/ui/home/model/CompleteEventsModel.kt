/*
 * Describes one page of a paginated events response as Gson reads it, with page counters and links
 * wrapped around the event list. Each event carries a nested points object, which in turn holds a
 * payment object. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor and keys absent from the JSON keep these defaults, while an explicit JSON null still
 * yields null in nullable fields.
 */
package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The event list is filled from the key data, not event, and the same key name is reused one level
 * down for lokiPoints.
 */
data class CompleteEventsModel(
    @SerializedName("current_page")
    val currentPage: Int? = 0,
    @SerializedName("data")
    val event: List<Event>? = emptyList(),
    @SerializedName("first_page_url")
    val firstPageUrl: String? = "",
    @SerializedName("from")
    val from: Int? = 0,
    @SerializedName("last_page")
    val lastPage: Int? = 0,
    @SerializedName("last_page_url")
    val lastPageUrl: String? = "",
    @SerializedName("next_page_url")
    val nextPageUrl: String? = "",
    @SerializedName("path")
    val path: String? = "",
    @SerializedName("per_page")
    val perPage: Int? = 0,
    @SerializedName("prev_page_url")
    val prevPageUrl: String? = "",
    @SerializedName("to")
    val to: Int? = 0,
    @SerializedName("total")
    val total: Int? = 0
) : Serializable {
    /**
     * legsCount and parentId are the only non-nullable fields here, so they read as plain ints
     * that fall back to 0 when the key is missing. description is the only var, so it can be
     * changed after parsing.
     */
    data class Event(
        @SerializedName("check_ins_count")
        val checkInsCount: Int? = 0,
        @SerializedName("created_at")
        val createdAt: String? = "",
        @SerializedName("data")
        val lokiPoints: LokiPoints? = LokiPoints(),
        @SerializedName("deleted_at")
        val deletedAt: String? = "",
        @SerializedName("description")
        var description: String? = "",
        @SerializedName("end")
        val end: String? = "",
        @SerializedName("end_time")
        val endTime: String? = "",
        @SerializedName("id")
        val id: Int? = 0,
        @SerializedName("joined_count")
        val joinedCount: Int? = 0,
        @SerializedName("keycode_count")
        val keycodeCount: Int? = 0,
        @SerializedName("leg_name")
        val legName: String? = "",
        @SerializedName("legs_count")
        val legsCount: Int = 0,
        @SerializedName("locations_count")
        val locationsCount: Int? = 0,
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("organizer")
        val organizer: String? = "",
        @SerializedName("organizer_email")
        val organizerEmail: String? = "",
        @SerializedName("organizer_phone")
        val organizerPhone: String? = "",
        @SerializedName("parent_id")
        val parentId: Int = 0,
        @SerializedName("published_at")
        val publishedAt: String? = "",
        @SerializedName("sort_by")
        val sortBy: String? = "",
        @SerializedName("start")
        val start: String? = "",
        @SerializedName("start_time")
        val startTime: String? = "",
        @SerializedName("status")
        val status: String? = "",
        @SerializedName("type")
        val type: String? = "",
        @SerializedName("updated_at")
        val updatedAt: String? = ""
    ) : Serializable {
        // Flags, points, participants and price all arrive as strings, so callers must parse them
        // before any numeric or boolean use. This price is separate from Payment.price.
        data class LokiPoints(
            @SerializedName("has_keycode")
            val hasKeycode: String? = "",
            @SerializedName("has_wildcard")
            val hasWildcard: String? = "",
            @SerializedName("loki_points")
            val lokiPoints: String? = "",
            @SerializedName("participants")
            val participants: String? = "",
            @SerializedName("payment")
            val payment: Payment? = Payment(),
            @SerializedName("price")
            val price: String? = ""
        ) : Serializable {
            /**
             * Because LokiPoints defaults payment to Payment(), a missing payment key gives empty
             * strings here rather than null, unless the JSON sets payment to null.
             */
            data class Payment(
                @SerializedName("price")
                val price: String? = "",
                @SerializedName("type")
                val type: String? = ""
            ) : Serializable
        }
    }
}
