/*
 * Builds the string-keyed maps that the app sends as request bodies or query parameters, with one
 * function per API call. Each function copies its arguments into fixed keys and turns numbers and
 * booleans into strings. Only the two paged event queries read shared state: they check the stored
 * "FilterCheck" flag before adding coordinates. Several maps carry a "_method" field naming an
 * HTTP verb next to the real fields.
 */
package com.android.MischiefMaker.network

import android.location.Location

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr

import java.util.HashMap

object BodyParams {
    /**
     * Kotlin initialises this when BodyParams is first accessed, so AppClass.appComponent must
     * already be set by then. Both paged event queries read the "FilterCheck" flag through this
     * manager on every call.
     */
    val sharedPrefMgr: SharedPrefMgr = AppClass.appComponent.sharedPrefMngr()

    fun signupParams(userName: String, email: String, password: String, confirm_password: String, number: String): MutableMap<String, String> {
        return mutableMapOf(
                "username" to userName,
                "email" to email,
                "password" to password,
                "password_confirmation" to confirm_password,
                "phone" to number
        )
    }

    fun login(email: String, pass: String): MutableMap<String, String> {
        return mutableMapOf(
                "username" to email,
                "password" to pass,
                "grant_type" to "password",
                "client_id" to "2",
                "client_secret" to API.CLIENT_SECRET
        )
    }

    fun forgotPassword(email: String): MutableMap<String, String> {
        return mutableMapOf(
                "email" to email
        )
    }

    /**
     * Builds the paged query for joined events. For example, latitude 12.5, longitude 3.0, page 2
     * and an empty type with FilterCheck unset give {event=joined, page=2, latitude=12.5,
     * longitude=3.0}.
     */
    fun allEventsquery(latitude: Double?, longitude: Double?, pageNotoHIt: Int, type: String): HashMap<String, String> {
        var map = HashMap<String, String>()
        map["event"] = "joined"
        map["page"] = "$pageNotoHIt"
        // Coordinates are added only when both are present and FilterCheck is false. A stored true
        // drops location even if it is known.
        if (latitude != null && longitude != null && !sharedPrefMgr.getBoolean("FilterCheck", false)) {
            map["latitude"] = "$latitude"
            map["longitude"] = "$longitude"
        }
        // An empty type leaves the key out entirely rather than sending an empty value.
        if (type.isNotEmpty()) {
            map["type"] = type
        }
        return map
    }

    /**
     * Follows the same rules as allEventsquery. The only difference is that "event" is
     * "available".
     */
    fun availableEventsquery(latitude: Double?, longitude: Double?, pageNotoHIt: Int, type: String): HashMap<String, String> {
        var map = HashMap<String, String>()
        map["event"] = "available"
        map["page"] = "$pageNotoHIt"
        if (latitude != null && longitude != null && !sharedPrefMgr.getBoolean("FilterCheck", false)) {
            map["latitude"] = "$latitude"
            map["longitude"] = "$longitude"
        }
        if (type.isNotEmpty()) {
            map["type"] = type
        }
        return map
    }

    fun subEventsQuery(latitude: Double?, longitude: Double?): MutableMap<String, String> {
        return mutableMapOf(
                "latitude" to "$latitude",
                "longitude" to "$longitude"
        )
    }

    /**
     * Unlike availableEventsquery, this ignores FilterCheck and has no type. Coordinates are left
     * out only when either one is null.
     */
    fun allAvailableEventsQuery(latitude: Double?, longitude: Double?, pageNoToHit: Int): MutableMap<String, String> {
        if (latitude != null && longitude != null)
            return mutableMapOf(
                    "event" to "available",
                    "latitude" to "$latitude",
                    "longitude" to "$longitude",
                    "page" to "$pageNoToHit"
            )
        else
            return mutableMapOf(
                    "event" to "available",
                    "page" to "$pageNoToHit"
            )
    }

    fun allCompletedEventsQuery(pageNoToHit: Int): MutableMap<String, String> {
        return mutableMapOf(
                "event" to "completed",
                "page" to "$pageNoToHit"
        )
    }

    fun allExpiredEventsQuery(pageNoToHit: Int): MutableMap<String, String> {
        return mutableMapOf(
                "event" to "expired",
                "page" to "$pageNoToHit"
        )
    }

