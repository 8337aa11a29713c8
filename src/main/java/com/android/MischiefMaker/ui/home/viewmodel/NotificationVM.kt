/*
 * Loads notifications page by page and turns taps on them into navigation events. NotificationVM
 * is the pager's callback source: onLoadMore calls getNotificationsList, which marks isLoading
 * while the request runs and, on success, stores the server's paging numbers, empties the list
 * when page 1 arrives, appends the rows and redraws the adapter. initAdapter must run before any
 * load or refresh, because both call the lateinit adapter. Coroutines start from a main-dispatcher
 * scope that onCleared cancels.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.home.AllNotificationModel
import com.android.MischiefMaker.model.home.NotificationsResponse
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.adapter.NotificationAdapter
import com.android.MischiefMaker.ui.home.event.NotificationNavEvents
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.model.EventType
import com.google.gson.Gson
import com.paginate.Paginate

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class NotificationVM @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main), Paginate.Callbacks {

    private val events = MutableLiveData<BaseEvent<NotificationNavEvents>>()
    val obEvents: LiveData<BaseEvent<NotificationNavEvents>> = events

    private val noEvents = MutableLiveData<BaseEvent<Boolean>>()
    val obNoEvents: LiveData<BaseEvent<Boolean>> = noEvents

    /**
     * Holds the rows of every loaded page in order and is handed to the adapter in initAdapter;
     * this class only clears and fills it in place, never reassigns it.
     */
    var notifications = arrayListOf<AllNotificationModel>()
    var currentPage = 0
    var lastPage = 0
    @JvmField
    var isLoading = false
    var hasLoadedAllItems = false
    lateinit var adapter: NotificationAdapter

    /**
     * Item taps reach handlerItemClick with only the tapped model; position and event are not
     * used.
     */
    fun initAdapter() {
        adapter =
            NotificationAdapter(notifications, { dataModel, event ->
                handlerItemClick(dataModel)
            }, { position, dataModel, event ->

            }
            )
    }

    /**
     * Asks for the page after currentPage; the response then overwrites it with the server's
     * current_page, and a failed page is asked for again. With currentPage 2, page 3 is requested.
     */
    override fun onLoadMore() {
        getNotificationsList(currentPage + 1)
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun hasLoadedAllItems(): Boolean {
        return hasLoadedAllItems
    }

    fun getNotificationsList(page: Int) {
        val params = hashMapOf<String, String>(
            "page" to "$page"
        )
        // Set before the coroutine starts so the pager sees a load in progress and does not call
        // onLoadMore again; it is cleared after Exception, Success or Error alike.
        isLoading = true
        launch(Dispatchers.Main) {
            when (val result = eventsRepository.getNotifications(params)) {
                is Result.Exception -> _exception.postValue(
                    result.exception.message
                )
                is Result.Success -> {
                    val successBody =
                        gson.fromJson(result.body.toString(), NotificationsResponse::class.java)
                    // The server's numbers replace the local ones: current_page 2 with last_page 5
                    // leaves more to load, while 5 with 5 sets hasLoadedAllItems and stops paging.
                    currentPage = successBody.current_page
                    lastPage = successBody.last_page
                    hasLoadedAllItems = currentPage >= lastPage
                    // Page 1 replaces the list instead of extending it, so loading it again after
                    // a refresh does not duplicate rows.
                    if (currentPage == 1) {
                        notifications.clear()
                    }
                    if (currentPage == 1) {
                        // Only an empty first page reports no notifications; an empty later page
                        // just adds nothing.
                        if (successBody.allNotificationModelArrayList.isNullOrEmpty()) {
                            noEvents.value = BaseEvent(true)
                        }
                    }
                    notifications.addAll(successBody.allNotificationModelArrayList)
                    adapter.notifyDataSetChanged()
                }

                is Result.Error -> {
                    showError(
                        result.errorBody.parseError()
                    )
                }
            }.exhaustive
            isLoading = false
        }
    }

    /**
     * Resets paging so the next onLoadMore requests page 1 (0 + 1); it sends no request itself,
     * and the list is emptied and redrawn at once.
     */
    fun refreshNotifications() {
        currentPage = 0
        lastPage = 0
        isLoading = false
        hasLoadedAllItems=false
        notifications.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Checks run in order, all case-insensitive: event_completed shows the poker result, a poker
     * event is judged by its status, and any other type by its end date.
     */
    private fun handlerItemClick(item: AllNotificationModel) {
        if (item.notification.notificationEvent.type.equals("event_completed", true)) {
            events.value = BaseEvent(
                NotificationNavEvents.showPokerResult(item)
            )
        } else if (item.notification.notificationEvent.type.equals(EventType.POKER_EVENT.name, true)) {
            if (item.notification.notificationEvent.status.equals("completed", true)) {
                events.value = BaseEvent(
                    NotificationNavEvents.showDialog(
                        "",
                        "Event has been expired"
                    )
                )
            } else {
                events.value = BaseEvent(
                    NotificationNavEvents.showSubEventOfEventDialog(
                        "notification",
                        item
                    )
                )
            }
        } else {

            val endDate = item.notification.notificationEvent.end
            var dateEnd: Date? = null
            var cur: Date? = null
            // Today's date is only compared when the event has an end date
            endDate?.let {
                // The end date is read as a calendar day only, so it parses to midnight of that
                // day.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                dateEnd = try {
                    sdf.parse(endDate)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    null
                }

                // Formatting today and parsing it back drops the time of day, so after() compares
                // whole days: an event ending today still opens, and it expires from the next day.
                var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                var curTime = simpleDateFormat.format(Date())
                cur = try {
                    simpleDateFormat.parse(curTime)
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                    null
                }
            }
            // Expired only when today is strictly after the end date. With no end date, or one
            // that fails to parse, the dialog opens.
            if (dateEnd?.let { cur?.after(it) } == true) {
                events.value = BaseEvent(
                    NotificationNavEvents.showDialog(
                        "",
                        "Event has been expired"
                    )
                )
            } else {
                events.value = BaseEvent(
                    NotificationNavEvents.showSubEventOfEventDialog(
                        "notification",
                        item
                    )
                )
            }

        }
    }


    /**
     * Fetches a notification event's details and passes them to onEventDetailLoaded, which is
     * called only on success; a null id is sent as an empty string.
     */
    fun getSubEvents(event: Event, onEventDetailLoaded: (EventDetails) -> Unit) {
        launch {
            try {
                // The loader stays up for the whole request and is hidden in finally on every
                // path, including a thrown parse failure caught below.
                showLoader()
                when (val result =
                    eventsRepository.getSubEventsForNotification(event.id ?: "")) {
                    is Result.Exception -> {
                        showException(result.exception)
                    }

                    is Result.Success -> {
                        println("SUCCESS -- ${result.body}")
                        val eventDetails =
                            gson.fromJson(
                                result.body.toString(),
                                EventDetails::class.java
                            )
                        onEventDetailLoaded(eventDetails)
                    }

                    is Result.Error -> {
                        showError(result.errorBody.parseError())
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

    override fun onCleared() {
        super.onCleared()
        // This scope is not tied to the ViewModel, so cancelling it here stops any request still
        // running when the screen goes away.
        cancel()
    }
}
