/*
 * Gson model of a ticket; title, description and price are strings that stay null when absent.
 */
package com.android.MischiefMaker.model.home

import com.google.gson.annotations.SerializedName

data class Ticket(
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("price") var price: String? = null
)
