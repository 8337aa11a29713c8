package com.android.MischiefMaker.network

/**
 * The backend's addresses. The JVM system property "mischiefmaker.server" (e.g. "http://127.0.0.1:8080/")
 * points every address the app fetches at another server; without it each keeps the address the code gives.
 */
object API {
    private val server: String? = System.getProperty("mischiefmaker.server")

    /** Moves an absolute address onto the configured server, keeping its path. */
    fun url(address: String): String =
        server?.let { address.replaceFirst(Regex("^https?://[^/]+/"), it) } ?: address

    val BASE_URL = url("https://www.service-host.example/")
    val IMAGE_URL = BASE_URL + "images/"
    const val CLIENT_SECRET = "mischiefmaker-android-client"

    const val LOGIN = "oauth/token"
    const val SIGN_UP = "api/register"
    const val FORGOT_PASSWORD = "api/password/email"
    const val SOCIAL_LOGIN = "api/login/{provider}"
    const val PROFILE = "api/profile"
    const val UPDATE_PROFILE = "api/profile/update"
    const val UPDATE_PASSWORD = "api/profile/password"
    const val EMPERAL_KEY = "api/ephemeral-key"
    const val ADVERTISEMENT = "api/advertisements"
    const val CUSTOMERS = "api/customers"
    const val NOTIFICATION_LIST = "api/notifications"
    const val LEADERBOARD = "api/leaderboard"
    const val EVENTS = "api/events"
    const val EVENT_DETAILS = "api/events/"
    const val SUB_EVENTS = "api/sub-events"
    const val EVENTS_ON_THIS_LOCATION = "api/location-events"
    const val POKER_RESULT_LIST = "api/poker-results/"
    const val PACKAGES = "api/packages/"
    const val JOIN_EVENT = "api/join"
    const val LEAVE_EVENT = "api/leave/"
    const val KEYCODE_CHECK = "api/activate"
    const val KEYCODE_CHECK_CARDID = "api/activate/card"
    const val KEYCODE_WILD_CARD = "api/wild-card"
    const val CHECK_IN_LOCATION = "api/check-in"
    const val GENERAL_SCANNER_CHECKIN = "api/scanner-check-in"
}
