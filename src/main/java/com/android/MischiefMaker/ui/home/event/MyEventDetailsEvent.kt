/*
 * Closed set of event-details screen events. Classes carry an EventDetails, one of its Location
 * entries, or a title and message. Objects are payload-free show, hide, enable or disable signals.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.EventDetails

sealed class MyEventDetailsEvent {

    class ShowPopupOK(val title:String, val message: String) : MyEventDetailsEvent()

    class ShowListing(val event: EventDetails) : MyEventDetailsEvent()

    class OnItemClick(val location: EventDetails.Location) : MyEventDetailsEvent()

    /**
     * Show, hide, enable and disable cases come in separate objects holding no state, so the
     * receiver must track which one was applied last.
     */
    object HideChooseLegSelectionButton : MyEventDetailsEvent()

    object ShowChooseLegButton : MyEventDetailsEvent()

    class LegChange(val event: EventDetails) : MyEventDetailsEvent()

    class ShowMap(val location: EventDetails.Location) : MyEventDetailsEvent()

    class ShowLegSelection(val event: EventDetails) : MyEventDetailsEvent()

    object HideLegSelection : MyEventDetailsEvent()

    object ShowWildCardButton : MyEventDetailsEvent()

    object HideWildCardButton : MyEventDetailsEvent()

    /**
     * Shares its name and payload shape with HomeEvent.OpenBlackScanner but is a distinct type, so
     * neither can stand in for the other.
     */
    class OpenBlackScanner(val event: EventDetails, val location: EventDetails.Location) : MyEventDetailsEvent()

    object DisableChangeLegButton : MyEventDetailsEvent()

    object EnableChangeLegButton : MyEventDetailsEvent()

    object DisableRefreshing : MyEventDetailsEvent()

    class ShowLandscapeScreen(val event: EventDetails) : MyEventDetailsEvent()



}
