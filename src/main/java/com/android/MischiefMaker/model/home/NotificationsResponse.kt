/*
 * Gson model of one notifications page: current and last page numbers, both 0 by default, plus
 * that page's rows.
 */
package com.android.MischiefMaker.model.home

import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    @SerializedName("current_page") var current_page: Int = 0,
    @SerializedName("last_page") var last_page: Int = 0,
    @SerializedName("data") var allNotificationModelArrayList: ArrayList<AllNotificationModel> = arrayListOf()
)
