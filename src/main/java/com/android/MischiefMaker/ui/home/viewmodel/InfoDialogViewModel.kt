/*
 * Sends leave and join requests for an event through the repository and reports each outcome to
 * the dialog. Each request runs in a coroutine on the main dispatcher, shows the loader while it
 * waits, and then reads the Result. An error body or exception goes to the base view model's
 * display helpers, while success posts a BaseEvent to screenEvents, which the view reads through
 * obScreenEvents. onCleared cancels the scope, which stops any request still running.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.InfoDialogEvents
import com.android.MischiefMaker.ui.home.model.Event

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class InfoDialogViewModel @Inject constructor(
    private var eventsRepository: EventsRepository,
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * LiveData allows value to be assigned only on the main thread, and the Dispatchers.Main scope
     * runs the launched blocks there.
     */
    val screenEvents = MutableLiveData<BaseEvent<InfoDialogEvents>>()
    val obScreenEvents: LiveData<BaseEvent<InfoDialogEvents>> = screenEvents

    override fun onCleared() {
        // Cancels the coroutines started by leaveRequest and joinEventCall before the base class
        // clears its own state.
        cancel()
        super.onCleared()
    }
    fun getExtention(path : String): String? {
        // Keeps the text after the last dot, so "docs/a.b.pdf" gives "pdf". A path with no dot
        // comes back whole, because split always returns at least one element.
        return path.split(".").lastOrNull()
    }
    fun leaveRequest(event: String) {

        launch {

            showLoader()
            val result = eventsRepository.leaveRequest(event)
            // The loader is hidden before the result is examined, so every branch below runs with
            // it already gone.
            hideLoader()

            when (result) {
                is Result.Error -> {
                    showError(parseError(result.errorBody))
                }

                is Result.Success -> {
                    screenEvents.value = BaseEvent(
                        InfoDialogEvents.OnEventLeave
                    )
                }


                is Result.Exception -> showException(result.exception)
            }.exhaustive

        }

    }

    fun joinEventCall(event: Event) {
        launch {

            showLoader()

            try {
                // The repository takes the id as text, so it is converted with toString.
                val result = eventsRepository.joinEvent(event.id.toString())

                when (result) {
                    is Result.Error -> showError(parseError(result.errorBody))

                    is Result.Success -> {
                        screenEvents.value = BaseEvent(InfoDialogEvents.OnEventJoin)
                    }


                    is Result.Exception -> showException(result.exception)

                }.exhaustive

            } catch (e: Exception) {

                // This catch handles exceptions thrown by the call itself. Failures that come back
                // as Result.Exception are handled in the when above.
                e.printStackTrace()
                showException(e)
            } finally {
                // Runs on every path, including an exception the catch reports.
                hideLoader()

            }


        }
    }
}
