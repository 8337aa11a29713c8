package com.android.MischiefMaker.ui.home.model

import com.google.gson.annotations.SerializedName

/**
 * One page of events; "data" holds this page's events.
 */
data class AllEventModel(
    @SerializedName("current_page")
    val currentPage: Int? = 0,
    @SerializedName("last_page")
    val lastPage: Int? = 0,
    @SerializedName("data")
    val eventArrayList: ArrayList<Event> = arrayListOf()
)
