/*
 * A closed set of four messages, each carrying a CheckInLocation. Their names match four cases of
 * ScanQRBlackNavEvent, but they are distinct types, so one when expression cannot handle both
 * hierarchies.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.model.home.CheckInLocation

sealed class SelectedCardWithAnimationNavEvent {
    class ShowThresholdAndEventPopup(val checkInLocation: CheckInLocation) :
        SelectedCardWithAnimationNavEvent()

    class ShowOnlyThresholdPopup(val checkInLocation: CheckInLocation) :
        SelectedCardWithAnimationNavEvent()

    class ShowOnlyEventPopup(val checkInLocation: CheckInLocation) :
        SelectedCardWithAnimationNavEvent()

    class ShowWelcomeScreen(val checkInLocation: CheckInLocation) :
        SelectedCardWithAnimationNavEvent()
}
