package com.android.MischiefMaker.model.home

import com.android.MischiefMaker.ui.home.model.Event
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The "data" of a notification. A null body passed in becomes "", a null event an empty Event.
 */
class Notification(
    @SerializedName("title") var title: String? = null,
    body: String? = null,
    @SerializedName("click_action") var click_action: String? = null,
    notificationEvent: Event? = null
) : Serializable {
    @SerializedName("body")
    var body: String = body ?: ""

    @SerializedName("event")
    var notificationEvent: Event = notificationEvent ?: Event()
}
