/*
 * Closed set of auth screen events: navigation targets, an email list for an adapter, and a Loki
 * points message.
 */
package com.android.MischiefMaker.ui.auth.event

sealed class AuthEvent {
    class SetEmailAdapter(val emailsList: MutableList<String>) : AuthEvent()


    object LOGIN : AuthEvent()
    object SIGN_UP : AuthEvent()

    object FORGOT_PASSWORD : AuthEvent()
    class ShowLokiPoints(var message: String) : AuthEvent()


    object HOME : AuthEvent()
    object ShowCompleteProfile : AuthEvent()
}
