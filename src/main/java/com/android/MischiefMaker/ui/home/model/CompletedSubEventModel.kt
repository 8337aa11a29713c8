/*
 * Holds one completed sub-event read from JSON, with event fields and counts at the top level and
 * nested Cards, Data, Payment, Location and Pivot classes that mirror the nested JSON objects and
 * arrays. There is no logic here. Gson fills each property from the JSON key named in its
 * @SerializedName, so renaming a Kotlin property does no harm, but changing an annotation string
 * means that field is no longer read.
 */
package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and Gson uses it. A key missing from the JSON keeps its default (0, "", an empty list or a fresh
 * nested object), but a key sent as explicit null sets the property to null. That is why every
 * property is nullable and why callers still need null checks. For example, a response without
 * "locations" gives an empty list, while "locations": null gives null.
 */
data class CompletedSubEventModel(@SerializedName("cards") val cards: Cards? = Cards(),
                                  @SerializedName("check_ins_count") val checkInsCount: Int? = 0,
                                  @SerializedName("created_at") val createdAt: String? = "",
                                  @SerializedName("data") val `data`: Data? = Data(),
                                  @SerializedName("deleted_at") val deletedAt: String? = "",
                                  @SerializedName("description") val description: String? = "",
                                  @SerializedName("end") val end: String? = "",
                                  @SerializedName("end_time") val endTime: String? = "",
                                  @SerializedName("hand") val hand: String? = "",
                                  @SerializedName("id") val id: Int? = 0,
                                  @SerializedName("joined_count") val joinedCount: Int? = 0,
                                  @SerializedName("keycode_count") val keycodeCount: Int? = 0,
                                  @SerializedName("leg_joined_count") val legJoinedCount: Int? = 0,
                                  @SerializedName("leg_name") val legName: String? = "",
                                  @SerializedName("locations") val locations: List<Location>? = listOf(),
                                  @SerializedName("locations_count") val locationsCount: Int? = 0,
                                  @SerializedName("name") val name: String? = "",
                                  @SerializedName("organizer") val organizer: String? = "",
                                  @SerializedName("organizer_email") val organizerEmail: String? = "",
                                  @SerializedName("organizer_phone") val organizerPhone: String? = "",
                                  @SerializedName("parent_id") val parentId: Int? = 0,
                                  @SerializedName("published_at") val publishedAt: String? = "",
                                  @SerializedName("rank") val rank: Int? = 0,
                                  @SerializedName("sort_by") val sortBy: String? = "",
                                  @SerializedName("start") val start: String? = "",
                                  @SerializedName("start_time") val startTime: String? = "",
                                  @SerializedName("status") val status: String? = "",
                                  @SerializedName("type") val type: String? = "",
                                  @SerializedName("updated_at") val updatedAt: String? = "",
                                  @SerializedName("wild_card_id") val wildCardId: Int? = 0,
) {
    // best_cards and discarded_cards are read as lists of Int, so any array element that cannot be
    // read as an integer makes parsing fail. hand and rank here are filled separately from the
    // top-level properties with the same names.
    data class Cards(@SerializedName("best_cards") val bestCards: List<Int>? = listOf(),
                     @SerializedName("discarded_cards") val discardedCards: List<Int>? = listOf(),
                     @SerializedName("hand") val hand: String? = "",
                     @SerializedName("rank") val rank: Int? = 0,
    )

    // Apart from payment and participants, every value here is a String, so callers must convert
    // any numeric or flag-like values themselves. participants is typed Any, so Gson builds
    // generic maps, lists, strings, numbers or booleans for it, and callers must check the runtime
    // type before using it. Its default is a bare Object, not null.
    data class Data(@SerializedName("has_keycode") val hasKeycode: String? = "",
                    @SerializedName("has_wildcard") val hasWildcard: String? = "",
                    @SerializedName("loki_points") val lokiPoints: String? = "",
                    @SerializedName("participants") val participants: Any? = Any(),
                    @SerializedName("payment") val payment: Payment? = Payment(),
                    @SerializedName("price") val price: String? = "",
    ) {
        /**
         * This price is separate from Data.price, and both are kept as unparsed strings.
         */
        data class Payment(@SerializedName("price") val price: String? = "",
                           @SerializedName("type") val type: String? = "",
        )
    }

    // Represents one entry of the locations array. latitude and longitude are strings, so any code
    // that needs numbers must parse them and must handle the empty-string default. Here data is a
    // String, unlike the object-typed data of the outer class, so a JSON object under this key
    // would make parsing fail.
    data class Location(@SerializedName("address") val address: String? = "",
                        @SerializedName("card_id") val cardId: Int? = 0,
                        @SerializedName("checked_in") val checkedIn: Int? = 0,
                        @SerializedName("city") val city: String? = "",
                        @SerializedName("created_at") val createdAt: String? = "",
                        @SerializedName("data") val `data`: String? = "",
                        @SerializedName("designation") val designation: String? = "",
                        @SerializedName("email") val email: String? = "",
                        @SerializedName("firstname") val firstname: String? = "",
                        @SerializedName("hint") val hint: String? = "",
                        @SerializedName("id") val id: Int? = 0,
                        @SerializedName("image") val image: String? = "",
                        @SerializedName("lastname") val lastname: String? = "",
                        @SerializedName("latitude") val latitude: String? = "",
                        @SerializedName("longitude") val longitude: String? = "",
                        @SerializedName("mailing_address") val mailingAddress: String? = "",
                        @SerializedName("message") val message: String? = "",
                        @SerializedName("name") val name: String? = "",
                        @SerializedName("phone") val phone: String? = "",
                        @SerializedName("pivot") val pivot: Pivot? = Pivot(),
                        @SerializedName("status") val status: String? = "",
                        @SerializedName("street") val street: String? = "",
                        @SerializedName("tag") val tag: String? = "",
                        @SerializedName("zip_code") val zipCode: String? = "",
    ) {
        // Links this location to an event through eventId and locationId, and carries hint,
        // message, timing and sort values for that link. sort is an Int, but nothing in this file
        // orders locations by it.
        data class Pivot(@SerializedName("created_at") val createdAt: String? = "",
                         @SerializedName("event_id") val eventId: Int? = 0,
                         @SerializedName("hint") val hint: String? = "",
                         @SerializedName("id") val id: Int? = 0,
                         @SerializedName("location_id") val locationId: Int? = 0,
                         @SerializedName("message") val message: String? = "",
                         @SerializedName("optional") val optional: String? = "",
                         @SerializedName("sort") val sort: Int? = 0,
                         @SerializedName("timing") val timing: String? = "",
                         @SerializedName("updated_at") val updatedAt: String? = "",
        )
    }
}
