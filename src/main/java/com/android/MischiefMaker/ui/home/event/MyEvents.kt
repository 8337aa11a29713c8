/*
 * A closed set of messages. Objects are shared singletons that carry no data, and classes carry
 * the Event, model, Int or Boolean that the handler needs, so a when over MyEvents can cover every
 * case without an else branch.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event

sealed class MyEvents {
    object initializePaginateVariables : MyEvents()
    class OpenKeyCode(val item: Event) : MyEvents()
    class OpenActivationDialog(val item: Event) : MyEvents()
    object RefreshList : MyEvents()
    object AvailableEvent : MyEvents()
    object NotifyAdapter : MyEvents()
    /**
     * Any Int is accepted, because nothing here checks the value.
     */
    class NoDataVisibility(val visibility: Int) : MyEvents()
    class AllEventsModel(val allEventsModel: AllEventModel) : MyEvents()
    class RefreshRateSet(val b: Boolean) : MyEvents()
    class OnItemClick(val item: Event) : MyEvents()
    class OpenEventDetails(val item: Event) : MyEvents()
    class ShowInfoPopUp(val item: Event) : MyEvents()
}
