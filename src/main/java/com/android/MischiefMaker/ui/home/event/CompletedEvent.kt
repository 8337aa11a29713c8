/*
 * Closed set of messages for the completed-events screen, with the same cases as the available set
 * minus joining.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event

sealed class CompletedEvent {
    object NotifyAdapter : CompletedEvent()
    class RefreshRateSet(val b: Boolean) : CompletedEvent()
    /**
     * The model may be null, so the receiver must handle a missing result.
     */
    class AllEventsModel(val completedEventsModel: AllEventModel?) : CompletedEvent()
    class NoDataVisibility(val visiblility: Int) : CompletedEvent()
    class OnItemClick(val item: Event) : CompletedEvent()
    class OpenEventDetails(val item: Event) : CompletedEvent()
    class ShowInfoPopUp(val item: Event) : CompletedEvent()
}
