/*
 * Drives a paged list of available events. Paginate calls onLoadMore, which launches a main-thread
 * coroutine that fetches the next page from the repository, parses the body with Gson and posts
 * one-shot BaseEvent values on availble_event for the screen to act on. Paginate reads pageNo,
 * isLoading and hasLoadedAllItems back through isLoading() and hasLoadedAllItems().
 * paginateVariablesInit resets them before a fresh first page. The filter type is read from shared
 * preferences on every request, so updateFilter stores it and then resets paging. onCleared
 * cancels the scope.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import android.location.Location
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.home.FilterModel
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.AvailableEvent
import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.google.gson.Gson
import com.paginate.Paginate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Delegating to a scope on Dispatchers.Main lets launch bodies set LiveData values directly
 * without switching threads.
 */
class AvailableEventsViewModel @Inject constructor(
    private val sharedPrefMgr: SharedPrefMgr,
    private val eventsRepository: EventsRepository,
    private val gson: Gson
) : BaseViewModel(), Paginate.Callbacks,
    CoroutineScope by CoroutineScope(Dispatchers.Main) {
    /**
     * Supplies coordinates for onLoadMore and refresh; while it is null, both latitude and
     * longitude reach the repository as null.
     */
    var location: Location?=null
    @JvmField
    var isLoading = false
    /**
     * Set to true once the last page arrives or any request fails. After that, Paginate stops
     * asking for more until paginateVariablesInit clears it.
     */
    var hasLoadedAllItems = false
    /**
     * Incremented before each request, then overwritten with the server's currentPage, or 1 if
     * that is absent.
     */
    var pageNo: Int = 0
    private var refresh=false
    protected var _availble_event =
        MutableLiveData<BaseEvent<AvailableEvent>>()
    var availble_event: LiveData<BaseEvent<AvailableEvent>> = _availble_event
    fun onItemClick(event: Event) {
        _availble_event.value = BaseEvent(AvailableEvent.OnItemClick(event))
    }

    fun openEventDetails(event: Event) {
        _availble_event.value = BaseEvent(AvailableEvent.OpenEventDetails(event))
    }

    fun joinEvent(event: Event) {
        _availble_event.value = BaseEvent(AvailableEvent.JoinEvent(event))

    }

    /**
     * Marking the load as in progress first keeps Paginate from firing a second request while this
     * one runs.
     */
    override fun onLoadMore() {
        isLoading = true
        loadEvents(location?.latitude, location?.longitude)
    }
    fun loadEvents(lat: Double?, longitude: Double?) {
        launch {
            try {
                showLoader()
                // Example: pageNo 0 requests page 1. If the server replies currentPage 1 and
                // lastPage 3, paging continues. A later reply with currentPage 3 and lastPage 3
                // sets hasLoadedAllItems.
                pageNo += 1
                val result =
                    eventsRepository.getAvailableEvent(lat, longitude, pageNo, type)
                when (result) {
                    is Result.Success -> {
                        val model = gson.fromJson(
                            result.body.toString(),
                            AllEventModel::class.java
                        )
                        isLoading = false
                        pageNo = model.currentPage ?: 1
                        if (model.lastPage == model.currentPage) {
                            hasLoadedAllItems = true
                        }

                        // An empty first page shows the no-data view and ends paging. An empty
                        // later page keeps the list that is already shown and hides the no-data
                        // view.
                        if (model==null||model.eventArrayList.isEmpty())
                        {
                            _availble_event.value = BaseEvent(AvailableEvent.RefreshRateSet(false))
                            if (pageNo<=1)
                            {
                                _availble_event.value = BaseEvent(AvailableEvent.NoDataVisibility(View.VISIBLE))
                                notifyadapterAndRefreshRate()
                            }else{
                                _availble_event.value = BaseEvent(AvailableEvent.NoDataVisibility(View.GONE))
                            }
                        }
                        else{
                            // The refresh indicator is stopped before the model is delivered, and
                            // the no-data view is hidden last.
                            _availble_event.value = BaseEvent(AvailableEvent.RefreshRateSet(false))
                            _availble_event.value = BaseEvent(AvailableEvent.AllEventsModel(model))
                            _availble_event.value = BaseEvent(AvailableEvent.NoDataVisibility(View.GONE))
                        }



                    }
                    is Result.Exception -> {
                        // A transport exception ends paging. The no-data view is shown only when
                        // nothing has loaded yet, that is when pageNo is at most 1.
                        hasLoadedAllItems = true
                        showException(result.exception)
                        _availble_event.value = BaseEvent(AvailableEvent.RefreshRateSet(false))

                        if (pageNo<=1)
                        {
                            _availble_event.value = BaseEvent(AvailableEvent.NoDataVisibility(View.VISIBLE))
                              }else{
                            _availble_event.value =
                                BaseEvent(AvailableEvent.NoDataVisibility(View.GONE))
                        }
                        notifyadapterAndRefreshRate()
                    }
                    is Result.Error -> {
                        // A server error ends paging, and its error body is parsed with parseError
                        // before it is shown.
                        hasLoadedAllItems = true
                        notifyadapterAndRefreshRate()
                        showError(parseError(result.errorBody))

                    }
                }.exhaustive
            } catch (e: Exception) {
                // Catches failures thrown outside the Result branches, such as a Gson parse error,
                // reports them and ends paging.
                e.printStackTrace()
                showException(e)
                notifyadapterAndRefreshRate()
            } finally {
                // Runs on every path, so the loader shown at the start is always hidden.
                hideLoader()
            }
        }
    }
    /**
     * Stops the refresh indicator, marks paging finished and asks the adapter to redraw whatever
     * it holds.
     */
    private fun notifyadapterAndRefreshRate()
    {
        _availble_event.value = BaseEvent(AvailableEvent.RefreshRateSet(false))
        hasLoadedAllItems=true
        _availble_event.value = BaseEvent(AvailableEvent.NotifyAdapter)
    }
    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun hasLoadedAllItems(): Boolean {
        return hasLoadedAllItems
    }

    /**
     * After this reset, the next loadEvents requests page 1 because pageNo is incremented before
     * the call.
     */
    fun paginateVariablesInit() {
        pageNo = 0
        isLoading = false
        hasLoadedAllItems = false
    }
    /**
     * When the flag is set, clears it and reloads from page one. Otherwise it only stops the
     * refresh indicator.
     */
    fun refresh()
    {
        if (refresh)
        {
            refresh=false
            paginateVariablesInit()
            loadEvents(location?.latitude,location?.longitude)

        }else{
            _availble_event.value = BaseEvent(AvailableEvent.RefreshRateSet(false))

        }
    }
    /**
     * Sends the event id as a string. A successful result emits nothing, so the screen gets no
     * update from this call.
     */
    fun joinEventCall(event: Event) {
        launch {
            showLoader()
            try {
                val result = eventsRepository.joinEvent(event.id.toString())

                when (result) {
                    is Result.Error -> showError(parseError(result.errorBody))
                    is Result.Exception -> showException(result.exception)
                    is Result.Success -> {

                    }
                }.exhaustive

            } catch (e: Exception) {
                e.printStackTrace()
                showException(e)
            } finally {
                hideLoader()
            }

        }
    }

    // Reads always come from the saved filter; the setter only stores the backing field.
    var type: String = "All"
        get() = sharedPrefMgr.getString("FILTER_TYPE", "")
        set(type) {
            field = type
        }

    /**
     * Stores the new type and resets paging but does not load. The caller must start loadEvents to
     * fetch with the new filter.
     */
    fun updateFilter(filter: FilterModel) {
        sharedPrefMgr.putString("FILTER_TYPE", filter.type)
        paginateVariablesInit()
    }

    fun showJoinOrLeavePopUp(event: Event) {
        _availble_event.value=(BaseEvent(AvailableEvent.ShowInfoPopUp(event)))
    }

    fun showNoDataView() {
        _availble_event.value=(BaseEvent(AvailableEvent.NoDataVisibility(View.VISIBLE)))

    }

    /**
     * Cancelling the scope stops in-flight requests, so they cannot post events after the view
     * model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
