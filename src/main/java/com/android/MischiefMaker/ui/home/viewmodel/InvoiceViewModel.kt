/*
 * Activates an event with a saved card by sending the card id and event id to the repository. The
 * request body is built first, and then a main-dispatcher coroutine shows a "please wait" loader
 * and awaits the repository call. Success posts OnEventJoined to events, which the view observes
 * through obEvens. Errors and exceptions are shown through the base view model, and the loader is
 * hidden in finally.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.InvoiceNavEvents
import com.android.MischiefMaker.util.Constants

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class InvoiceViewModel @Inject constructor(
    val eventsRepository: EventsRepository,
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    val events = MutableLiveData<BaseEvent<InvoiceNavEvents>>()

    /**
     * Read-only view of events for observers, so only this class can post to it.
     */
    val obEvens: LiveData<BaseEvent<InvoiceNavEvents>> = events

    fun submitKeyCode(cardId: String, eventId: String) {

        // The body map is built on the caller's thread before the coroutine starts.
        val keycodeMapStripe = BodyParams.keycodeMapStripe(cardId,eventId)
        launch {

            showLoader(Constants.PLEASE_WAIT)

            try {
                val result = eventsRepository.activateEventWithCardID(keycodeMapStripe)

                when (result) {

                    is Result.Success -> events.value =
                        BaseEvent(InvoiceNavEvents.OnEventJoined)

                    is Result.Error -> {
                        showError(parseError((result.errorBody)))
                    }

                    is Result.Exception -> showError(result.exception.toString())

                }

            } catch (e: Exception) {
                e.printStackTrace()
                showException(e)
            }
            finally {
                // Runs after success, after either failure branch and after a thrown exception.
                hideLoader()
            }

        }

    }

    override fun onCleared() {
        super.onCleared()
        // Here the base cleanup runs before the scope is cancelled.
        cancel()
    }
}
