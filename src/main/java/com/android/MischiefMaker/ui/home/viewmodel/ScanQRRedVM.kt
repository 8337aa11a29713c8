/*
 * Checks a red scanner token in with the events repository and picks the next screen from the
 * returned points. The loader is shown before the coroutine starts and hidden in its finally
 * block. A successful reply is parsed into CheckInLocation and passed to
 * CheckThresholdLokiPointsPopup, which posts one of two navigation events. Error and exception
 * replies go to the base view model's display methods instead. Each call launches its own request,
 * with no check for one already running.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.ScanQRRedNavEvent
import com.android.MischiefMaker.util.Constants
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class ScanQRRedVM @Inject constructor(private val eventsRepository: EventsRepository, private val gson: Gson) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {
    private var scanQRRedEvent = MutableLiveData<BaseEvent<ScanQRRedNavEvent>>()
    /**
     * Observers read the navigation events through this read-only view.
     */
    var obScanQRRedEvent: LiveData<BaseEvent<ScanQRRedNavEvent>> = scanQRRedEvent

    fun redScannerCheckin(token: String) {
        showLoader(Constants.PLEASE_WAIT)
        launch {
            try {
                val map= BodyParams.redScannerParams(token)
                when (val validationResult = eventsRepository.redScannerCheckin(map)) {
                    is Result.Success -> {
                        val json = validationResult.body.toString()
                        val data = gson.fromJson(json, CheckInLocation::class.java)
                        // The token is passed along with the parsed result, so either posted event
                        // carries it to the next screen.
                        CheckThresholdLokiPointsPopup(data, token)
                    }
                    is Result.Exception -> showException(validationResult.exception)
                    is Result.Error -> showError(validationResult.errorBody.parseError())
                }.exhaustive
            } catch (e: Exception) {
                // Exceptions, including Gson parse failures, are printed and shown.
                e.printStackTrace()
                showException(e)
            } finally {
                hideLoader()
            }


        }
    }

    override fun onCleared() {
        // Cancelling here stops any check-in coroutine that is still running before the base class
        // clears.
        cancel()
        super.onCleared()
    }

    private fun CheckThresholdLokiPointsPopup(data: CheckInLocation, token: String) {
        // The threshold is inclusive. A reply with 50 points posts LokiPointsPopup with the count,
        // while 49 posts BrowserAction with only the token.
        if (data.loki_points >= 50) {
            scanQRRedEvent.value = BaseEvent(ScanQRRedNavEvent.LokiPointsPopup(token, data.loki_points))
        }
        else {
           scanQRRedEvent.value = BaseEvent(ScanQRRedNavEvent.BrowserAction(token))
        }
    }
}
