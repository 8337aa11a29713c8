/*
 * Closed set of three payload-free singleton events, each compared by identity.
 */
package com.android.MischiefMaker.ui.home.event

sealed class InfoDialogEvents {

    object PopBack : InfoDialogEvents()

    object OnEventLeave : InfoDialogEvents()

    object OnEventJoin : InfoDialogEvents()

}
