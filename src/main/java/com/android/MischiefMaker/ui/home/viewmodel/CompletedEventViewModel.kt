/*
 * Loads completed events page by page for a list screen and reports each outcome to the view as
 * one-shot BaseEvent values on completed_event. The Paginate library calls onLoadMore, which
 * launches a coroutine on the main dispatcher. That coroutine fetches the next page from
 * EventsRepository and parses the JSON body with Gson into AllEventModel. The fields pageNo,
 * isLoading and hasLoadedAllItems are the paging state that onLoadMore, loadEvents and the
 * Paginate overrides all read and write, and paginateVariablesInit resets them before a fresh
 * listing. Coroutines still running are cancelled in onCleared.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.CompletedEvent
import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event
import com.google.gson.Gson
import com.paginate.Paginate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The CoroutineScope is delegated to a Main-dispatcher scope, so launch runs on the UI thread and
 * can assign LiveData values directly.
 */
class CompletedEventViewModel @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main), Paginate.Callbacks {
    /**
     * loadEvents increments this before each request, so a value of 0 after a reset makes the
     * first request ask for page 1.
     */
    var pageNo = 0
    protected var _completed_event: MutableLiveData<BaseEvent<CompletedEvent>> = MutableLiveData()
    var completed_event: LiveData<BaseEvent<CompletedEvent>> = _completed_event
    @JvmField
    var isLoading = false
    /**
     * This becomes true when the server's last page is reached or after any failure, and stays
     * true until paginateVariablesInit clears it.
     */
    var hasLoadedAllItems = false
    private var refresh = false

    /**
     * Call this before starting a fresh listing so the next onLoadMore requests page 1 again.
     */
    fun paginateVariablesInit() {
        pageNo = 0
        isLoading = false
        hasLoadedAllItems = false
    }

    override fun onLoadMore() {
        // Set busy before launching so Paginate sees isLoading() true and does not start a second
        // load while this one is in flight.
        isLoading = true
        loadEvents()
    }

    private fun loadEvents() {

        launch {
            try {
                showLoader()
                pageNo++
                when (val result = eventsRepository.loadCompletedEvent(pageNo)) {
                    is Result.Success -> {
                        val allEventModel =
                            gson.fromJson<AllEventModel>(
                                result.body.toString(),
                                AllEventModel::class.java
                            )
                        isLoading = false
                        // The server's page number replaces the local counter, or 1 if it is
                        // absent; with lastPage 3 and currentPage 3, paging stops.
                        pageNo = allEventModel.currentPage ?: 1
                        if (allEventModel.lastPage == allEventModel.currentPage) {
                            hasLoadedAllItems = true
                        }
                        if (allEventModel != null && !allEventModel.eventArrayList.isEmpty()) {
                            // These are separate assignments on the main thread, so an active
                            // observer receives them in this order: stop refresh, deliver data,
                            // hide the empty view.
                            _completed_event.value =
                                BaseEvent(CompletedEvent.RefreshRateSet(false))
                            _completed_event.value =
                                BaseEvent(CompletedEvent.AllEventsModel(allEventModel))

                            _completed_event.value =
                                BaseEvent(CompletedEvent.NoDataVisibility(View.GONE))
                        } else {
                            _completed_event.value =
                                BaseEvent(CompletedEvent.RefreshRateSet(false))
                            // An empty first page means there are no events at all, so the empty
                            // view is shown and paging stops; an empty later page only hides it.
                            if (pageNo <= 1) {
                                _completed_event.value =
                                    BaseEvent(CompletedEvent.NoDataVisibility(View.VISIBLE))
                                notifyadapterAndRefreshRate()
                            } else {
                                _completed_event.value =
                                    BaseEvent(CompletedEvent.NoDataVisibility(View.GONE))
                            }
                        }

                    }

                    is Result.Exception -> {
                        showException(result.exception)
                        _completed_event.value =
                            BaseEvent(CompletedEvent.RefreshRateSet(false))
                        // Because pageNo was already incremented, a failure on the very first
                        // request still has pageNo 1 here and shows the empty view.
                        if (pageNo <= 1) {
                            _completed_event.value =
                                BaseEvent(CompletedEvent.NoDataVisibility(View.VISIBLE))
                        } else {
                            _completed_event.value =
                                BaseEvent(CompletedEvent.NoDataVisibility(View.GONE))
                        }

                        notifyadapterAndRefreshRate()

                    }

                    is Result.Error -> {
                        notifyadapterAndRefreshRate()
                        showError(parseError(result.errorBody))
                    }

                }.exhaustive
            } catch (e: Exception) {
                e.printStackTrace()
                showException(e)
                notifyadapterAndRefreshRate()
            } finally {
                // The loader is hidden on every path out of the try block.
                hideLoader()
            }
        }
    }

    /**
     * The failure paths share this step. It ends the refresh indicator and marks all items loaded
     * so Paginate stops calling onLoadMore. It then tells the view to redraw the adapter.
     */
    private fun notifyadapterAndRefreshRate() {
        _completed_event.value = BaseEvent(CompletedEvent.RefreshRateSet(false))
        hasLoadedAllItems = true
        _completed_event.value = BaseEvent(CompletedEvent.NotifyAdapter)
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun hasLoadedAllItems(): Boolean {
        return hasLoadedAllItems
    }

    override fun onCleared() {
        // Cancelling the scope first stops pending loads from assigning LiveData after the
        // ViewModel is cleared.
        cancel()
        super.onCleared()
    }

    fun showInfoPopup(event: Event) {
        _completed_event.value = BaseEvent(CompletedEvent.ShowInfoPopUp(event))
    }

    fun onItemClick(event: Event) {
        _completed_event.value = BaseEvent(CompletedEvent.OnItemClick(event))
    }


}
