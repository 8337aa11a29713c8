/*
 * Loads the sub-events of one event, parses them from JSON and turns them into one-shot UI events
 * that a screen observes through `sub_expired_event`. `getSubEvents` hands the parsed array to
 * `checkAndPrepareEventsData`, which branches on the first sub-event's type. For poker events, a
 * leg is chosen as `selectedEvent`, its locations' scan statuses are rewritten in place, and the
 * wild-card button is decided. `onLegSelectionChange` repeats that work for a leg the user picks.
 * The click handlers only wrap and forward their input.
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
import com.android.MischiefMaker.ui.home.event.SubEventExpiredEvents
import com.android.MischiefMaker.ui.home.event.SubEventExpiredEvents.DisableRefreshing
import com.android.MischiefMaker.ui.home.event.SubEventExpiredEvents.HideChooseLegSelectionButton
import com.android.MischiefMaker.ui.home.event.SubEventExpiredEvents.HideLegSelection
import com.android.MischiefMaker.ui.home.event.SubEventExpiredEvents.HideWildCardButton
import com.android.MischiefMaker.ui.home.event.SubEventExpiredEvents.LegChange
import com.android.MischiefMaker.ui.home.event.SubEventExpiredEvents.ShowLegSelection
import com.android.MischiefMaker.ui.home.event.SubEventExpiredEvents.ShowListing
import com.android.MischiefMaker.ui.home.event.SubEventExpiredEvents.ShowWildCardButton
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
 * The scope runs on the main dispatcher, so every LiveData assignment inside `launch` happens on
 * the main thread. `onCleared` cancels the scope, so a pending request stops emitting once the
 * view model is discarded.
 */
class SubEventExpiredViewModel @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {


    /**
     * Only this class writes here. Each emission is wrapped in `BaseEvent`, and observers read the
     * same object through the read-only `sub_expired_event`.
     */
    protected var _sub_expired_event: MutableLiveData<BaseEvent<SubEventExpiredEvents>> = MutableLiveData()
    var sub_expired_event: LiveData<BaseEvent<SubEventExpiredEvents>> = _sub_expired_event

    /**
     * Set by the poker branch of `checkAndPrepareEventsData` or by `onLegSelectionChange`. Reading
     * it before either runs throws UninitializedPropertyAccessException.
     */
    lateinit var selectedEvent: EventDetails
    /**
     * Starts empty and is replaced as a whole on each successful fetch.
     */
    var events: Array<EventDetails> = arrayOf()

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    /**
     * Scan statuses and wild-card visibility are recomputed for the picked leg before LegChange is
     * sent, so that leg's ShowListing reaches observers first.
     */
    fun onLegSelectionChange(event: EventDetails) {
        selectedEvent = event
        decideScannableLocationForPokerEvent(selectedEvent)
        _sub_expired_event.value = BaseEvent(LegChange(selectedEvent))
    }


    fun getSubEvents(latitude: Double, longitude: Double, eventid: String) {
        launch {
            try {
                showLoader()
                val result = eventsRepository.getsubevents(latitude, longitude, eventid)
                // This is sent for success and failure results alike. If `getsubevents`
                // throws, it is sent from the catch block.
                _sub_expired_event.value = BaseEvent(DisableRefreshing)
                when (result) {
                    is Result.Success -> {
                        // The body is turned back into a string and parsed as a JSON array. A
                        // malformed body throws and lands in the catch block below.
                        events = gson.fromJson(result.body.toString(), Array<EventDetails>::class.java)
                        checkAndPrepareEventsData()
                    }
                    is Result.Exception -> showException(result.exception)
                    is Result.Error -> showError(parseError(result.errorBody))
                }.exhaustive
            } catch (e: Exception) {
                e.printStackTrace()
                _sub_expired_event.value = BaseEvent(DisableRefreshing)
                showException(e)
            } finally {
                // Runs after success, error and thrown exceptions alike, so the loader is hidden
                // on every path.
                hideLoader()
            }
        }
    }

    private fun checkAndPrepareEventsData() {
        // An empty `events` array throws here. The exception is caught and shown in
        // `getSubEvents`. An unmatched or null type emits nothing.
        when (events[0].type?.toUpperCase(Locale.US)) {
            // Picks the first leg with a positive `legJoinedCount` and falls back to the first
            // leg. For example, counts [0, null, 2, 3] select the third leg. The ShowListing from
            // the scannable-location step is emitted before any leg-selection event.
            EventType.POKER_EVENT.name -> {
                selectedEvent = events[0]
                for (event in events) {
                    if ((event.legJoinedCount ?: 0) > 0) {
                        selectedEvent = event
                        break
                    }
                }
                decideScannableLocationForPokerEvent(selectedEvent)
                // Leg selection is offered only when there is more than one leg, and the
                // choose-leg button may be hidden just before it.
                if (events.size > 1) {
                    setChooseLegButton(selectedEvent)
                    _sub_expired_event.value = BaseEvent(ShowLegSelection(selectedEvent))
                } else {
                    _sub_expired_event.value = BaseEvent(HideLegSelection)
                }
            }
            EventType.SCAVENGER_HUNT.name -> {
                // LiveData dispatches each assignment to active observers at once, so both events
                // arrive in order. An observer that is inactive at that moment sees only
                // ShowListing.
                _sub_expired_event.value = BaseEvent(HideLegSelection)
                _sub_expired_event.value = BaseEvent(ShowListing(events[0]))
            }
            EventType.OPEN_EVENT.name -> {
                _sub_expired_event.value = BaseEvent(HideLegSelection)
                _sub_expired_event.value = BaseEvent(ShowListing(events[0]))
            }

        }
    }

