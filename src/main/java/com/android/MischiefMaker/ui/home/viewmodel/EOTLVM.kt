/*
 * Fetches the events at a location and checks the user into one of them, turning each server reply
 * into a navigation event for the screen. Both network calls show a loader, run in a
 * main-dispatcher coroutine, branch on the repository's Success, Exception or Error result, and
 * hide the loader in a finally block. Fetched events are kept in list and announced with
 * NotifyAdapter. A check-in reply is parsed and routed by handleScanResult to one popup event.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.EOTLNavEvent
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.util.Constants
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

@ScreenScope
class EOTLVM @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Only this class posts events; observers get the read-only obEotlEvent view of the same
     * object.
     */
    private var eotlEvent = MutableLiveData<BaseEvent<EOTLNavEvent>>()
    var obEotlEvent: LiveData<BaseEvent<EOTLNavEvent>> = eotlEvent


    /**
     * Replaced as a whole on each successful fetch and emptied on an Error result, each time
     * before NotifyAdapter is sent.
     */
    var list= arrayOf<Event>()

    fun getEventsOnThisLocation(token: String) {
        showLoader(Constants.PLEASE_WAIT)
        this.launch {
            try {
                val params = BodyParams.getEOTLMap(token)
                when (val result = eventsRepository.getEventsOnThisLocation(params)) {
                    is Result.Success -> {
                        val jsonObject = JSONObject(result.body.toString())
                        // A reply without a data key leaves list unchanged and sends no
                        // NotifyAdapter event.
                        if (jsonObject.has("data")){
                           val gsonValue= jsonObject.get("data").toString()
                             list = gson.fromJson(gsonValue,Array<Event>::class.java)
                            eotlEvent.value = BaseEvent(EOTLNavEvent.NotifyAdapter)
                        }


                    }
                    is Result.Exception -> {
                        showError(result.exception.localizedMessage)

                    }

                    is Result.Error -> {
                     // An Error result clears the list so the adapter shows no stale events.
                     list= arrayOf()

                        eotlEvent.value = BaseEvent(EOTLNavEvent.NotifyAdapter)

                    }
                }
            } catch (e: Exception) {
                // failures are reported; the loader is still hidden below
                showException(e)
            } finally {
                // Runs after every branch and after a caught exception, so the loader shown above
                // is always hidden.
                hideLoader()
            }
        }


    }


    fun checkInMultipleEvent(token: String, event: Event, location: Location) {
        showLoader(Constants.PLEASE_WAIT)
        this.launch {
            try {
                // Null event or pivot ids are sent as empty strings.
                val params = BodyParams.checkInMultiEvent(token,
                location.latitude.toString(),
                location.longitude.toString(),
                    event.id ?: "",
                    event.pivot.id ?: "")

                when (val result = eventsRepository.checkinLocation(params)) {
                    is Result.Success -> {
                        val checkInLocation = gson.fromJson<CheckInLocation>(
                            result.body.toString(),
                            CheckInLocation::class.java
                        )
                        // The URL is built from the location_id in the reply before the result is
                        // routed.
                        checkInLocation.urlToOpen = "https://www.app.example/qr-event/${checkInLocation.location_id}"
                        handleScanResult(checkInLocation)
                    }
                    is Result.Exception -> {
                        showException(result.exception)
                    }

                    is Result.Error -> {
                        showError(parseError(result.errorBody))
                    }
                }
            } catch (e: Exception) {
                // failures are reported; the loader is still hidden below
                showException(e)
            } finally {
                hideLoader()
            }
        }
    }

    // 50 Loki points is the threshold that triggers the threshold popup
    private fun handleScanResult(model: CheckInLocation) {
        // Poker events are matched case-insensitively by type name and skip the points checks.
        // Otherwise 60 and 10 points show both popups, 60 and 0 only the threshold popup, 40 and 5
        // only the event popup, and 40 and 0 lead to DoOtherThingsEOTL.
        if (model.type.equals(EventType.POKER_EVENT.name, true)) {
            eotlEvent.value = BaseEvent(EOTLNavEvent.ShowPokerCardWithAnimationEOTL(model))
        } else {
            if (model.loki_points >= 50 && model.event_points > 0) {
                eotlEvent.value = BaseEvent(EOTLNavEvent.ShowThresholdAndEventPopup(model))
            } else if (model.loki_points >= 50) {
                eotlEvent.value = BaseEvent(EOTLNavEvent.ShowOnlyThresholdPopup(model))
            } else if (model.event_points > 0) {
                eotlEvent.value = BaseEvent(EOTLNavEvent.ShowOnlyEventPopup(model))
            } else
                eotlEvent.value = BaseEvent(EOTLNavEvent.DoOtherThingsEOTL(model))
        }
    }

    fun showInfoPopup(event: Event) {
        eotlEvent.value = BaseEvent(EOTLNavEvent.ShowInfoPopUp(event))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any request still running so it cannot post to the screen after clearing.
        cancel()
    }
}
