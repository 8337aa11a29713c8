/*
 * Holds one page of a paged events list as parsed by Gson: the top-level object carries page
 * counters and links, its "data" array becomes Event objects, and each event's own "data" object
 * holds point, keycode and payment details. Every property has a default, so Kotlin also emits a
 * no-argument constructor that Gson can use, which keeps the defaults for keys missing from the
 * JSON; a key sent as JSON null still yields null.
 */
package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike its nested classes this wrapper does not implement Serializable, so Java serialization of
 * a whole page fails with NotSerializableException while a single Event can still be written on
 * its own.
 */
data class AvailableEventsModel(
    @SerializedName("current_page")
    val currentPage: Int? = 0,
    @SerializedName("data")
    val eventArrayList: List<Event> = listOf(),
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
) {
    /**
     * description is the only var in this model; because a data class bases equals and hashCode on
     * it, changing it on an Event already stored in a hash set or used as a map key breaks later
     * lookups.
     */
    data class Event(
        @SerializedName("check_ins_count")
        val checkInsCount: Int? = 0,
        @SerializedName("created_at")
        val createdAt: String? = "",
        @SerializedName("data")
        val lokiPointAndPayment: LokiPointAndPayment? = LokiPointAndPayment(),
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
        val legsCount: Int? = 0,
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
        val parentId: Int? = 0,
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
    ):Serializable{
        // The flags, points, participants and price are all declared as String, so Gson stores a
        // number or boolean sent for them as its text and callers must parse it themselves.
        data class LokiPointAndPayment(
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
             * Its price is read from the nested payment object and is kept apart from the
             * enclosing price field; nothing here compares or links the two.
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
