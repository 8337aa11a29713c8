/*
 * Gson model of an auth reply; accessToken stays null when access_token is absent.
 */
package com.android.MischiefMaker.model.auth

import com.google.gson.annotations.SerializedName

data class AuthResponseModel(
    @SerializedName("access_token") var accessToken: String? = null
)
