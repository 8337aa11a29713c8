/*
 * Events the complete-profile screen handles; OnProfileUpdated carries the profile whose provider
 * and points decide the popup.
 */
package com.android.MischiefMaker.ui.auth.event

import com.android.MischiefMaker.model.auth.ProfileModel

sealed class CompleteProfileEvents {
    object ShowHome : CompleteProfileEvents()
    object ShowAuth : CompleteProfileEvents()

    class OnProfileUpdated(var profile: ProfileModel) : CompleteProfileEvents()
    object OnUserLogout : CompleteProfileEvents()

}
