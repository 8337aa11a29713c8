/*
 * Holds app-wide keys, labels, flags and request codes as compile-time constants, plus two mutable
 * fields. Splash uses EMPTY_EVENT_HANDLING as a shared-preference key and sets it to true on each
 * launch.
 */
package com.android.MischiefMaker.util

object Constants {

    const val EMPTY_EVENT_HANDLING = "Empty_Event_Handler"
    const val VERSION: String = "Version"
    const val APP_VERSION_CHECK: String = "APP_VERSION_CHECK"
    const val ERROR: String = "Error"
    const val DEBUG: String = "Debug"
    const val FilterCheck = "FilterCheck"
    const val EMPTY = ""
    const val PRIVACY = "Privacy Policy"
    const val LOCATION = "Locations"
    const val ABOUT = "About Us"
    const val HELP = "Help"
    const val TOS = "Terms and Conditions"
    const val FAQ = "FAQs"
    const val FAQS = "FAQs"
    const val DATE = "Date"

    /**
     * Each permission request code from 5001 to 5011 here has a distinct value, so a result
     * callback can match the request by its code.
     */
    const val WILDCARD_CAMERA_PERMISSION = 5002
    const val KEYCODE_CAMERA_PERMISSION = 5003
    const val KEYCODE_SCAN_CAMERA_PERMISSION = 5006
    const val RED_SCAN_CAMERA_PERMISSION = 5005
    const val SHARE_RED_SCANNER_PERMISSION = 5008
    const val SCAN_QR_RED_CAMERA_PERMISSION = 5004
    const val AV_RED_SCAN_CAMERA_PERMISSION = 5007

    /**
     * Integer and string forms of a boolean flag: ZERO_FALSE and FALSE_0 mean false, and ONE_TRUE
     * and TRUE_1 mean true.
     */
    const val ZERO_FALSE = 0
    const val ONE_TRUE = 1

    const val TRUE_1 = "1"
    const val FALSE_0 = "0"
    const val RATE_APP_STATUS = "RATE_APP_STATUS"

    const val RESULT_POKER = 19

    const val SUCCESS: String = "Success"
    const val GOOGLE_SIGNIN_REQUEST_CODE = 300
    const val FACEBOOK_SIGNIN_REQUEST_CODE = 301
    const val WAIVER = "Information"

    const val YES = "yes"
    const val NO = "no"

    /**
     * A mutable process-wide flag that is not persisted, so it starts as false again in each new
     * process.
     */
    var FROM_COMPLETED_EVENT: Boolean=false
    /**
     * Readable anywhere but writable only inside Constants, because the setter is private.
     */
    var PLEASE_WAIT: String= "Please Wait..."
        private set
    const val LOCATION_REQUEST_CODE = 100
    const val LOCATION_REQUEST_CODE_FOR_LOCATION = 1000
    const val LOCATION_REQUEST_CODE_FOR_LOCATION_WILL_DONOTING = 1001
    const val SCAN_BLACK_PERMISSION = 5001
    const val SUB_EVENTS_OF_EVENT = 6
    const val POPUP_THRESHOLD = 50

    const val REQUEST_CHECK_SETTINGS_CODE = 9001

    /**
     * Both intervals equal 3000 as Long; UPDATE_INTERVAL gets there through toLong on an Int
     * literal.
     */
    const val UPDATE_INTERVAL = (3000).toLong()
    const val FASTEST_INTERVAL: Long = 3000

    const val google_maps_api_key_mme_Account="YOUR_GOOGLE_MAPS_API_KEY"
    const val SINGLE_EVENT = "single"

    const val SUB_SCAN_BLACK_PERMISSION = 5009
    const val SUB_WILD_CARD_PERMISSION = 5010
    const val SUB_WILD_CARD_PERMISSION_LANDSCAPE = 5011

    const val UPDATE_SUBEVENTSOFEVENTS = 45
}
