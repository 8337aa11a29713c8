/*
 * Loads the sub-events of one event from EventsRepository, parses them with Gson into an
 * EventDetails array, and turns them into SubEventCompleteEvents that the screen observes through
 * sub_complete_event. getSubEvents starts the flow. checkAndPrepareEventsData then branches on the
 * first sub-event's type, and for poker events it picks a leg, recomputes each location's
 * scanStatus and decides the wild card and choose-leg buttons. Later UI callbacks for leg changes
 * and card and item clicks post into the same LiveData. selectedEvent and events hold the state
 * that these callbacks and the poker logic share, and the coroutine scope runs on the main
 * dispatcher until onCleared cancels it.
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
import com.android.MischiefMaker.ui.home.event.SubEventCompleteEvents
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
 * Delegating to a Main-dispatcher scope lets launch assign LiveData values directly. This class
 * owns that scope, so it has to cancel it in onCleared.
 */
class SubEventCompletedViewModel @Inject constructor(
    private val eventsRepository: EventsRepository, private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Set only for poker sub-events, first in checkAndPrepareEventsData and later by
     * onLegSelectionChange. Because it is lateinit, reading it before either has run throws.
     */
    lateinit var selectedEvent: EventDetails
    /**
     * Replaced wholesale on each successful load, and the type dispatch reads only its first
     * element.
     */
    var events: Array<EventDetails> = emptyArray()

    /**
     * Every UI instruction goes through this single LiveData, and a single load can assign it
     * several times in a row on the main thread.
     */
    protected var _sub_complete_event = MutableLiveData<BaseEvent<SubEventCompleteEvents>>()
    var sub_complete_event: LiveData<BaseEvent<SubEventCompleteEvents>> = _sub_complete_event

    override fun onCleared() {
        super.onCleared()
        // Cancels the delegated scope, so an in-flight getSubEvents coroutine stops along with the
        // ViewModel.
        cancel()
    }

    fun getSubEvents(latitude: Double, longitude: Double, eventid: String) {
        launch {
            try {
                // Paired with hideLoader in finally, so the loader is hidden after success, error
                // results and thrown exceptions alike.
                showLoader()
                // Make a request to server for get details of a particular event
                val result = eventsRepository.getsubevents(latitude, longitude, eventid)
                // This is posted before the result is inspected, so refreshing stops on success,
                // error and exception results alike. If getsubevents throws, the catch posts it.
                _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.DisableRefreshing)
                when (result) {
                    is Result.Success -> {
                        // The body is rendered with toString and parsed as a JSON array, and a
                        // parse failure throws into the catch below.
                        var data: Array<EventDetails> =
                            gson.fromJson(result.body.toString(),
                                Array<EventDetails>::class.java
                            )
                        events = data
                        println("SUCCESS -- $events")
                        // If the parsed array is empty, the events[0] lookups inside throw, and
                        // the catch block reports the exception through showException.
                        checkAndPrepareEventsData()

                    }

                    is Result.Exception -> showException(result.exception)

                    is Result.Error -> showError(result.errorBody.parseError())
                }.exhaustive
            } catch (ex: Exception) {
                ex.printStackTrace()
                _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.DisableRefreshing)
                showException(ex)
            } finally {
                hideLoader()
            }
        }
    }

    private fun checkAndPrepareEventsData() {
        // Dispatches on the first sub-event's type, upper-cased with Locale.US so matching does
        // not depend on the device locale. A null type, or one that matches none of the three
        // names, posts nothing.
        when (events[0].type?.toUpperCase(Locale.US)) {
            EventType.POKER_EVENT.name -> {
                // Defaults to the first leg, then prefers the first leg whose legJoinedCount (null
                // read as 0) is above 0. For example, counts [0, null, 2, 1] select the third leg.
                selectedEvent = events[0]
                for (eventDetails in events) {
                    if(eventDetails.legJoinedCount?:0 > 0) {
                        selectedEvent = eventDetails
                        break
                    }
                }
                // This posts ShowListing, and possibly a wild card event, before the leg-selection
                // events below.
                decideScannableLocationForPokerEvent(selectedEvent)
                // Leg selection is shown only when there is more than one sub-event, and a single
                // sub-event posts HideLegSelection.
                if (events.size > 1) {
                    setChooseLegButton(selectedEvent)
                    _sub_complete_event.value = BaseEvent(
                        SubEventCompleteEvents.ShowLegSelection(
                            selectedEvent
                        )
                    )
                } else {
                    _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.HideLegSelection)
                }
            }

            EventType.SCAVENGER_HUNT.name -> {
                // Scavenger hunt and open events show no legs and list only the first sub-event,
                // since decideScannableLocationForPokerEvent posts nothing for them.
                _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.HideLegSelection)
                _sub_complete_event.value = BaseEvent(
                    SubEventCompleteEvents.ShowListing(
                        events[0]
                    )
                )
            }
            EventType.OPEN_EVENT.name -> {
                _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.HideLegSelection)
                _sub_complete_event.value = BaseEvent(
                    SubEventCompleteEvents.ShowListing(
                        events[0]
                    )
                )
            }
        }
    }



    private fun setChooseLegButton(event: EventDetails) {
        // The button stays only when joinedCount is not 0, status is not COMPLETED
        // (case-insensitive) and checkInsCount, with null read as 0, is at most 0. For example,
        // joinedCount 1, status ACTIVE and 0 check-ins keeps it, while 2 check-ins hides it.
        val hideChooseLeg = !((event.joinedCount == 1 || event.joinedCount != 0)
                && !event.status.equals(EventStatus.COMPLETED.name, true)
                && event.checkInsCount?:0 <= 0)

        // Only the hide case posts an event, and there is no matching show event.
        if(hideChooseLeg) {
            _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.HideChooseLegSelectionButton)
        }
    }

    fun onLegSelectionChange(event: EventDetails) {
        // Replaces the shared leg, recomputes its locations' statuses and reposts its listing
        // before LegChange is sent.
        selectedEvent = event

        decideScannableLocationForPokerEvent(selectedEvent)

        _sub_complete_event.value = BaseEvent(
            SubEventCompleteEvents.LegChange(event = event)
        )
    }

    private fun decideScannableLocationForPokerEvent(event: EventDetails) {
        // For non-poker events no scan statuses are computed and no listing is posted from here.
        if(event.type != null && event.type.equals(EventType.POKER_EVENT.name, true)) {
            event.locations?.run {
                // The first pass resets every location from cardId alone, writing into the
                // EventDetails objects held in events. As a result, repeated calls after leg
                // changes start from the same baseline each time.
                forEach {
                    it?.run {
                        scanStatus = if (it.cardId != null)
                            ScanStatus.SCANNED
                        else
                            ScanStatus.LOCKED
                    }
                }
                // Second pass over locations, in order. The first required location (pivot.optional
                // not "1") that is LOCKED becomes SHOULD_SCAN. Optional locations become
                // SHOULD_SCAN unless they have a card. For example, [optional locked, locked,
                // optional locked] becomes [SHOULD_SCAN, SHOULD_SCAN, SHOULD_SCAN].
                val lastSize = size - 1
                var unlocked = false
                for (index in 0..lastSize) {
                    if (!this[index]?.pivot?.optional.equals("1", true)) {
                        if (!unlocked && this[index]?.scanStatus == ScanStatus.LOCKED) {
                            this[index]?.scanStatus = ScanStatus.SHOULD_SCAN
                            unlocked = true
                        }
                    } else {
                        this[index]?.run {
                            scanStatus = if(this.cardId != null) ScanStatus.SCANNED else ScanStatus.SHOULD_SCAN
                        }
                    }
                }
            }

            // Runs before ShowListing, so any wild card button event reaches observers ahead of
            // the listing.
            decideAndShowWildCard(event)
            _sub_complete_event.value = BaseEvent(
                SubEventCompleteEvents.ShowListing(event)
            )
        }
    }

    private fun decideAndShowWildCard(event: EventDetails) {
        if(event.type != null
            && event.type.equals(EventType.POKER_EVENT.name, true)
            && event.lokiPointAndPayment?.hasWildcard.equals("yes", true)
        ) {
            // Wild card handling applies only when the location returned by lastElement has a
            // cardId. Otherwise neither show nor hide is posted.
            val lastLocation = event.locations?.lastElement()
            if(lastLocation?.cardId != null) {
                // Show requires a non-null status other than COMPLETED and a wildCardId whose text
                // is empty or "0". A null wildCardId renders as "null", matching neither, so the
                // button is hidden.
                if(event.status != null
                    && (event.status.isNotEquals(EventStatus.COMPLETED.name, true))
                    && (event.wildCardId.toString().equals("", true)
                            || "${event.wildCardId}" == "0")) {
                    _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.ShowWildCardButton)
                } else {
                    _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.HideWildCardButton)
                }
            }
        }
    }

    fun onCardIconClick(event: EventDetails) {
        _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.OnCardClick(event))
    }

    fun onItemClick(event: EventDetails.Location?) {
        // A null location makes this comparison false, so OnItemClick(null) is posted.
        if(event?.type.equals(EventType.SCAVENGER_HUNT.name, true)) {
            // Scavenger hunt locations open a hint popup instead of the item action, with fallback
            // text when pivot or hint is null.
            showPopupOK("HINT", event?.pivot?.hint ?: "Scavenger hunt event, location not available!");
        } else {
            _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.OnItemClick(event))
        }
    }

    private fun showPopupOK(title: String, description: String) {
        _sub_complete_event.value = BaseEvent(SubEventCompleteEvents.ShowPopupOK(title, description))
    }

}
