package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.ui.home.model.Event

/**
 * Messages for the check-in screen: adapter refresh, info popup, opening a URL, and several
 * outcomes that each carry the CheckInLocation result.
 */
sealed class EOTLNavEvent {

    object NotifyAdapter : EOTLNavEvent()
    class ShowInfoPopUp(val item: Event) : EOTLNavEvent()

    class NextClicked(val urlToOpen: String) : EOTLNavEvent() {

    }

    class CheckInLocationSuccess(val checkInLocationModel: CheckInLocation) : EOTLNavEvent()

    /**
     * The three popup cases carry the same CheckInLocation, so the receiver tells them apart only
     * by their type.
     */
    class ShowThresholdAndEventPopup(val checkInLocation: CheckInLocation) :
        EOTLNavEvent()

    class ShowOnlyThresholdPopup(val checkInLocation: CheckInLocation) : EOTLNavEvent()
    class ShowOnlyEventPopup(val checkInLocation: CheckInLocation) : EOTLNavEvent()

    /**
     * Like the popup cases, both remaining cases pass the whole CheckInLocation on unchanged.
     */
    class DoOtherThingsEOTL(val model: CheckInLocation) : EOTLNavEvent()
    class ShowPokerCardWithAnimationEOTL(val model: CheckInLocation) : EOTLNavEvent()

}
