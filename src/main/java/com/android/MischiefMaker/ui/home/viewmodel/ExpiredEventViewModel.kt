/*
 * Loads expired events page by page for a paginated list and turns each server response into UI
 * events posted on one LiveData: stop refreshing, the parsed page, empty-state visibility, and an
 * adapter refresh. As the Paginate callbacks, onLoadMore starts each fetch, and isLoading and
 * hasLoadedAllItems tell the paginator whether it may ask again. Requests run on the Main
 * dispatcher in the class's own coroutine scope, which onCleared cancels. Calling
 * paginateVariablesInit resets paging so a new list starts from the first page.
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
import com.android.MischiefMaker.ui.home.event.ExpiredEvent
import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event
import com.google.gson.Gson
import com.paginate.Paginate

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ExpiredEventViewModel @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main),
    Paginate.Callbacks {
    protected var _expired_event: MutableLiveData<BaseEvent<ExpiredEvent>> = MutableLiveData()
    var expired_event: LiveData<BaseEvent<ExpiredEvent>> = _expired_event

    /**
     * Holds the last page requested or loaded; loadEvents pre-increments it, so after a reset the
     * first request asks for page 1.
     */
    var pageNo = 0
    @JvmField
    var isLoading: Boolean = false
    var hasLoadedAllItems = false

    /**
     * Clears paging state so the next onLoadMore fetches page 1 and the paginator is allowed to
     * call again.
     */
    fun paginateVariablesInit() {
        pageNo = 0
        isLoading = false
        hasLoadedAllItems = false
    }

    override fun onLoadMore() {
        // Set true here and cleared only in the Success branch, so the paginator does not ask for
        // the same page twice.
        isLoading = true
        loadEvents()
    }

    private fun loadEvents() {
        launch {
            try {
                showLoader()
                // For example, with pageNo 2 this requests page 3 and leaves pageNo at 3 if the
                // call fails.
                when (val response = eventsRepository.loadExpiredEvent(++pageNo)) {
                    is Result.Error -> {
                        notifyadapterAndRefreshRate()
                        showError(parseError(response.errorBody))
                    }
                    is Result.Success -> {
                        val body = gson.fromJson(response.body.toString(), AllEventModel::class.java)
                        isLoading = false
                        // The page the server reports replaces the local counter, and a null
                        // currentPage falls back to 1; when currentPage equals lastPage, no
                        // further pages are requested.
                        pageNo = body.currentPage ?: 1
                        if (body.lastPage == body.currentPage) {
                            hasLoadedAllItems = true
                        }
                        if (body != null && body.eventArrayList.isNotEmpty()) {
                            _expired_event.value = BaseEvent(ExpiredEvent.RefreshRateSet(false))
                            _expired_event.value = BaseEvent(ExpiredEvent.AllEventsModel(body))
                            _expired_event.value = BaseEvent(ExpiredEvent.NoDataVisibility(View.GONE))
                        } else {
                            _expired_event.value = BaseEvent(ExpiredEvent.RefreshRateSet(false))
                            // An empty first page shows the no-data view and ends paging, while an
                            // empty later page keeps the existing list and hides that view.
                            if (pageNo <= 1) {
                                _expired_event.value =
                                    BaseEvent(ExpiredEvent.NoDataVisibility(View.VISIBLE))
                                notifyadapterAndRefreshRate()
                            } else {
                                _expired_event.value =
                                    BaseEvent(ExpiredEvent.NoDataVisibility(View.GONE))
                            }
                        }
                    }
                    is Result.Exception -> {
                        showException(response.exception)
                        _expired_event.value = BaseEvent(ExpiredEvent.RefreshRateSet(false))
                        if (pageNo <= 1) {
                            _expired_event.value = BaseEvent(ExpiredEvent.NoDataVisibility(View.VISIBLE))
                        } else {
                            _expired_event.value = BaseEvent(ExpiredEvent.NoDataVisibility(View.GONE))
                        }
                        notifyadapterAndRefreshRate()
                    }
                }.exhaustive
            } catch (e : Exception){
                e.printStackTrace()
                showException(e)
                notifyadapterAndRefreshRate()
            } finally {
                hideLoader()
            }
        }
    }

    /**
     * Used on every failure path and for an empty first page: it stops the refresh indicator,
     * marks paging finished so onLoadMore is not called again until paginateVariablesInit, and
     * asks the view to refresh its adapter.
     */
    private fun notifyadapterAndRefreshRate(){
        _expired_event.value = BaseEvent(ExpiredEvent.RefreshRateSet(false))
        hasLoadedAllItems = true
        _expired_event.value = BaseEvent(ExpiredEvent.NotifyAdapter)
    }

    override fun isLoading(): Boolean = isLoading

    override fun hasLoadedAllItems(): Boolean = hasLoadedAllItems

    fun onItemClick(event: Event) {
        _expired_event.value = BaseEvent(ExpiredEvent.OnItemClick(event))
    }

    fun showInfoPopup(event: Event) {
        _expired_event.value = BaseEvent(ExpiredEvent.ShowInfoPopUp(event))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the class-delegated scope, which stops any page request that is still running.
        cancel()
    }

}
