/*
 * Maps a user profile from JSON through Gson's serialized names and derives a display name and a
 * full image URL; first_social_login has no annotation, so its JSON key is its own name.
 */
package com.android.MischiefMaker.model.auth

import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.util.Util
import com.google.gson.annotations.SerializedName

data class ProfileModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("fullname") var fullname: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("updated_at") var updated_at: String? = null,
    @SerializedName("created_at") var created_at: String? = null,
    @SerializedName("loki_points") var loki_points: Int = 0,
    @SerializedName("bonus_points") var bonus_points: Int = 0,
    @SerializedName("status") var status: String? = null,
    @SerializedName("rating") var rating: String? = null,
    @SerializedName("provider") var provider: String? = null,
    var first_social_login: Boolean? = null,
    @SerializedName("settings") var settings: List<Setting>? = null
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString,
     * and starts false.
     */
    var isUpdate: Boolean = false

    data class Setting(
        val id: Int,
        val key: String,
        val user_id: Int,
        val value: String
    )

    /**
     * Util.capitalize receives fullname even when it is null.
     */
    val userName: String?
        get() = Util.capitalize(fullname)

    /**
     * Images on the two hosts checked below are returned as they are; any other non-null value
     * gets API.IMAGE_URL prepended, and a null image stays null. Example: "a.png" becomes
     * API.IMAGE_URL + "a.png".
     */
    val profileImage: String?
        get() = when {
            image?.contains("lh3.googleusercontent.com", ignoreCase = true) == true -> {
                image
            }
            image?.contains("graph.facebook.com", ignoreCase = true) == true -> {
                image
            }
            else -> image?.let { API.IMAGE_URL + it }
        }
}
