/*
 * Declares the closed set of events for this screen. Singleton objects carry no data, and classes
 * carry the EventDetails or Location a handler needs. Because the class is sealed, an exhaustive
 * when over it needs no else branch. These are plain classes rather than data classes, so equality
 * is by identity, not by payload.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.EventDetails

sealed class SubEventCompleteEvents {
    class ShowLegSelection(val event: EventDetails) : SubEventCompleteEvents()
    class ShowListing(val event: EventDetails) : SubEventCompleteEvents()
    /**
     * Location is nullable here, so a handler must cope with a click that carries no location.
     */
    class OnItemClick(val event: EventDetails.Location?) : SubEventCompleteEvents()
    class LegChange(val event: EventDetails) : SubEventCompleteEvents()
    class ShowMap(val location: EventDetails.Location) : SubEventCompleteEvents()
    class OpenBlackScanner(
        val event: EventDetails,
        val location: EventDetails.Location
    ) : SubEventCompleteEvents()

    class ShowLandscapeScreen(val event: EventDetails) : SubEventCompleteEvents()
    object HideLegSelection : SubEventCompleteEvents()
    object HideChooseLegSelectionButton : SubEventCompleteEvents()
    class OnCardClick(val event: EventDetails) : SubEventCompleteEvents()
    object ShowWildCardButton : SubEventCompleteEvents()
    object HideWildCardButton : SubEventCompleteEvents()
    object DisableRefreshing : SubEventCompleteEvents()
    class ShowPopupOK(val s: String, val message: String) : SubEventCompleteEvents()
}
