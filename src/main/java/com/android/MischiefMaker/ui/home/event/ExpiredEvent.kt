/*
 * Closed set of messages for the expired-events screen, matching the completed set case for case.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event

sealed class ExpiredEvent {
    object NotifyAdapter : ExpiredEvent()
    class RefreshRateSet(val b: Boolean) : ExpiredEvent()
    /**
     * The model may be null, so the receiver must handle a missing result.
     */
    class AllEventsModel(val expiredEventsModel: AllEventModel?) : ExpiredEvent()
    class NoDataVisibility(val visiblility: Int) : ExpiredEvent()
    class OnItemClick(val item: Event) : ExpiredEvent()
    class OpenEventDetails(val item: Event) : ExpiredEvent()
    class ShowInfoPopUp(val item: Event) : ExpiredEvent()
}
