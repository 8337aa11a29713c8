/*
 * A sealed event set whose single data-free case signals a successful user switch.
 */
package com.android.MischiefMaker.ui.home.event

sealed class SwitchUserEvents {
    object onSwitchUserSuccess : SwitchUserEvents()
}
