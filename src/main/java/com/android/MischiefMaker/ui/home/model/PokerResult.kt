/*
 * Models a paginated poker-results response read with Gson: PokerResult holds a Result page, whose
 * data list holds one UserPokerResult per entry, each carrying CheckIn card ids. Each class
 * implements Serializable, and Java serialization of a PokerResult walks its nested objects, so
 * nested types must stay Serializable too.
 */
package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin emits a no-argument constructor, which
 * Gson uses, so fields absent from the JSON keep these defaults; an explicit JSON null still
 * overwrites them, hence the nullable types.
 */
data class PokerResult(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("legs")
    var legs: List<Any>? = listOf(),
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("result")
    var result: Result? = Result()
) : Serializable {
    data class Result(
        @SerializedName("current_page")
        var currentPage: Int? = 0,
        @SerializedName("data")
        var userPokerResults: List<UserPokerResult>? = listOf(),
        @SerializedName("first_page_url")
        var firstPageUrl: String? = "",
        @SerializedName("from")
        var from: Int? = 0,
        @SerializedName("last_page")
        var lastPage: Int? = 0,
        @SerializedName("last_page_url")
        var lastPageUrl: String? = "",
        @SerializedName("next_page_url")
        var nextPageUrl: Any? = Any(),
        @SerializedName("path")
        var path: String? = "",
        @SerializedName("per_page")
        var perPage: Int? = 0,
        @SerializedName("prev_page_url")
        var prevPageUrl: Any? = Any(),
        @SerializedName("to")
        var to: Int? = 0,
        @SerializedName("total")
        var total: Int? = 0
    ): Serializable

    data class UserPokerResult(
        @SerializedName("all_cards")
        var allCards: List<Int>? = listOf(),
        @SerializedName("check_ins")
        var checkIns: List<CheckIn>? = listOf(),
        @SerializedName("fullname")
        var fullname: String? = "",
        @SerializedName("hand")
        var hand: String? = "",
        @SerializedName("high_ranking")
        var highRanking: Int? = 0,
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("leg_name")
        var legName: String? = "",
        @SerializedName("rank")
        var rank: String? = "",
        @SerializedName("wild_card")
        var wildCard: String? = ""
    ): Serializable {
        /**
         * Only the card id of each check-in is mapped; other JSON keys are ignored.
         */
        data class CheckIn(
            @SerializedName("card_id")
            var cardId: Int? = 0
        ): Serializable
    }
}
