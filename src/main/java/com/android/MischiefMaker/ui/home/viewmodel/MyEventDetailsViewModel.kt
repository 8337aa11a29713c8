/*
 * Loads the legs of an event, works out which of their locations may be scanned, and turns every
 * result or user choice into a MyEventDetailsEvent posted on one LiveData stream. getSubEvents
 * fills the shared events array and picks selectedEvent; leg switching, leg joining and the
 * QR-click rules all read that array afterwards, so they expect a finished load. For poker events,
 * location scan states are written into the location objects themselves and recomputed from cardId
 * on every run. The wild-card buttons follow from those states. Requests run in coroutines on the
 * main dispatcher, which onCleared cancels.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.extensions.lastElement
import com.android.MischiefMaker.extensions.isNotEquals
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.ui.home.event.MyEventDetailsEvent
import com.android.MischiefMaker.ui.home.model.Event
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
 * Delegating CoroutineScope to a Main-dispatcher scope makes every launch here resume on the main
 * thread, which LiveData.value assignments require.
 */
class MyEventDetailsViewModel @Inject constructor(
        private val eventsRepository: EventsRepository,
        private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    lateinit var parentEvent: Event
    /**
     * Set when a poker listing is prepared and on each leg switch; reading it before either has
     * happened throws UninitializedPropertyAccessException.
     */
    lateinit var selectedEvent: EventDetails
    /**
     * Legs from the latest successful load, starting empty; joinSelectedEvent rewrites their
     * legJoinedCount in place, and setLegButton and qrClickDecision read them.
     */
    var events: Array<EventDetails> = arrayOf()

    /**
     * All screen events go through this one object; an observer that is not active while several
     * values are set in a row receives only the last one.
     */
    protected var _event_detail = MutableLiveData<BaseEvent<MyEventDetailsEvent>>()
    var event_detail: LiveData<BaseEvent<MyEventDetailsEvent>> = _event_detail

    fun getSubEvents(latitude: Double?, longitude: Double?, eventid: String?) {
        launch {
            try {
                showLoader()
                val response = eventsRepository.getsubevents(latitude, longitude, eventid)
                // Sent for every returned response, before the result is examined, so refreshing
                // stops even on error.
                _event_detail.value = BaseEvent(MyEventDetailsEvent.DisableRefreshing)
                when (response) {
                    is Result.Success -> {
                        // A JSON parse failure throws here and is handled by the catch below.
                        events = gson.fromJson(response.body.toString(), Array<EventDetails>::class.java)
                        println("SUCCESS -- $events")
                        checkAndPrepareEventsData(events)
                    }
                    is Result.Exception -> showException(response.exception)
                    is Result.Error -> showError(parseError(response.errorBody))
                }.exhaustive
            } catch (e: Exception) {
                e.printStackTrace()
                showException(e)
            } finally {
                // Runs on every path, including thrown exceptions, so each showLoader is matched.
                hideLoader()
            }
        }
    }

    /**
     * The first leg's type, upper-cased with Locale.US and compared with enum names, picks the
     * flow for all legs; for example "poker_event" matches EventType.POKER_EVENT.
     */
    private fun checkAndPrepareEventsData(events: Array<EventDetails>) {

        // An empty array makes events[0] throw. The catch in getSubEvents shows it as an error, and
        // no listing is emitted. A null type emits nothing.
        events[0].type?.let { type: String ->
            when (type.uppercase(Locale.US)) {
                EventType.POKER_EVENT.name -> {
                    // Falls back to the first leg unless one has legJoinedCount above zero; with
                    // counts [0, null, 2] the third leg is chosen.
                    selectedEvent = events[0]
                    for (event in events) {
                        if ((event.legJoinedCount ?: 0) > 0) {
                            selectedEvent = event
                            break
                        }
                    }

                    // This also sends ShowListing, but only if the chosen leg's own type is poker.
                    decideScannableLocationForPokerEvent(selectedEvent)

                    // Leg selection is offered only when there are several legs; a single leg
                    // hides it.
                    if (events.size > 1) {
                        setChooseLegButton(selectedEvent)
                        _event_detail.value = BaseEvent(MyEventDetailsEvent.ShowLegSelection(selectedEvent))
                        setLegButton(selectedEvent)
                    } else {
                        _event_detail.value = BaseEvent(MyEventDetailsEvent.HideLegSelection)
                    }
                }
                // Scavenger hunts and open events both list only the first leg and never compute
                // scan states.
                EventType.SCAVENGER_HUNT.name -> {
                    _event_detail.value = BaseEvent(MyEventDetailsEvent.HideLegSelection)
                    _event_detail.value = BaseEvent(MyEventDetailsEvent.ShowListing(events[0]))
                }
                EventType.OPEN_EVENT.name -> {
                    _event_detail.value = BaseEvent(MyEventDetailsEvent.HideLegSelection)
                    _event_detail.value = BaseEvent(MyEventDetailsEvent.ShowListing(events[0]))
                }
                else -> {

                }
            }
        }

    }

    /**
     * Does nothing for non-poker events. With sequential scanning (skip_sequence not "yes"),
     * locations A(card), B, C(optional), D become SCANNED, SHOULD_SCAN, SHOULD_SCAN, LOCKED: only
     * B, the first locked required one, opens. Because states are rebuilt from cardId first,
     * calling this again after a scan moves the opening forward.
     */
    private fun decideScannableLocationForPokerEvent(event: EventDetails) {
        if (event.type != null && event.type.equals(EventType.POKER_EVENT.name, true)) {
            if (event.lokiPointAndPayment?.skip_sequence.isNullOrEmpty() || !event.lokiPointAndPayment?.skip_sequence.equals("yes", true)) {
                event.locations?.let { locations ->
                    locations.forEach {
                        it?.scanStatus = if (it?.cardId != null) ScanStatus.SCANNED else ScanStatus.LOCKED
                    }
                    // Optional locations become scannable; otherwise only the first locked location is unlocked
                    var unlocked = false
                    for (location in locations) {
                        if (location?.pivot?.optional.equals("1", true)) {
                            location?.let {
                                it.scanStatus = if (it.cardId != null) ScanStatus.SCANNED else ScanStatus.SHOULD_SCAN
                            }
                        } else if (!unlocked && location != null && location.scanStatus == ScanStatus.LOCKED) {
                            location.scanStatus = ScanStatus.SHOULD_SCAN
                            unlocked = true
                        }
                    }
                }
            } else {
                // With skip_sequence "yes" in any case, every location without a card can be
                // scanned in any order.
                event.locations?.forEach {
                    it?.scanStatus = if (it?.cardId != null) ScanStatus.SCANNED else ScanStatus.SHOULD_SCAN
                }
            }
            // Wild-card buttons are decided after the scan states and before the listing is sent.
            decideAndShowWildCard(event)
            _event_detail.value = BaseEvent(MyEventDetailsEvent.ShowListing(event))
        }
    }

    private fun setChooseLegButton(event: EventDetails) {
        // The inner joinedCount test reduces to joinedCount != 0, with null passing. The button is
        // hidden when joinedCount is 0, when status equals COMPLETED ignoring case, or when
        // checkInsCount > 0. Otherwise nothing is sent.
        if (!((event.joinedCount == 1 || event.joinedCount == null || event.joinedCount != 0) && !event.status.equals(EventStatus.COMPLETED.name, true)) || (event.checkInsCount ?: 0) > 0) {
            _event_detail.value = BaseEvent(MyEventDetailsEvent.HideChooseLegSelectionButton)
        }
    }

    /**
     * Sends nothing unless the event is poker, hasWildcard is "yes" and the location from
     * lastElement() has a cardId. The button then shows when status is present and not COMPLETED
     * and wildCardId is null, empty or "0"; for example, wildCardId null gives "" and shows it,
     * while 7 hides it.
     */
    fun decideAndShowWildCard(event: EventDetails) {
        if (event.type != null && event.type.equals(EventType.POKER_EVENT.name, true)) {
            event.lokiPointAndPayment?.let {
                if (it.hasWildcard.equals("yes", true)) {
                    event.locations?.let {
                        if (it.lastElement()?.cardId != null) {
                            if (event.status != null && event.status.isNotEquals(EventStatus.COMPLETED.name, true) && ((event.wildCardId ?: "").toString().equals("", true) || event.wildCardId.toString().equals("0", true))) {
                                _event_detail.value = BaseEvent(MyEventDetailsEvent.ShowWildCardButton)
                            } else _event_detail.value = BaseEvent(MyEventDetailsEvent.HideWildCardButton)
                        }
                    }
                }
            }
        }
    }

    fun openBlackScanner(event: EventDetails, location: EventDetails.Location) {
        _event_detail.value = BaseEvent(MyEventDetailsEvent.OpenBlackScanner(event, location))
    }

    fun showLandscapeScreen(event: EventDetails) {
        _event_detail.value = BaseEvent(MyEventDetailsEvent.ShowLandscapeScreen(event))
    }

    /**
     * The order matters: selectedEvent and the leg button update first, scan states and listing
     * are rebuilt next, and LegChange comes last.
     */
    fun onLegSelectionChange(event: EventDetails) {
        selectedEvent = event
        setLegButton(event)
        decideScannableLocationForPokerEvent(event)
        _event_detail.value = BaseEvent(MyEventDetailsEvent.LegChange(event))
    }

    fun openMapView(location: EventDetails.Location) {
        _event_detail.value = BaseEvent(MyEventDetailsEvent.ShowMap(location))
    }

    /**
     * The joined leg is the first in events with legJoinedCount > 0. Ids are compared as strings,
     * so two null ids both read "null" and match. If no leg is joined, the choose button is shown;
     * if event is the joined leg, changing is disabled; otherwise it is enabled.
     */
    fun setLegButton(event: EventDetails) {
        var alreadyJoinedLeg: EventDetails? = null
        for (i in events.indices) {
            if ((events[i].legJoinedCount ?: 0) > 0) {
                alreadyJoinedLeg = events[i]
                break
            }
        }
        if (alreadyJoinedLeg != null) {
            if (alreadyJoinedLeg.id.toString().equals(event.id.toString(), true)) {
                _event_detail.value = BaseEvent(MyEventDetailsEvent.DisableChangeLegButton)
            } else {
                _event_detail.value = BaseEvent(MyEventDetailsEvent.EnableChangeLegButton)
            }
        } else {
            _event_detail.value = BaseEvent(MyEventDetailsEvent.ShowChooseLegButton)
        }
    }

    /**
     * Branches are tested in order and the first match wins. joinedCount must be exactly 1. A
     * keycodeCount of 0 blocks the event when hasKeycode is "yes" or absent, while a null
     * keycodeCount passes.
     */
    fun qrClickDecision(event: EventDetails, location: EventDetails.Location) {
        when {
            event.joinedCount == null || event.joinedCount != 1 -> {
                showPopupOK("Error", "Event has not been joined.")
            }
            (event.lokiPointAndPayment?.hasKeycode.equals("yes", true) && event.keycodeCount == 0) -> {
                showPopupOK("Error", "Event is not activated, to activate this event goto My Events.")
            }
            (event.lokiPointAndPayment?.hasKeycode == null && event.keycodeCount == 0) -> {
                showPopupOK("Error", "Event is not activated, to activate this event goto My Events.")
            }
            else -> {
                if (event.type.equals(EventType.POKER_EVENT.name, true)) {
                    // A null locations list counts as size 0, so a location with a card in such an
                    // event gets the five-location error.
                    if (location.cardId != null && (event.locations?.size ?: 0) < 5) {
                        showPopupOK("Error", "Number of location in poker event must be five")
                    } else if (location.cardId != null) {
                        showLandscapeScreen(event)
                    } else if (location.scanStatus == ScanStatus.SHOULD_SCAN) {
                        // A leg member is blocked only when there are several legs and this leg's
                        // count is exactly 0; a null count passes.
                        if (events.size > 1 && event.legJoinedCount != null && event.legJoinedCount == 0) {
                            showPopupOK("Error", "You are not part of this leg.")
                        } else if (!event.status.equals(EventStatus.COMPLETED.name, true)) {
                            openBlackScanner(event, location)
                        } else {
                            showPopupOK("Error", "Event has been Expired.")
                        }
                    } else if (!event.lokiPointAndPayment?.skip_sequence.isNullOrEmpty() && event.lokiPointAndPayment?.skip_sequence.equals("yes")) {
                        openBlackScanner(event, location)
                    } else {
                        showPopupOK("Error", "Please check in location accordingly")
                    }
                } else {
                    // Only a checkedIn of exactly 0 opens the scanner; null or any other value
                    // gives the checked-in message.
                    if (location.checkedIn != null && location.checkedIn == 0) {
                        openBlackScanner(event, location)
                    } else {
                        showPopupOK("Error", "Location is already checked in.")
                    }
                }
            }
        }
    }

    fun mapClickDecision(event: EventDetails, location: EventDetails.Location) {
        if (event.type.equals(EventType.SCAVENGER_HUNT.name, true)) {
            // Scavenger hunt locations are never mapped; the pivot hint is shown, or a fixed text
            // when it is null.
            showPopupOK("HINT", location.pivot?.hint ?: "Scavenger hunt event, location not available!")
        } else {
            openMapView(location)
        }
    }

    fun showPopupOK(title: String, message: String) {
        _event_detail.value = BaseEvent(MyEventDetailsEvent.ShowPopupOK(title, message))
    }

    fun joinSelectedEvent(event: EventDetails, parentEventId: String) {
        // The body is built before launching, from the parent id and the leg id as a string.
        val body = BodyParams.joinEventLegMap(parentEventId, event.id.toString())
        launch {
            when (val response = eventsRepository.joinLeg(body)) {
                is Result.Success -> {
                    // Legs before the match are already zeroed when setLegButton runs, so it finds
                    // the newly joined leg and sends DisableChangeLegButton.
                    events.forEach {
                        if (it.id.toString() == event.id.toString()) {
                            it.legJoinedCount = 1
                            setLegButton(it)
                        } else {
                            it.legJoinedCount = 0
                        }
                    }
                }
                is Result.Exception -> {
                    showException(response.exception)
                }
                is Result.Error -> {
                    showError(parseError(response.errorBody))
                }
            }
        }
    }

    fun OnItemClick(event: EventDetails.Location) {
        _event_detail.value = BaseEvent(MyEventDetailsEvent.OnItemClick(event))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the delegated scope, stopping any request still running from getSubEvents or
        // joinSelectedEvent.
        cancel()
    }
}
