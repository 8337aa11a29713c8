/*
 * Fetches the sub-events of one parent event, parses the response into an array of EventDetails
 * and turns it into one-shot UI events posted through a single LiveData. Control runs
 * getSubEvents, then handleCardLogic, then for poker events decideScannableLocationForPokerEvent
 * and decideAndShowWildCard, and these steps post events in the order the screen receives them.
 * The parsed array lives in events and is shared by those steps. The click handlers only forward
 * taps as events or popups, and the coroutine scope is cancelled when the view model is cleared.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.extensions.isNotEquals
import com.android.MischiefMaker.extensions.lastElement
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.SubEventAvailableEvents
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.model.EventStatus
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.model.ScanStatus
import com.google.gson.Gson

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The view model is its own CoroutineScope on Dispatchers.Main, so launched work runs on the main
 * thread and may set LiveData values directly instead of posting them.
 */
class SubEventAvailableViewModel @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Starts empty and is replaced on each successful fetch; a failed fetch leaves the previous
     * array in place.
     */
    var events = emptyArray<EventDetails>()

    /**
     * Every UI event goes through this one LiveData, so the observer sees consecutive values in
     * the order the code sets them.
     */
    protected var _sub_available_event: MutableLiveData<BaseEvent<SubEventAvailableEvents>> = MutableLiveData()
    var sub_available_event: LiveData<BaseEvent<SubEventAvailableEvents>> = _sub_available_event


    /**
     * Shows the loader, calls the repository, then routes success, exception and error results to
     * the matching handlers; the finally block hides the loader on every path.
     */
    fun getSubEvents(latitude: Double, longitude: Double, eventid: String) {
        launch {
            try {
                showLoader()
                val response =
                    eventsRepository.getsubevents(latitude = latitude, longitude, eventid)
                // Posted before the result is inspected, so every returned response ends the
                // refresh. If the call throws, the catch below posts it.
                _sub_available_event.value = BaseEvent(SubEventAvailableEvents.DisableRefreshing)
                when (response) {
                    is Result.Success -> {
                        // The body is converted to a string and parsed as a JSON array; a body
                        // that is not such an array makes Gson throw, and the catch below handles
                        // it.
                        events = gson.fromJson(response.body.toString(), Array<EventDetails>::class.java)
                        println("SUCCESS -- " + events)
                        handleCardLogic()
                    }
                    is Result.Exception -> {
                        showException(response.exception)
                    }
                    is Result.Error -> showError(message = response.errorBody.parseError())
                }.exhaustive
            } catch (e: Exception) {
                // The call may fail before the refresh-ending event above was set, so it is set
                // again here; a failure after that point sets it twice.
                e.printStackTrace()
                _sub_available_event.value = BaseEvent(SubEventAvailableEvents.DisableRefreshing)
                showException(e)
            } finally {
                hideLoader()
            }
        }
    }

    private fun handleCardLogic() {
        // The first element's type decides the branch for the whole list and is upper-cased with
        // Locale.US to match the enum names; an unknown type posts nothing, and an empty array
        // makes this index throw into the caller's catch.
        val type = events[0].type
        if (type != null) {
            when (type.toUpperCase(Locale.US)) {
                EventType.POKER_EVENT.name -> {
                    // Pick the first leg the user has already joined, else the first leg
                    var selectedLegEvent = events[0]
                    // For example, legJoinedCount values of [0, null, 2, 3] select the third leg,
                    // and all zero or null values keep the first leg.
                    for (legEvent in events) {
                        if ((legEvent.legJoinedCount ?: 0) > 0){
                            selectedLegEvent = legEvent
                            break
                        }
                    }
                    decideScannableLocationForPokerEvent(selectedLegEvent)
                    // The leg picker is only shown when there is more than one leg to choose from.
                    if (events.size > 1)
                        _sub_available_event.value = BaseEvent(SubEventAvailableEvents.ShowLegSelection(selectedLegEvent))
                    else
                        _sub_available_event.value = BaseEvent(SubEventAvailableEvents.HideLegSelection)
                }
                // Scavenger hunt and open events show only the first element and never offer leg
                // selection.
                EventType.SCAVENGER_HUNT.name -> {
                    _sub_available_event.value = BaseEvent(SubEventAvailableEvents.HideLegSelection)
                    _sub_available_event.value = BaseEvent(SubEventAvailableEvents.ShowListing(events[0]))
                }
                EventType.OPEN_EVENT.name -> {
                    _sub_available_event.value = BaseEvent(SubEventAvailableEvents.HideLegSelection)
                    _sub_available_event.value = BaseEvent(SubEventAvailableEvents.ShowListing(events[0]))
                }
            }
        }
    }

    private fun decideScannableLocationForPokerEvent(event: EventDetails) {
        if (event.type != null && EventType.POKER_EVENT.name.equals(event.type, true)) {
            event.locations?.let {
                // The first pass resets every non-null location from its card: a cardId means
                // SCANNED, and no cardId means LOCKED.
                it.forEach { location ->
                    location?.scanStatus = if (location?.cardId != null) ScanStatus.SCANNED else ScanStatus.LOCKED
                }
                // Optional locations are always scannable; otherwise only the first locked one is unlocked
                var unlocked = false
                // For example, [scanned, locked, optional without card, locked] becomes SCANNED,
                // SHOULD_SCAN, SHOULD_SCAN, LOCKED.
                for (i in it.indices) {
                    val location = it[i] ?: continue
                    if ("1".equals(location.pivot?.optional, true)) {
                        location.scanStatus = if (location.cardId != null) ScanStatus.SCANNED else ScanStatus.SHOULD_SCAN
                    } else if (!unlocked && location.scanStatus == ScanStatus.LOCKED) {
                        location.scanStatus = ScanStatus.SHOULD_SCAN
                        unlocked = true
                    }
                }
            }
            // The wildcard button state is set before the listing, so the screen receives it
            // first.
            decideAndShowWildCard(event)
            _sub_available_event.value = BaseEvent(SubEventAvailableEvents.ShowListing(event))
        }
    }

    /**
     * Posts nothing unless the event is poker, hasWildcard is "yes" and the location from
     * lastElement has a cardId; otherwise a null or COMPLETED status hides the button.
     */
    private fun decideAndShowWildCard(event: EventDetails) {
        event.type?.let {
            if (it.equals(EventType.POKER_EVENT.name, true)) {
                event.lokiPointAndPayment?.let {
                    if ("yes".equals(it.hasWildcard, true)) {
                        event.locations?.lastElement()?.let {
                            if (it.cardId != null) {
                                event.status.let {
                                    if (it != null && it.isNotEquals(EventStatus.COMPLETED.name, true)) {
                                        // Shows the button only when the id's string form is empty
                                        // or "0", as for a numeric 0; a null id becomes "null" and
                                        // hides it.
                                        if (event.wildCardId.toString()
                                                .equals("", true) || event.wildCardId.toString()
                                                .equals("0")
                                        )
                                            _sub_available_event.value =
                                                BaseEvent(SubEventAvailableEvents.ShowWildCardButton)
                                        else _sub_available_event.value =
                                            BaseEvent(SubEventAvailableEvents.HideWildCardButton)
                                    } else _sub_available_event.value =
                                        BaseEvent(SubEventAvailableEvents.HideWildCardButton)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun onCardIconClick(event: EventDetails.Location) {
        _sub_available_event.value = BaseEvent(SubEventAvailableEvents.OnCardClick(event))
    }

    fun onItemClick(event: EventDetails.Location?) {
        // Taps on scavenger hunt locations open a hint popup with a fallback text instead of
        // forwarding the tap; a null location has no type, so it is forwarded as
        // OnItemClick(null).
        if (EventType.SCAVENGER_HUNT.name.equals(event?.type, true)) {
            val hint = event?.pivot?.hint ?: "Scavenger hunt event, location not available!"
            showPopupOK("HINT", hint)
        } else _sub_available_event.value = BaseEvent(SubEventAvailableEvents.OnItemClick(event))
    }

    private fun showPopupOK(title: String, message: String) {
        _sub_available_event.value = BaseEvent(SubEventAvailableEvents.ShowPopupOK(title, message))
    }

    fun onLegSelectionChange(event: EventDetails) {
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope stops an in-flight getSubEvents coroutine, so it sets no LiveData
        // after the view model is cleared.
        cancel()
    }
}
