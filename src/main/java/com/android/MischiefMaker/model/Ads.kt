/*
 * Holds one ad record with its image, status and nested location details.
 */
package com.android.MischiefMaker.model

data class Ads(
    val created_at: String,
    val id: Int,
    val image: String,
    val location: Location,
    val location_id: Int,
    val status: String
) {

    data class Location(
        val firstname: String,
        val id: Int,
        val name: String
    )
}
