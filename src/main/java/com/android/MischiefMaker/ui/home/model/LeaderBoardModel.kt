/*
 * Gson maps a paged response onto these classes via the SerializedName keys; currentPage and
 * lastPage give the paging position.
 */
package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the loki points ranking, best first.
 */
data class LeaderBoardModel(
    @SerializedName("current_page")
    val currentPage: Int? = 0,
    @SerializedName("last_page")
    val lastPage: Int? = 0,
    @SerializedName("data")
    val list: List<Model> = listOf()
) {
    /**
     * One entry; lokiPoints is a plain Int defaulting to 0, unlike the nullable text fields.
     */
    data class Model(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("fullname")
        val fullname: String? = null,
        @SerializedName("loki_points")
        val lokiPoints: Int = 0,
        @SerializedName("image")
        val image: String? = null
    )
}
