/*
 * Loads the user's events page by page from the repository, driven by the Paginate library
 * callbacks, and turns both user actions and load results into one-shot MyEvents wrapped in
 * BaseEvent on a single LiveData. The paging counters are shared by onLoadMore, loadMore and the
 * isLoading/hasLoadedAllItems callbacks. updateFilter cancels the running request and resets those
 * counters, so the next onLoadMore starts again from page 1. All coroutines run in the ViewModel's
 * own main-thread scope, which onCleared cancels.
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
import com.android.MischiefMaker.ui.home.event.MyEvents
import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.google.gson.Gson
import com.paginate.Paginate

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Delegating to a Dispatchers.Main scope makes launched code run on the main thread, so results
 * can be written to _home_event.value directly.
 */
class MyEventsViewModel @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson,
    private val sharedPrefMgr: SharedPrefMgr
) :BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main),Paginate.Callbacks {

    /**
     * Incremented before each request, then overwritten with the page number the server reports.
     */
    private var currentPage = 0
    private var lastPage = 0
    /**
     * Set to true by onLoadMore and back to false once a response or exception arrives; Paginate
     * reads it through isLoading().
     */
    private var isLoading = false
    private var hasLoadedAllItems = false
    /**
     * Holds the in-flight page request; loadMore ignores calls while it is active.
     */
    var job: Job? = null
    /**
     * Supplies the coordinates for onLoadMore; when it is null, both latitude and longitude go to
     * the repository as null.
     */
    var location: Location? = null

    protected var _home_event = MutableLiveData<BaseEvent<MyEvents>>()
    var home_event: LiveData<BaseEvent<MyEvents>> = _home_event

    // The active filter type is always read from shared preferences
    var type = "All"
        get() {
            return sharedPrefMgr.getString("FILTER_TYPE", "")
        }
        set(value) {
            field = value
        }

    fun onItemClick(item: Event) {
        _home_event.value = BaseEvent(MyEvents.OnItemClick(item))
    }

    fun openEvenDetailsFragment(item: Event){
        _home_event.value = BaseEvent(MyEvents.OpenEventDetails(item))
    }

    fun onActivateClick(event: Event){

        // Acts only for events with keycode_count 0 whose has_keycode is either "yes" (any case)
        // or absent. For example, has_keycode "YES" with price "5" opens the activation dialog,
        // price "0" or empty opens the key code dialog, and has_keycode "no" does nothing.
        if((event.lokiPointAndPayment?.has_keycode!=null && event.lokiPointAndPayment!!.has_keycode!!.equals("yes", true) && event.keycode_count==0)
            || (event.lokiPointAndPayment?.has_keycode==null && event.keycode_count==0)){
            if(event.lokiPointAndPayment?.price!=null && !event.lokiPointAndPayment!!.price.isNullOrEmpty() && !event.lokiPointAndPayment!!.price.equals("0", true)){
                //open dialog
                _home_event.value = BaseEvent(MyEvents.OpenActivationDialog(event))
            }
            else{
                //open key code dialog
                _home_event.value = BaseEvent(MyEvents.OpenKeyCode(event))
            }
        }
    }


    fun showInfoPopup(item: Event) {
        _home_event.value = BaseEvent(MyEvents.ShowInfoPopUp(item))
    }



    override fun isLoading() = isLoading
    override fun hasLoadedAllItems() = hasLoadedAllItems
    fun initPaginationVariable(){
        currentPage = 0
        lastPage = 0
        isLoading = false
        hasLoadedAllItems = false
    }
    fun loadMore(lat: Double?, lon: Double?) {
        // Prevents overlapping requests, which would otherwise increment currentPage twice.
        if (job?.isActive == true) return
        job = launch {
            try {
                showLoader()

                // After initPaginationVariable the first call requests page 1.
                currentPage++
                val responseResult = eventsRepository.getMyEvents(lat, lon,currentPage,type)
                isLoading = false
                when (responseResult) {
                    is Result.Success -> {
                        val all_event = gson.fromJson(
                            responseResult.body.toString(),
                            AllEventModel::class.java
                        )

                        // Missing paging fields default to 1, so a response without them gives 1
                        // >= 1 and stops further paging.
                        currentPage = all_event.currentPage ?: 1
                        lastPage = all_event.lastPage ?: 1
                        hasLoadedAllItems = currentPage >= lastPage

                        val eventList: ArrayList<Event>? = all_event.eventArrayList
                        // The empty view is decided only on the first page; later pages always
                        // hide it.
                        if(currentPage==1){
                            if(eventList.isNullOrEmpty()){
                                _home_event.value = BaseEvent(MyEvents.NoDataVisibility(View.VISIBLE))
                            }
                            else{
                                _home_event.value = BaseEvent(MyEvents.NoDataVisibility(View.GONE))
                            }

                        }
                        else {
                            _home_event.value = BaseEvent(MyEvents.NoDataVisibility(View.GONE))
                        }

                        // Items are emitted only when the list is non-empty. An empty first page
                        // instead may trigger the one-time AvailableEvent through checkCondition.
                        if(all_event != null && !eventList.isNullOrEmpty()) {
                            _home_event.value = BaseEvent(MyEvents.AllEventsModel(all_event))
                        }
                        else{
                            if(currentPage==1)
                                checkCondition()
                        }

                        notifyadapterAndRefreshRate()
                    }
                    is Result.Error -> {
                        // Marking everything as loaded stops Paginate from immediately requesting
                        // the next page again after a failure.
                        hasLoadedAllItems = true
                        notifyadapterAndRefreshRate()
                        showError(responseResult.errorBody.parseError())
                    }
                    is Result.Exception -> {
                        hasLoadedAllItems = true
                        notifyadapterAndRefreshRate()
                        showException(responseResult.exception)                        }
                }.exhaustive
            } catch (e: Exception) {
                // Cancellation from updateFilter or onCleared is rethrown, so it ends the
                // coroutine instead of being reported as an error.
                if (e is CancellationException) throw e
                e.printStackTrace()
                isLoading = false
                notifyadapterAndRefreshRate()
                showException(e)
            } finally {
                // Runs on every outcome, including cancellation, so the loader never stays
                // visible.
                hideLoader()
            }
        }
    }




    private fun checkCondition() {
        // A one-shot flag: it is cleared as soon as it is read, so AvailableEvent fires once per
        // time the flag is set.
        val boolean = sharedPrefMgr.getBoolean("Empty_Event_Handler")
        if(boolean) {
            sharedPrefMgr.putBoolean("Empty_Event_Handler", false)
            _home_event.value = BaseEvent(MyEvents.AvailableEvent)
        }
    }

    private fun notifyadapterAndRefreshRate() {
        _home_event.value = BaseEvent(MyEvents.NotifyAdapter)
    }


    /**
     * Runs outside job, so it is not blocked by or cancelled with paging; success needs no UI
     * event.
     */
    fun leaveRequest(event: String) {
        launch {
            when (val responseResult = eventsRepository.leaveRequest(event)) {
                is Result.Success -> {
                }
                is Result.Error -> {
                    showError(responseResult.errorBody.parseError())
                }
                is Result.Exception -> {
                    showException(responseResult.exception)                }
            }.exhaustive
        }
    }

    fun showAvailableEvents() {
        _home_event.value = BaseEvent(MyEvents.AvailableEvent)
    }

    /**
     * Paginate calls this when the list nears its end and hasLoadedAllItems is false.
     */
    override fun onLoadMore() {
        isLoading = true
        loadMore(location?.latitude, location?.longitude)
    }

    fun showNoDataView() {
        _home_event.value = BaseEvent(MyEvents.NoDataVisibility(View.VISIBLE))
    }

    fun updateFilter(filter: FilterModel) {
        // The type getter reads this key, so later requests use the new filter. Reloading depends
        // on the next onLoadMore call.
        sharedPrefMgr.putString("FILTER_TYPE",filter.type)
        job?.cancel()
        initPaginationVariable()
    }

    override fun onCleared() {
        // Cancels every coroutine in this scope, including job and leave requests, so none outlive
        // the ViewModel.
        cancel()
        super.onCleared()
    }
}
