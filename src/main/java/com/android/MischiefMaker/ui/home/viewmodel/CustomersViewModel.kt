/*
 * Loads customers near a location page by page for a list screen, and owns both the customer list
 * and its CustomerAdapter. Paginate calls onLoadMore. With a location set, onLoadMore asks
 * loadCustomers for the next page; without one, it empties the list and emits NoLocationView.
 * loadCustomers sends latitude, longitude and page to EventsRepository on the main dispatcher,
 * parses the body with Gson into CustomerResponse, appends the rows and notifies the adapter.
 * initAdapter must run before paginateVariablesInit or onLoadMore, because both of them touch the
 * lateinit adapter.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import android.location.Location
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.home.CustomerModel
import com.android.MischiefMaker.model.home.CustomerResponse
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.adapter.CustomerAdapter
import com.android.MischiefMaker.ui.home.event.CustomersNavEvents
import com.google.gson.Gson
import com.paginate.Paginate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class CustomersViewModel @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main), Paginate.Callbacks {


    /**
     * onLoadMore pre-increments this, a successful response overwrites it with the server's page,
     * and a failed request rolls it back.
     */
    private var currentPage = 0
    /**
     * The value -1 means no response has been received since the last reset.
     */
    private var lastPage = -1
    private var hasLoadedAllItems = false
    @JvmField
    var isLoading = false
    /**
     * This list is handed to CustomerAdapter in initAdapter; the code mutates it and then calls
     * adapter.notifyDataSetChanged.
     */
    private val list: MutableList<CustomerModel> = ArrayList()
    private val events = MutableLiveData<BaseEvent<CustomersNavEvents>>()
    val obEvents: LiveData<BaseEvent<CustomersNavEvents>> = events
    /**
     * When this is null, onLoadMore shows the no-location state instead of loading.
     */
    var location: Location? = null
    lateinit var adapter: CustomerAdapter

    /**
     * This clears the rows and paging state so that the next onLoadMore requests page 1.
     */
    fun paginateVariablesInit() {
        currentPage = 0
        lastPage = -1
        isLoading = false
        hasLoadedAllItems = false
        list.clear()
        adapter.notifyDataSetChanged()
    }

    fun initAdapter() {
        // The click callback ignores its first argument and emits OpenBrowser with the tapped
        // customer.
        adapter = CustomerAdapter(list) { _, obj -> openActivity(obj) }
    }

    private fun openActivity(obj: CustomerModel) {
        events.value = BaseEvent(CustomersNavEvents.OpenBrowser(obj))
    }

    override fun onLoadMore() {
        isLoading = true
        if (location != null) {
            loadCustomers(location, ++currentPage)
        } else {
            list.clear()
            // Marking everything as loaded stops Paginate from calling onLoadMore repeatedly while
            // there is no location.
            hasLoadedAllItems = true
            adapter.notifyDataSetChanged()
            events.value = BaseEvent(CustomersNavEvents.NoLocationView)
        }
    }

    private fun loadCustomers(location: Location?, page: Int) {
        val bodyParams = BodyParams.allCustomersQuery(location?.latitude, location?.longitude, page)
        launch {
            val customersResult = eventsRepository.getCustomers(bodyParams)
            when (customersResult) {
                is Result.Success -> {
                    val customerResponse =
                        gson.fromJson<CustomerResponse>(
                            customersResult.body.toString(),
                            CustomerResponse::class.java
                        )

                    isLoading = false
                    // The server's page numbers override the local counter; for example,
                    // current_page 4 and last_page 4 set hasLoadedAllItems.
                    currentPage = customerResponse.current_page
                    lastPage = customerResponse.last_page
                    hasLoadedAllItems = currentPage >= lastPage
                    // Page 1 replaces the list instead of appending to it, so a reload does not
                    // duplicate rows.
                    if (currentPage == 1) {
                        list.clear()
                    }
                    if (currentPage == 1) {
                        // The empty view is decided only on the first page; empty later pages
                        // leave it as it is.
                        if (customerResponse.customerModelArrayList == null ||
                            customerResponse.customerModelArrayList.isEmpty()
                        )
                            events.value = BaseEvent(CustomersNavEvents.NoDataVisibility(View.VISIBLE))
                        else
                            events.value = BaseEvent(CustomersNavEvents.NoDataVisibility(View.GONE))
                    }
                    customerResponse.customerModelArrayList?.let { list.addAll(it) }
                    adapter.notifyDataSetChanged()
                }

                is Result.Error -> {
                    isLoading = false
                    // Roll back only if currentPage still equals the requested page. For example,
                    // a failed request for page 3 leaves currentPage at 2, so the next onLoadMore
                    // retries page 3.
                    if (currentPage == page) currentPage--
                    showError(parseError(customersResult.errorBody))
                }

                is Result.Exception -> {
                    isLoading = false
                    // This is checked before the rollback, so a failed request for page 1 shows
                    // the empty view.
                    if (currentPage == 1) {
                        events.value = BaseEvent(CustomersNavEvents.NoDataVisibility(View.VISIBLE))
                    } else {
                        events.value = BaseEvent(CustomersNavEvents.NoDataVisibility(View.GONE))
                    }
                    if (currentPage == page) currentPage--
                    showException(customersResult.exception)
                }

            }.exhaustive


        }
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun hasLoadedAllItems(): Boolean {
        return hasLoadedAllItems
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope stops pending requests from touching the list or LiveData after the
        // ViewModel is cleared.
        cancel()
    }
}
