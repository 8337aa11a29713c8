/*
 * Closed set of account events: a login success carrying a reassignable ProfileModel, plus three
 * payload-free singletons.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.model.auth.ProfileModel

sealed class MultiUserEvents {

    class OnLoginSuccess(var profileModel:ProfileModel) : MultiUserEvents()

    object ForgotPassword : MultiUserEvents()

    object Signup : MultiUserEvents()

    object AlreadyLoggedIn : MultiUserEvents()



}
