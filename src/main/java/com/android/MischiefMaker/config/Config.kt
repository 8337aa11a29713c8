/*
 * Holds app-wide constants: image request codes, a profile picture path on external storage, and
 * notification channel settings.
 */
package com.android.MischiefMaker.config

import android.os.Environment

object Config {

    const val ACTION_IMAGE_CAPTURE = 90
    const val ACTION_IMAGE_SELECT = 91
    const val IMAGE_REQUEST_CODE = 121
    const val GALLERY_REQUEST_CODE = 122

    private val APP_DIR: String = "${Environment.getExternalStorageDirectory()}/MisChiefMaker"
    private const val PICTURE_IMAGE_NAME = "/ProfileImage"
    private const val PROFILE_IMAGE = "/profile_image"
    /**
     * Resolves to the external storage root followed by /MisChiefMaker/profile_image, fixed when
     * the object first loads.
     */
    val PICTURE_PATH: String = "$APP_DIR$PROFILE_IMAGE"

    var CHANNEL_ID = "MCMNotificationChannel"
        private set

    var CHANNEL_NAME = "MCM's notification"
        private set

    var CHANNEL_DESCRIPTION = "This is MCM's notification"
        private set
}
