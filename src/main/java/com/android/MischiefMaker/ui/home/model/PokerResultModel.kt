/*
 * Holds one player's poker result as Gson parses it: id, fullname, rank, hand and the check_ins
 * array as PokerResultCheckIns items, all nullable and Serializable.
 */
package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PokerResultModel (
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("fullname")
    private val fullname: String? = null,
    @SerializedName("check_ins")
    private val pokerResultCheckInsArrayList: ArrayList<PokerResultCheckIns>?=null,
    @SerializedName("rank")
    private val rank: String? = null,
    @SerializedName("hand")
    private val hand: String? = null
): Serializable
