/*
 * Names three scan states: scanned, locked and should-scan.
 */
package com.android.MischiefMaker.ui.home.model

enum class ScanStatus {
    SCANNED,
    LOCKED,
    SHOULD_SCAN
}
