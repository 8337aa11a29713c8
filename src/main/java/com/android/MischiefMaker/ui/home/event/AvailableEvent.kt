/*
 * Closed set of messages for the available-events screen that a receiver can match exhaustively in
 * a when block; each case carries at most one value.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event

sealed class AvailableEvent {
    object NotifyAdapter : AvailableEvent()
    class RefreshRateSet(val b: Boolean) : AvailableEvent()
    /**
     * This model is non-null here, unlike the completed and expired variants.
     */
    class AllEventsModel(val allEventsModel: AllEventModel) : AvailableEvent()
    class NoDataVisibility(val visiblility: Int) : AvailableEvent()
    class OnItemClick(val item: Event) : AvailableEvent()
    class OpenEventDetails(val item: Event) : AvailableEvent()
    class ShowInfoPopUp(val item: Event) : AvailableEvent()
    /**
     * Only this event set has a join case.
     */
    class JoinEvent(val event: Event) : AvailableEvent()
}
