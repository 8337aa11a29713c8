/*
 * Sends a scanned key code with its event ids to the events repository and turns the reply into a
 * one-shot navigation event for the screen. Each submission runs in one coroutine on the main
 * dispatcher, and further submissions are dropped while it is active. The loader is shown when the
 * job starts and hidden in finally, whatever the outcome. Clearing the view model cancels the
 * whole scope, which stops any request still in flight.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.ScanQRKeyCodeNavEvent
import com.android.MischiefMaker.ui.home.model.KeyCodeScanSuccess
import com.android.MischiefMaker.util.Constants
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class ScanQRKeyCodeVM @Inject constructor(private val eventsRepository: EventsRepository,
                                           private val gson: Gson) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Holds the latest submission so submitKeyCode can tell whether one is still running. It is
     * never set back to null, but a finished job reports isActive as false, so the next call
     * proceeds.
     */
    var job: Job? = null

    var scanQRKeyCodeNavEvent = MutableLiveData<BaseEvent<ScanQRKeyCodeNavEvent>>()
    /**
     * This is a read-only view of the same LiveData for observers, and each value is wrapped in
     * BaseEvent.
     */
    var obScanQRKeyCodeNavEvent: LiveData<BaseEvent<ScanQRKeyCodeNavEvent>> = scanQRKeyCodeNavEvent

    fun submitKeyCode(keycode: String, eventId: String, parentEventId: String) {
        // A second tap while a request runs returns here without sending anything or touching the
        // loader.
        if (job != null && job!!.isActive) {
            return
        }
        val map = BodyParams.keycodeMap(keycode, eventId, parentEventId)
        job = launch {
            showLoader(Constants.PLEASE_WAIT)
            try {

                when (val validationResult = eventsRepository.activateEvent(map)) {
                    is Result.Success -> {
                        val json = validationResult.body.toString()
                        // A malformed body makes Gson throw here. That is caught and shown below, so
                        // no navigation event is posted.
                        val data = gson.fromJson(json, KeyCodeScanSuccess::class.java)
                        scanQRKeyCodeNavEvent.value =
                                BaseEvent(ScanQRKeyCodeNavEvent.HandleScanSuccess(data))
                    }
                    is Result.Exception -> showException(validationResult.exception)
                    is Result.Error -> {
                        // An error body is parsed into a message string and posted as a navigation
                        // event, not through the base view model's error display.
                        val errorStr = "${validationResult.errorBody.parseError()}"
                        scanQRKeyCodeNavEvent.value =
                                BaseEvent(ScanQRKeyCodeNavEvent.Error_422(errorStr))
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

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

}