    fun allCustomersQuery(latitude: Double?, longitude: Double?, pageNoToHit: Int): MutableMap<String, String> {
        return mutableMapOf(
                "latitude" to "$latitude",
                "longitude" to "$longitude",
                "page" to "$pageNoToHit"
        )
    }

    fun allNotificationsQuery(pageNoToHit: Int): MutableMap<String, String> {
        return mutableMapOf(
                "page" to "$pageNoToHit"
        )
    }

    fun updateProfile(userName: String, number: String): MutableMap<String, String> {
        return mutableMapOf(
                "_method" to "put",
                "username" to userName,
                "phone" to number
        )
    }

    fun completeProfile(phone: String): MutableMap<String, String> {
        return mutableMapOf(
                "_method" to "put",
                "phone" to phone
        )
    }

    /**
     * The flag is sent as "1" or "0". The radius uses Float's default formatting, so 5f becomes
     * "5.0".
     */
    fun gpsSettings(gpsEnabled: Boolean, gpsRange: Float): HashMap<String, String> {
        var map = HashMap<String, String>()
        map["_method"] = "PUT"
        map["gps"] = if (gpsEnabled) "1" else "0"
        map["radius"] = "$gpsRange"
        return map
    }

    fun updatePassword(oldPass: String, newPass: String, confirmNewPass: String): MutableMap<String, String> {
        return mutableMapOf(
                "_method" to "put",
                "current_password" to oldPass,
                "password" to newPass,
                "password_confirmation" to confirmNewPass
        )
    }

    fun leaveEventMap(): Map<String, String> {
        return mutableMapOf("_method" to "delete")
    }

    fun packageQueryMap(pageNoToHit: Int): Map<String, String> {
        return mutableMapOf(
                "page" to "$pageNoToHit"
        )
    }

    fun joinEventMap(id: String?): Map<String, String> {
        return mutableMapOf(
                "event_id" to "$id"
        )
    }

    fun joinEventLegMap(parentEventId: String, eventId: String): Map<String, String> {
        return mutableMapOf(
                "event_id" to parentEventId,
                "leg_id" to eventId
        )
    }

    /**
     * Device coordinates come from the Android Location. The three ids come from the event
     * location and its pivot, and each is stringified. The PATCH marker goes in the same map.
     */
    fun blackQRCheckinMap(eventLocation: EventDetails.Location, qrCodeToken: String, location: Location): Map<String, String> {
        return mutableMapOf(
                "lat" to location.latitude.toString(),
                "long" to location.longitude.toString(),
                "token" to qrCodeToken,
                "_method" to "PATCH",
                "event_location_id" to (eventLocation.pivot?.id).toString(), // this is event location id
                "location_id" to eventLocation.id.toString(), // this is location id
                "event_id" to (eventLocation.pivot?.eventId).toString() /// event id..
        )
    }

    fun keycodeMap(keycode: String, eventId: String, parentEventId: String): Map<String, String> {
        return mutableMapOf(
                "keycode" to keycode,
                "event_id" to eventId,
                "parent_id" to parentEventId
        )
    }

    fun keycodeMapStripe(cardId: String, eventId: String): Map<String, String> {
        return mutableMapOf(
                "token" to cardId,
                "event_id" to eventId
        )
    }

    fun redScannerParams(token: String): Map<String, String> {
        return mutableMapOf(
                "token" to token
        )
    }

    /**
     * Username, rating and "_method" are always sent. The phone number is added only when it is
     * non-empty, so a blank number never overwrites a stored one with "".
     */
    fun rateAppParams(userName: String, number: String, rating: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["_method"] = "put"
        map["username"] = userName
        map["rating"] = rating
        if (number.isNotEmpty())
            map["phone"] = number
        return map
    }

    fun pokerResultMap(pageNo: String): Map<String, String> {
        return mutableMapOf("page" to pageNo)
    }

    fun getEOTLMap(token: String): Map<String, String> {
        return mutableMapOf("location" to token)
    }

    /**
     * Sends the same check-in keys as blackQRCheckinMap except "location_id". Here the caller
     * supplies every value as a ready-made string.
     */
    fun checkInMultiEvent(token: String, lat: String, long: String, eventId: String, event_location_id: String): Map<String, String> {
        return mutableMapOf(
                "token" to token,
                "_method" to "PATCH",
                "lat" to lat,
                "long" to long,
                "event_id" to eventId,
                "event_location_id" to event_location_id
        )
    }
}
