/*
 * Closed set of UI events for showing or hiding a loader, reporting messages and forcing logout.
 */
package com.android.MischiefMaker.ui.event

sealed class BaseDataEvents {
    class ShowLoader(val progressText: String="Please Wait!") : BaseDataEvents()
    object HideLoader : BaseDataEvents()
    class Exception(val message: String) : BaseDataEvents()
    class Error(val message: String) : BaseDataEvents()
    object ForceLogout : BaseDataEvents()
}
