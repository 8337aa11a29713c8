/*
 * Signup outcome events, with the same three cases as LoginEvents; onFCMUpdateSuccess carries a
 * profile model.
 */
package com.android.MischiefMaker.ui.auth.event

import com.android.MischiefMaker.model.auth.ProfileModel

sealed class SignupEvents {
    object onSignupSuccess : SignupEvents()
    object onLoginSuccess : SignupEvents()
    class onFCMUpdateSuccess(var profileModel : ProfileModel) : SignupEvents()
}
