/*
 * Holds one check-in record that Gson parses from JSON. Each key maps to a private nullable field
 * through SerializedName, and Serializable lets the record be carried inside a PokerResultModel.
 */
package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null.
 */
data class PokerResultCheckIns(
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("user_id")
    private val user_id: String? = null,
    @SerializedName("location_id")
    private val location_id: String? = null,
    @SerializedName("event_id")
    private val event_id: String? = null,
    @SerializedName("card_id")
    private val card_id: String? = null,
    @SerializedName("created_at")
    private val created_at: String? = null,
    @SerializedName("updated_at")
    private val updated_at: String? = null
):Serializable
