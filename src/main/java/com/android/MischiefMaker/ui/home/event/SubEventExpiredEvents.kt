/*
 * Mirrors SubEventCompleteEvents as a separate sealed hierarchy, so a when over one never receives
 * the other's subtypes.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.EventDetails

sealed class SubEventExpiredEvents {
    class ShowLegSelection(val event: EventDetails) : SubEventExpiredEvents()
    class ShowListing(val event: EventDetails) : SubEventExpiredEvents()
    /**
     * As in the complete-state version, the location is nullable, so handlers must allow it to be
     * missing.
     */
    class OnItemClick(val event: EventDetails.Location?) : SubEventExpiredEvents()
    class LegChange(val event: EventDetails) : SubEventExpiredEvents()
    class ShowMap(val location: EventDetails.Location) : SubEventExpiredEvents()
    class OpenBlackScanner(
        val event: EventDetails,
        val location: EventDetails.Location
    ) : SubEventExpiredEvents()

    /**
     * Unlike its complete-state counterpart, this carries only a Location and no EventDetails.
     */
    class ShowLandscapeScreen(val location: EventDetails.Location) : SubEventExpiredEvents()
    object HideLegSelection : SubEventExpiredEvents()
    object HideChooseLegSelectionButton : SubEventExpiredEvents()
    /**
     * Carries a Location alongside the EventDetails, which the complete-state OnCardClick does
     * not.
     */
    class OnCardClick(val event: EventDetails, val location: EventDetails.Location) :
        SubEventExpiredEvents()

    object ShowWildCardButton : SubEventExpiredEvents()
    object HideWildCardButton : SubEventExpiredEvents()
    object DisableRefreshing : SubEventExpiredEvents()
    class ShowPopupOK(val s: String, val message: String) : SubEventExpiredEvents()
}
