/*
 * A closed set of messages in which data-free objects hide or show leg selection and the wild card
 * button or turn off refreshing. The class cases carry an EventDetails, one of its Location
 * entries, both together, or popup title and message text.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.EventDetails

sealed class SubEventAvailableEvents {
    object HideLegSelection : SubEventAvailableEvents()
    object HideChooseLegSelectionButton : SubEventAvailableEvents()
    object ShowWildCardButton : SubEventAvailableEvents()
    object HideWildCardButton : SubEventAvailableEvents()
    object DisableRefreshing : SubEventAvailableEvents()
    class ShowLegSelection(val event: EventDetails) : SubEventAvailableEvents()
    class ShowListing(val event: EventDetails) : SubEventAvailableEvents()
    /**
     * This is the only case whose Location is nullable, so a receiver must handle null.
     */
    class OnItemClick(val event: EventDetails.Location?) : SubEventAvailableEvents()
    class LegChange(val event: EventDetails) : SubEventAvailableEvents()
    class ShowMap(val location: EventDetails.Location) : SubEventAvailableEvents()
    /**
     * This is the only case that pairs a whole EventDetails with a single Location.
     */
    class OpenBlackScanner(val event: EventDetails, val location: EventDetails.Location) :
        SubEventAvailableEvents()

    class ShowLandscapeScreen(val location: EventDetails.Location) : SubEventAvailableEvents()
    class OnCardClick(val event: EventDetails.Location) : SubEventAvailableEvents()
    class ShowPopupOK(val title: String, val message: String) : SubEventAvailableEvents()
}
