/*
 * Loads a paged leaderboard from the events repository into one shared list that the adapter
 * displays. Paginate drives the paging. It polls isLoading and hasLoadedAllItems, then calls
 * onLoadMore, which moves to the next page and starts a coroutine fetch on the main dispatcher.
 * Each response overwrites the local page counters. Page 1 replaces the list and later pages
 * append to it. initAdapter must run before results arrive for rows to appear, and resetPagination
 * rewinds paging to page 0.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.adapter.LeaderBoardAdapter
import com.android.MischiefMaker.ui.home.model.LeaderBoardModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.google.gson.Gson
import com.paginate.Paginate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class LeaderBoardVM @Inject constructor(
    private val sharefPredMgr: SharedPrefMgr,
    private var eventsRepository: EventsRepository,
    private var gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main),
    Paginate.Callbacks {

    /**
     * Stays null until initAdapter runs, and every refresh below is skipped through the safe call
     * until then.
     */
    var adapter: LeaderBoardAdapter? = null

    fun initAdapter() {

        val profileModel = sharefPredMgr.getProfile()
        // The adapter gets the same list instance, so later clear and addAll calls show up after
        // notifyDataSetChanged. The profile id is null when no profile is stored.
        adapter = LeaderBoardAdapter(list, profileModel?.id)
    }

    /**
     * Starts at 0, so the first onLoadMore asks for page 1.
     */
    var currentPage = 0
    var lastPage = 0
    private val list: MutableList<LeaderBoardModel.Model> = ArrayList()
    var hasLoadedAllItems = false

    @JvmField
    var isLoading = false

    override fun onLoadMore() {
        // Set before the request so Paginate does not start a second load while this one is in
        // flight.
        this.isLoading = true
        currentPage++
        getLokiPoints(currentPage)
    }

    override fun isLoading(): Boolean {
        return isLoading
    }


    override fun hasLoadedAllItems(): Boolean {
        return hasLoadedAllItems
    }


    private fun getLokiPoints(pageNo: Int) {
        launch {
            try {
                showLoader()
                val it = eventsRepository.getLokiPoint(pageNo)
                // Cleared as soon as a Result comes back, whatever its kind, before any parsing.
                isLoading = false
                when (it) {
                    is Result.Success -> {
                        val model =
                            gson.fromJson(it.body.toString(), LeaderBoardModel::class.java)
                        // The server's page numbers replace the local ones, and missing values
                        // default to 1. For example, a body with no currentPage and lastPage 3
                        // gives page 1 of 3, so more loads follow.
                        currentPage = model.currentPage ?: 1
                        lastPage = model.lastPage ?: 1
                        Applog.d("LEADER VM ", currentPage.toString())
                        // For example, currentPage 3 and lastPage 3 give true, which stops further
                        // onLoadMore calls.
                        hasLoadedAllItems = currentPage >= lastPage

                        // Page 1 replaces the rows kept from before a reset, so reloading does not
                        // duplicate entries.
                        if (currentPage == 1) {
                            list.clear()
                        }
                        list.addAll(model.list)
                        adapter?.notifyDataSetChanged()
                    }
                    is Result.Error -> {
                        // An error ends paging; only resetPagination lets loading start again.
                        hasLoadedAllItems = true
                        adapter?.notifyDataSetChanged()
                        showError(it.errorBody.parseError())
                    }

                    is Result.Exception -> {
                        hasLoadedAllItems = true
                        adapter?.notifyDataSetChanged()
                        showException(it.exception)
                    }

                }.exhaustive
            } catch (e: Exception) {
                e.printStackTrace()
                showException(e)
            } finally {
                // Runs on every path, including the caught exception, so the loader always closes.
                hideLoader()
            }
        }

    }


    /**
     * The list is left as it is here; the next page-1 response clears it.
     */
    fun resetPagination() {
        currentPage = 0
        lastPage = 0
        isLoading = false
        hasLoadedAllItems = false
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the scope so that requests still pending stop once the view model is cleared.
        cancel()
    }
}
