/*
 * Two closed cases that wrap the same CheckInLocation type, so a receiver tells them apart only by
 * class.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.model.home.CheckInLocation

sealed class ScanQRSuccessNavEvent {
    class close(val checkInLocation: CheckInLocation) : ScanQRSuccessNavEvent()
    class MultipleEvent(val checkInLocation: CheckInLocation) : ScanQRSuccessNavEvent()
}
