/*
 * A closed set of messages that carry either a WildCardSuccess model or an error message string.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.WildCardSuccess

sealed class ScanQRWildCardNavEvent {
    class HandleScanSuccess(val model: WildCardSuccess) : ScanQRWildCardNavEvent()
    class Error_422(val errorMsg: String) : ScanQRWildCardNavEvent()
}
