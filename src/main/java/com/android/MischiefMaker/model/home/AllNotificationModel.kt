/*
 * Gson fills this class from a notification JSON object, one field per key named in
 * @SerializedName. Only the nested payload under "data" is public and mutable. The other fields
 * are private strings that stay null when their key is absent.
 */
package com.android.MischiefMaker.model.home

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and missing keys keep
 * these defaults.
 */
data class AllNotificationModel(
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("type")
    private val type: String? = null,
    @SerializedName("notifiable_type")
    private val notifiable_type: String? = null,
    @SerializedName("notifiable_id")
    private val notifiable_id: String? = null,
    @SerializedName("data")
    var notification: Notification = Notification(),


    @SerializedName("read_at")
    private val read_at: String? = null,
    @SerializedName("created_at")
    private val created_at: String? = null,
    @SerializedName("updated_at")
    private val updated_at: String? = null,
    @SerializedName("read_all")
    private val read_all: String? = null
)
