/*
 * Data holders that Gson fills from JSON, each property bound to its snake_case key by
 * @SerializedName. Event is the top-level record, and Cards, LokiPointAndPayment and Payment are
 * nested types it embeds. Every constructor parameter has a default, so Kotlin also generates a
 * no-argument constructor, and properties whose keys are absent from the JSON keep those defaults.
 * Each class here implements Serializable, so an Event can be written with Java serialization
 * together with its card and payment objects.
 */
package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Missing counts read as 0 and missing strings as null. The JSON key "data" fills
 * lokiPointAndPayment and "locations" fills subEventArrayList, so renaming those properties keeps
 * their keys. Event has its own hand and rank, separate from the ones inside cards, and here rank
 * is a String rather than an Int.
 */
data class Event(

	@field:SerializedName("legs_count")
	var legs_count : Int = 0,

	@field:SerializedName("id")
	var id : String? = null,

	@field:SerializedName("name")
	var name : String? = null,

	@field:SerializedName("start")
	var start : String? = null,

	@field:SerializedName("end")
	var end : String? = null,

	@field:SerializedName("locations_count")
	var locations_count : Int = 0,

	@field:SerializedName("check_ins_by_user_count")
	var check_ins_by_user_count : Int = 0,

	@field:SerializedName("check_ins_count")
	var check_ins_count : Int = 0,

	@field:SerializedName("type")
	var type : String? = null,

	@field:SerializedName("created_at")
	var created_at : String? = null,

	@field:SerializedName("updated_at")
	var updated_at : String? = null,

	@field:SerializedName("data")
	var lokiPointAndPayment: LokiPointAndPayment = LokiPointAndPayment(),

	@field:SerializedName("description")
	var description : String? = null,

    @field:SerializedName("sort_by")
    var sort_by : String? = null,

	@field:SerializedName("joined_count")
	var joined_count : Int = 0,

    @field:SerializedName("published_at")
    var published_at : String? = null,

    @field:SerializedName("user_id")
    var user_id : Int = 0,

    @field:SerializedName("start_time")
    var start_time : String? = null,

    @field:SerializedName("end_time")
    var end_time : String? = null,

    @field:SerializedName("status")
    var status : String? = null,

     @field:SerializedName("event_status")
    var event_status : String? = null,

    @field:SerializedName("keycode")
    var keycode : String? = null,

    @field:SerializedName("keycode_count")
    var keycode_count : Int = 0,

    @field:SerializedName("wild_card_id")
    var wild_card_id : Int = 0,

	@field:SerializedName("locations")
	var subEventArrayList : ArrayList<SubEvent> = ArrayList(),

	@field:SerializedName("cards")
	var cards : Cards= Cards(),

		@field:SerializedName("hand")
	var hand : String?= null,

		@field:SerializedName("rank")
	var rank : String?= null,

	@field:SerializedName("title")
	var title : String?= null,

	@field:SerializedName("body")
	var body: String?= null,

	@field:SerializedName("attachment")
	var attachment: String? = null,

	@field:SerializedName("pivot")
	var pivot : Pivot = Pivot()



):Serializable {

// Nested rather than inner, so code outside refers to it as Event.Cards. Both card lists stay null
// when their keys are absent, so callers must handle null rather than an empty list.
data class Cards(

	@field:SerializedName("best_cards")
	var best_cards : ArrayList<String>? = null,

	@field:SerializedName("discarded_cards")
	var discarded_cards : ArrayList<String>? = null,

	@field:SerializedName("hand")
	var hand : String? = null	,

	@field:SerializedName("rank")
	var rank : Int = 0	,

	):Serializable

// Unlike Event, its string properties default to an empty string, and the numeric totals default
// to 0.0. They are vals, so they are set only through the constructor or by Gson.
data class LokiPointAndPayment(

	@field:SerializedName("has_keycode")
	val has_keycode: String? = "",

	@field:SerializedName("has_wildcard")
	val hasWildcard: String? = "",

	@field:SerializedName("loki_points")
	val lokiPoints: String? = "",

	@field:SerializedName("participants")
	val participants: String? = "",


	@field:SerializedName("payment")
	val payment: Payment? = Payment(),

	@field:SerializedName("price")
	val price: String? = "",

	@field:SerializedName("handling_fees")
	val handling_fees: Double = 0.0,

	@field:SerializedName("service_fee")
	val service_fee: String? = "",

	@field:SerializedName("total")
	val total: Double = 0.0,

	@field:SerializedName("net_total")
	val net_total: Double = 0.0

):Serializable{
	/**
	 * Holds the price as a string and a type, both defaulting to an empty string.
	 */
	data class Payment(

		@field:SerializedName("price")
		val price: String? = "",

		@field:SerializedName("type")
		val type: String? = ""


	):Serializable
}

}
