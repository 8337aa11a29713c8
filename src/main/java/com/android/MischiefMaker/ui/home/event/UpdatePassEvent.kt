/*
 * A sealed event set whose only case, a singleton, signals profile success.
 */
package com.android.MischiefMaker.ui.home.event

sealed class UpdatePassEvent {
    object ProfileSuccess : UpdatePassEvent()
}
