/*
 * Data classes that Gson fills from a paged list of events. The outer class holds page numbers,
 * counts and URLs, plus the item list under the JSON key "data". Each Event nests a LokiPoints
 * object under its own "data" key, and that object nests a Payment. Every class implements
 * Serializable, so the whole tree can be written by Java serialization.
 */
package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor. When
 * Gson uses it, a key that is missing from the JSON keeps its default (0, "" or an empty list),
 * while an explicit JSON null still gives null. Nothing here checks that currentPage, lastPage,
 * from, to and total agree with each other or with the size of event.
 */
data class ExpiredEventsModel(
    @SerializedName("current_page")
    val currentPage: Int?   = 0,
    @SerializedName("data")
    val event: List<Event>? = listOf(),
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
): Serializable {
    /**
     * description is the only var, so it can be edited after parsing, and any edit changes equals
     * and hashCode. legsCount is the only non-nullable number.
     */
    data class Event(
        @SerializedName("check_ins_count")
        val checkInsCount: Int? = 0,
        @SerializedName("created_at")
        val createdAt: String? = "",
        @SerializedName("data")
        val lokiPoints: LokiPoints?              = LokiPoints(),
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
    ): Serializable {
        // Points, participants and the wildcard flag are all kept as strings, so callers must
        // parse them themselves.
        data class LokiPoints(
            @SerializedName("has_wildcard")
            val hasWildcard: String?        ="",
            @SerializedName("loki_points")
            val lokiPoints: String?         = "",
            @SerializedName("participants")
            val participants: String?       = "",
            @SerializedName("payment")
            val payment: Payment?              = Payment(),
            @SerializedName("price")
            val price: String? = "",
        ) : Serializable {
            /**
             * Payment has its own price, separate from the price on LokiPoints, and nothing here
             * relates the two.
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
