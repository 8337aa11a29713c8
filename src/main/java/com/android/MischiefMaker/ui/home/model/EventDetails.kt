package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One leg of an event with its locations, as the event details endpoint returns it (an array of
 * legs). Events without legs come back as a single element.
 */
data class EventDetails(
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("parent_id") val parentId: Int? = 0,
    @SerializedName("leg_name") val legName: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("type") val type: String? = "",
    @SerializedName("status") val status: String? = "",
    @SerializedName("start") val start: String? = "",
    @SerializedName("joined_count") val joinedCount: Int? = 0,
    @SerializedName("leg_joined_count") var legJoinedCount: Int? = 0,
    @SerializedName("check_ins_count") val checkInsCount: Int? = 0,
    @SerializedName("keycode_count") val keycodeCount: Int? = 0,
    @SerializedName("wild_card_id") val wildCardId: String? = null,
    @SerializedName("hand") val hand: String? = null,
    @SerializedName("rank") val rank: String? = null,
    @SerializedName("cards") val cards: Cards? = null,
    @SerializedName("data") val lokiPointAndPayment: LokiPointAndPayment? = LokiPointAndPayment(),
    @SerializedName("locations") val locations: List<Location>? = listOf()
) : Serializable {

    data class Cards(
        @SerializedName("best_cards") val bestCards: List<String>? = null,
        @SerializedName("discarded_cards") val discardedCards: List<String>? = null,
        @SerializedName("hand") val hand: String? = null,
        @SerializedName("rank") val rank: Int? = 0
    ) : Serializable

    // Flags arrive as text, e.g. has_wildcard "yes"; skip_sequence "yes" lets locations be
    // checked in in any order.
    data class LokiPointAndPayment(
        @SerializedName("has_keycode") val hasKeycode: String? = null,
        @SerializedName("has_wildcard") val hasWildcard: String? = null,
        @SerializedName("skip_sequence") val skip_sequence: String? = null
    ) : Serializable

    /**
     * scanStatus and type are set by the app, not read from the server.
     */
    data class Location(
        @SerializedName("id") val id: Int? = 0,
        @SerializedName("name") val name: String? = "",
        @SerializedName("latitude") val latitude: String? = null,
        @SerializedName("longitude") val longitude: String? = null,
        @SerializedName("card_id") val cardId: String? = null,
        @SerializedName("checked_in") val checkedIn: Int? = 0,
        @SerializedName("pivot") val pivot: Pivot? = null,
        var scanStatus: ScanStatus? = null,
        var type: String? = null
    ) : Serializable
}
