/*
 * Its only case wraps a reassignable ProfileModel and is a separate type from
 * MultiUserEvents.OnLoginSuccess.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.model.auth.ProfileModel

sealed class MultiUserSignupEvents {

    class OnLoginSuccess(var profileModel:ProfileModel) : MultiUserSignupEvents()

}
