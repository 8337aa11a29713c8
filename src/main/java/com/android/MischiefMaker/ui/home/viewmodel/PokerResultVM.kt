/*
 * Loads poker event results page by page and hands the growing list to the screen as one-shot
 * events. Paginate checks isLoading and hasLoadedAllItems, then calls onLoadMore, which requests
 * currentPage for eventId. Each successful response adds its rows to list, moves currentPage on,
 * and posts the whole list for the adapter. Call resetPaginateVariables before a fresh load so
 * that the next response replaces the old rows. Set eventId before the first onLoadMore, because
 * it is lateinit. Requests run in a main-dispatcher scope that onCleared cancels.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.PokerResultEventNavEvent
import com.android.MischiefMaker.ui.home.model.PokerResult
import com.android.MischiefMaker.util.Constants
import com.google.gson.Gson
import com.paginate.Paginate

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class PokerResultVM @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main), Paginate.Callbacks {

    /**
     * This private mutable holder is the only writer. Observers get the read-only view below, and
     * each value is wrapped in a BaseEvent.
     */
    private var pokerResultEvent = MutableLiveData<BaseEvent<PokerResultEventNavEvent>>()
    val obPokerResultEventEvent: LiveData<BaseEvent<PokerResultEventNavEvent>> = pokerResultEvent

    @JvmField
    var isLoading = false
    var hasLoadedAllItems = false

    override fun onLoadMore() {
        // Set before the request so Paginate does not trigger another load; the request clears
        // it once it ends.
        isLoading = true
        getPokerResults(currentPage, eventId)
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun hasLoadedAllItems(): Boolean {
        return hasLoadedAllItems
    }

    /**
     * This is the page number sent with the next request and compared with lastPage. It starts at
     * 1, and resetPaginateVariables sets it to 0.
     */
    var currentPage = 1
    /**
     * Rows from every loaded page build up here. Each NotifyAdapter event posts this same list
     * instance.
     */
    var list: ArrayList<PokerResult.UserPokerResult> = ArrayList()
    lateinit var eventId: String
    fun getPokerResults(pageNo: Int, eventId: String) {
        launch {
            try {
                showLoader(Constants.PLEASE_WAIT)
                val map = BodyParams.pokerResultMap(pageNo.toString())
                val result = eventsRepository.getPokerEventResults(eventId, map)
                when (result) {
                    is Result.Success -> {
                        val json = result.body.toString()
                        val pokerResultRes = gson.fromJson(json, PokerResult::class.java)
                        Log.d("Results", pokerResultRes.toString())
                        isLoading = false
                        // This is checked before currentPage is incremented. With lastPage 3, the
                        // response for page 3 sets it to true. A null result makes the comparison
                        // false.
                        hasLoadedAllItems = pokerResultRes.result?.lastPage == currentPage
                        // Only the first load after resetPaginateVariables uses page 0, so only
                        // that response drops the rows already held.
                        if (currentPage == 0) {
                            list.clear()
                        }
                        // A missing result list throws here. The catch below ends the load and
                        // reports the error.
                        list.addAll(pokerResultRes.result?.userPokerResults!!)
                        currentPage++
                        pokerResultEvent.value =
                            BaseEvent(PokerResultEventNavEvent.NotifyAdapter(list))
                    }
                    is Result.Error -> {
                        // A server error goes to the screen as an Error event instead of through
                        // showError.
                        val error = parseError(result.errorBody) as String
                        pokerResultEvent.value = BaseEvent(PokerResultEventNavEvent.Error(error))
                    }
                    is Result.Exception -> {
                        showError(result.exception.localizedMessage)
                    }
                }
            } catch (e: Exception) {
                showException(e)
            } finally {
                // Runs on every path, including exceptions caught above.
                isLoading = false
                hideLoader()
            }
        }
    }

    /**
     * Starting at 0 makes the next successful response clear list. Clearing both flags lets
     * Paginate call onLoadMore again.
     */
    fun resetPaginateVariables() {
        currentPage = 0
        isLoading = false
        hasLoadedAllItems = false
    }

    /**
     * A tapped row is passed back unchanged, so the screen can open its cards.
     */
    fun viewResultCards(result: PokerResult.UserPokerResult) {
        pokerResultEvent.value =
            BaseEvent(PokerResultEventNavEvent.ViewPokerCardsResult(result))
    }

    /**
     * Cancelling the scope stops any request still running, so LiveData is not updated after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
