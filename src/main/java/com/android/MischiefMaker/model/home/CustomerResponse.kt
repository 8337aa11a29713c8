package com.android.MischiefMaker.model.home

import com.google.gson.annotations.SerializedName

/**
 * One page of customers; "data" holds this page's rows.
 */
data class CustomerResponse(
    @SerializedName("current_page") var current_page: Int = 0,
    @SerializedName("last_page") var last_page: Int = 0,
    @SerializedName("data") var customerModelArrayList: ArrayList<CustomerModel> = arrayListOf()
)
