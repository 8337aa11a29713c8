/*
 * Sends a check-in for a scanned QR code together with the device location, then decides how the
 * screen should react. checkInLocation builds the request body and calls the repository. On
 * success it parses a CheckInLocation, fills its urlToOpen from location_id, and then either
 * starts a card animation or lets handleScanResult pick a points popup. Only one check-in runs at
 * a time, tracked through job. Error responses post ResetCamera with the parsed message,
 * exceptions go to the base error handlers, and the loader is hidden on every path.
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
import com.android.MischiefMaker.ui.home.event.ScanQRBlackNavEvent
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class ScanQRBlackVM @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson,
    private val sharedPrefMgr: SharedPrefMgr
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {
    /**
     * This holds the running check-in coroutine. While it is active, further calls to
     * checkInLocation are ignored, so repeated scans during a request are dropped.
     */
    var job: Job? = null
    private var scanQRBlackEvent = MutableLiveData<BaseEvent<ScanQRBlackNavEvent>>()
    val obScanQRBlackEvent: LiveData<BaseEvent<ScanQRBlackNavEvent>> = scanQRBlackEvent

    fun checkInLocation(
        location: Location,
        qrCodeToken: String,
        eventLocation: EventDetails.Location
    ) {
        // A null or finished job passes this check and starts a new request.
        if (job?.isActive == true) return
        // The loader is shown before launching, and the finally block hides it however the request
        // ends.
        showLoader()
        job = launch {
            try {
                val map = BodyParams.blackQRCheckinMap(
                    eventLocation,
                    qrCodeToken,
                    location
                )
                when (val result = eventsRepository.checkinLocation(map)) {
                    is Result.Success -> {
                        val json = result.body.toString()
                        val checkInLoc = gson.fromJson(json, CheckInLocation::class.java)
                        // The link is set before branching, so the animation event and every popup
                        // carry it.
                        checkInLoc.urlToOpen =
                            "https://www.qr-app.example/qr-event/${checkInLoc.location_id}"
                        // A card wins over points: when card_id is present, no points popup is
                        // chosen here.
                        if (checkInLoc.card_id != null) {
                            val animationEvent =
                                ScanQRBlackNavEvent.ShowCardAnimation(checkInLoc)
                            scanQRBlackEvent.value = BaseEvent(animationEvent)
                        } else {
                            handleScanResult(checkInLoc)
                        }
                    }
                    is Result.Exception -> {
                        showError(result.exception.localizedMessage)
                    }
                    is Result.Error -> {
                        val error = parseError(result.errorBody) as String
                        // The camera reset event carries the server's parsed error message for the
                        // screen.
                        val resetCameraEvent = ScanQRBlackNavEvent.ResetCamera(error)
                        scanQRBlackEvent.value = BaseEvent(resetCameraEvent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showException(e)
            } finally {
                hideLoader()
            }
        }
    }

    /**
     * The first matching branch wins, and the threshold includes 50. For example, loki 60 and
     * event 5 gives both popups; loki 60 and event 0 gives the threshold popup; loki 49 and event
     * 5 gives the event popup; loki 49 and event 0 gives the welcome screen.
     */
    private fun handleScanResult(model: CheckInLocation) {
        when {
            model.loki_points >= 50 && model.event_points > 0 -> {
                scanQRBlackEvent.value =
                    BaseEvent(ScanQRBlackNavEvent.ShowThresholdAndEventPopup(model))
            }
            model.loki_points >= 50 -> {
                scanQRBlackEvent.value =
                    BaseEvent(ScanQRBlackNavEvent.ShowOnlyThresholdPopup(model))
            }
            model.event_points > 0 -> {
                scanQRBlackEvent.value = BaseEvent(ScanQRBlackNavEvent.ShowOnlyEventPopup(model))
            }
            else -> {
                scanQRBlackEvent.value = BaseEvent(ScanQRBlackNavEvent.ShowWelcomeScreen(model))
            }
        }
    }

    /**
     * Cancelling the scope also cancels job, so a pending check-in posts nothing after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
