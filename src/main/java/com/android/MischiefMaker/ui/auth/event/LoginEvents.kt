/*
 * Closed set of login outcome events; onFCMUpdateSuccess carries the returned profile model.
 */
package com.android.MischiefMaker.ui.auth.event

import com.android.MischiefMaker.model.auth.ProfileModel

sealed class LoginEvents {
    object onLoginSuccess : LoginEvents()
    class onFCMUpdateSuccess(var profileModel : ProfileModel) : LoginEvents()
    object onSignupSuccess : LoginEvents()
}
