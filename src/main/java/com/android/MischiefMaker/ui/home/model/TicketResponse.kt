package com.android.MischiefMaker.ui.home.model

import com.android.MischiefMaker.model.home.Ticket
import com.google.gson.annotations.SerializedName

/**
 * One page of an event's packages.
 */
data class TicketResponse(
    @SerializedName("current_page") var current_page: Int = 0,
    @SerializedName("last_page") var last_page: Int = 0,
    @SerializedName("data") var ticketsArrayList: ArrayList<Ticket> = arrayListOf()
)
