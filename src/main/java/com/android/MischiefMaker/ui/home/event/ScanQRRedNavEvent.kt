/*
 * Two closed cases that both carry a token string, and LokiPointsPopup also carries an Int point
 * count.
 */
package com.android.MischiefMaker.ui.home.event

sealed class ScanQRRedNavEvent {
    class LokiPointsPopup(val token: String, val lokiPoints: Int) : ScanQRRedNavEvent()
    class BrowserAction(val token: String) : ScanQRRedNavEvent()
}
