/*
 * A closed set of messages that carry either a KeyCodeScanSuccess model or an error message
 * string.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.KeyCodeScanSuccess

sealed class ScanQRKeyCodeNavEvent {
    class HandleScanSuccess(val model: KeyCodeScanSuccess) : ScanQRKeyCodeNavEvent()
    class Error_422(val errorMsg: String) : ScanQRKeyCodeNavEvent()
}