    /**
     * Hides the choose-leg button when `joinedCount` is 0, the status equals COMPLETED ignoring
     * case, or `checkInsCount` is positive; otherwise nothing is emitted. For example, joinedCount
     * 2, a non-completed status and no check-ins keep the button visible.
     */
    private fun setChooseLegButton(event: EventDetails) {
        if (
            (event.joinedCount == 1 || event.joinedCount == null || event.joinedCount != 0)
            && !event.status.equals(EventStatus.COMPLETED.name, true)
            && (event.checkInsCount ?: 0) <= 0
        ) {
            // the choose-leg button stays visible
        } else {
            _sub_expired_event.value = BaseEvent(HideChooseLegSelectionButton)
        }
    }

    /**
     * Non-poker events are left untouched and nothing is emitted. The first pass marks each
     * location SCANNED when it has a `cardId` and LOCKED otherwise. The second pass works from
     * those statuses, and both passes change the given event's location objects in place.
     */
    private fun decideScannableLocationForPokerEvent(event: EventDetails) {
        if (event.type != null && event.type.equals(EventType.POKER_EVENT.name, true)) {

            event.locations?.forEach { location ->
                location?.scanStatus = if (location?.cardId != null) ScanStatus.SCANNED else ScanStatus.LOCKED
            }

            // Optional locations (`optional` equal to "1") become SHOULD_SCAN unless already
            // scanned. The first non-optional LOCKED location becomes SHOULD_SCAN, and later
            // non-optional locations keep their LOCKED status. For example, [scanned, locked,
            // locked] becomes [SCANNED, SHOULD_SCAN, LOCKED].
            event.locations?.let { list ->
                val listSize = list.size
                var unlocked = false
                for (i in 0 until listSize) {
                    // The comparison ignores case. A null location or pivot compares unequal and
                    // is handled as non-optional.
                    if (list[i]?.pivot?.optional.equals("1", true)) {
                        list[i]?.scanStatus = if (list[i]?.cardId != null) ScanStatus.SCANNED else ScanStatus.SHOULD_SCAN
                    } else {
                        if (!unlocked && list[i]?.scanStatus == ScanStatus.LOCKED) {
                            list[i]?.scanStatus = ScanStatus.SHOULD_SCAN
                            unlocked = true
                        }
                    }
                }
            }
            decideAndShowWildCard(event)
            _sub_expired_event.value = BaseEvent(ShowListing(event))
        }
    }

    /**
     * Acts only for poker events whose `hasWildcard` is "yes" in any case and whose last location
     * already has a card; otherwise no wild-card event is sent. The button is shown when the
     * status is non-null and not COMPLETED and `wildCardId` prints as empty or "0". In every other
     * case it is hidden, including when the status is null.
     */
    private fun decideAndShowWildCard(event: EventDetails) {
        if (event.type != null
            && event.type.equals(EventType.POKER_EVENT.name, true)
            && event.lokiPointAndPayment?.hasWildcard.equals("yes", true)
        ) {
            if (event.locations?.lastElement()?.cardId != null) {
                if ((event.status != null && event.status.isNotEquals(EventStatus.COMPLETED.name, true)
                            && (event.wildCardId.toString().equals("", true)
                            || event.wildCardId.toString() == "0"))
                ) {
                    _sub_expired_event.value = BaseEvent(ShowWildCardButton)
                } else {
                    _sub_expired_event.value = BaseEvent(HideWildCardButton)
                }
            }
        }
    }

    fun onCardIconClick(event: EventDetails, location: EventDetails.Location) {
        _sub_expired_event.value = BaseEvent(SubEventExpiredEvents.OnCardClick(event, location))
    }

    /**
     * A location of type SCAVENGER_HUNT, in any case, shows its hint instead of opening, or a
     * fixed message when the hint is null. A null location compares unequal and is forwarded as
     * OnItemClick(null).
     */
    fun onItemClick(event: EventDetails.Location?) {
        if (event?.type.equals(EventType.SCAVENGER_HUNT.name, true)) {
            val hint = event?.pivot?.hint ?: "Scavenger hunt event, location not available!"
            showPopupOK("HINT", hint)
        } else {
            _sub_expired_event.value = BaseEvent(SubEventExpiredEvents.OnItemClick(event))
        }
    }

    private fun showPopupOK(title: String, desc: String) {
        _sub_expired_event.value = BaseEvent(SubEventExpiredEvents.ShowPopupOK(title, desc))
    }
}
