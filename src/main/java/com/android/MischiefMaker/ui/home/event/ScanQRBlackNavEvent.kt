/*
 * A closed set of messages in which each case except ResetCamera carries a CheckInLocation, while
 * ResetCamera carries only an error string. The popup choice is split into three separate cases
 * (threshold and event, threshold only, event only), so a receiver handles each combination in its
 * own branch.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.model.home.CheckInLocation

sealed class ScanQRBlackNavEvent {
    class ResetCamera(val error: String) : ScanQRBlackNavEvent()
    class ShowCardAnimation(val model: CheckInLocation) : ScanQRBlackNavEvent()
    class ShowWelcomeScreen(val model: CheckInLocation) : ScanQRBlackNavEvent()
    class ShowThresholdAndEventPopup(val checkInLocation: CheckInLocation) : ScanQRBlackNavEvent()
    class ShowOnlyThresholdPopup(val checkInLocation: CheckInLocation) : ScanQRBlackNavEvent()
    class ShowOnlyEventPopup(val checkInLocation: CheckInLocation) : ScanQRBlackNavEvent()
}
