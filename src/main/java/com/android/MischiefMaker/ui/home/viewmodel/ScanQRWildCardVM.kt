/*
 * Sends a keycode with an event's id and parent id to the events repository and turns the reply
 * into navigation events that the screen observes. submitKeyCode shows a loader and then launches
 * a coroutine on the main dispatcher. A Success reply is parsed into WildCardSuccess, and an Error
 * reply is mapped to Error_422. Exceptions go to showException. The view model is its own
 * coroutine scope and is cancelled in onCleared.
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
import com.android.MischiefMaker.ui.home.event.ScanQRWildCardNavEvent
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.model.WildCardSuccess
import com.android.MischiefMaker.util.Constants
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class ScanQRWildCardVM @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    protected var scanQRWildCardNavEvent = MutableLiveData<BaseEvent<ScanQRWildCardNavEvent>>()

    /**
     * Read-only view of the mutable LiveData, so observers cannot post events themselves.
     */
    var obScanQRWildCardNavEvent: LiveData<BaseEvent<ScanQRWildCardNavEvent>> = scanQRWildCardNavEvent

    fun submitKeyCode(keycode: String, event: EventDetails) {
        // A null parentId is sent as an empty string rather than failing.
        val id = event.parentId ?: ""
        val body = BodyParams.keycodeMap(keycode, event.id.toString(), id.toString())
        showLoader(Constants.PLEASE_WAIT)
        launch {
            try {
                when (val response = eventsRepository.getExtraCard(body)) {
                    is Result.Success -> {
                        val jsonString = response.body.toString()
                        // The body's toString() output is parsed as JSON into WildCardSuccess, so
                        // a non-JSON toString would throw here and end in the catch block.
                        val wildCardSuccess = gson.fromJson(jsonString, WildCardSuccess::class.java)
                        scanQRWildCardNavEvent.value =
                            BaseEvent(ScanQRWildCardNavEvent.HandleScanSuccess(wildCardSuccess))
                    }
                    is Result.Error -> {
                        // Error bodies go out as Error_422 with the parsed message; exceptions go
                        // to showException instead and send no navigation event.
                        val error = response.errorBody.parseError() as String
                        scanQRWildCardNavEvent.value =
                            BaseEvent(ScanQRWildCardNavEvent.Error_422(error))
                    }
                    is Result.Exception -> {
                        showException(response.exception)
                    }
                }
            } catch (exception: Exception) {
                // Catches exceptions thrown by the repository call, the Gson parse or the String
                // cast on the error path, and routes them to showException.
                showException(exception)
            } finally {
                // Runs on every path, including errors, exceptions and coroutine cancellation, so
                // the loader shown before launch is always hidden.
                hideLoader()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels this scope's job so an in-flight request cannot post to the LiveData after the
        // view model is cleared.
        cancel()
    }
}
