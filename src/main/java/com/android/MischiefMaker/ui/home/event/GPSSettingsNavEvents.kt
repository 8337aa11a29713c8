/*
 * Reports whether a GPS settings update succeeded or failed; neither outcome carries data.
 */
package com.android.MischiefMaker.ui.home.event

sealed class GPSSettingsNavEvents {
    object OnSettingsUpdated : GPSSettingsNavEvents()
    object OnSettingsUpdateFailed : GPSSettingsNavEvents()
}
