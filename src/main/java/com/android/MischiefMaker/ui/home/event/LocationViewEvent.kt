/*
 * Sealed class with an empty body; being abstract, it cannot be instantiated directly.
 */
package com.android.MischiefMaker.ui.home.event

sealed class LocationViewEvent {
}
