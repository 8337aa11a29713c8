/*
 * Shows a paged list of tickets for one Event. Pages are requested through
 * HomeViewModel.getPackagesList and appended to a shared list that the adapter reads. Paginate
 * calls onLoadMore near the end of the list, which asks for currentPage + 1. The success observer
 * copies current_page and last_page from each TicketResponse, and hasLoadedAllItems compares them
 * to stop paging. Swipe-to-refresh resets the paging fields, sets comingFromSwipe so the next
 * success clears the list first, and reloads page 1. Every success, error or exception response
 * clears the loading state, spinner and dialog, and re-enables refresh.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.base.base_components.CustomLoaderForPagniation
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.home.Ticket
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.ui.home.adapter.PurchaseTicketAdapter
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.TicketResponse
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.paginate.Paginate
import javax.inject.Inject

class PurchaseTicketFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener,
    Paginate.Callbacks {
    private var homeViewModel: HomeViewModel? = null
    private var event: Event? = null
    /**
     * Page number of the last TicketResponse applied; 0 means nothing has been loaded yet.
     */
    private var currentPage = 0
    private var isLoading = false
    private var hasLoadedAllItems = false
    /**
     * Gate for swipe refresh: it is false while a page-1 reload is in flight and set back to true
     * by any response, so a second swipe in between only stops the spinner.
     */
    private var refresh = false
    /**
     * Starts at -1 so that, before any response, currentPage 0 never equals it and paging is not
     * reported as finished.
     */
    private var lastPage = -1
    private val list: MutableList<Ticket> = mutableListOf()
    private lateinit var adapter: PurchaseTicketAdapter
    private var paginate: Paginate? = null
    /**
     * When true, the next TicketResponse replaces the list instead of appending to it.
     */
    private var comingFromSwipe = false

    companion object {
        /**
         * The event is set directly on the new instance, and initAdapter dereferences it with !!,
         * so a null event fails once components are initialised.
         */
        fun newInstance(event: Event?) = PurchaseTicketFragment().apply {
            this.event = event
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchase_ticket, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        initializeViews()
    }

    override fun initializeViews() {
        // Allows the first swipe refresh to start a reload.
        refresh = true
        view!!.findViewById<TextView>(R.id.tolBarTitle).text = event?.name ?: "SubEvents"

        view!!.findViewById<ImageView>(R.id.back).setOnClickListener(this)
    }

    override fun attachViewModel() {
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
        homeViewModel = ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]

    }

    override fun initializeComponents() {
        // The adapter is attached before Paginate is built, so Paginate binds to a RecyclerView
        // that already has its adapter.
        paginateVariablesInit()
        initAdapter()
        initPagination()
        setUpSwipeToRefresh()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mischiefmaker.R.id.back -> {
                homeViewModel?.popStack()
            }
        }
    }

    override fun startObservingException() {
        homeViewModel!!.exception.observe(this, Observer {
            showNoEventView()
            isLoading = false
            paginate?.setHasMoreDataToLoad(false)
            refresh = true
            comingFromSwipe = false
            view!!.findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing = false

            dialogue.dismiss()

            Applog.toast("Exception $it")
        })
    }


    override fun startObservingSuccess() {
        homeViewModel!!.success.observe(this, Observer {
            dialogue.dismiss()
            // Only TicketResponse updates the list; any other success value just dismisses the
            // dialog and shows the toast.
            if (it is TicketResponse) {
                view!!.findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing = false
                refresh = true
                // Turns off Paginate's loading row until it asks for more data again.
                paginate?.setHasMoreDataToLoad(false)
                isLoading = false
                // The list is cleared only when the fresh page 1 arrives, so old rows stay visible
                // during a swipe reload.
                if (comingFromSwipe) {
                    list.clear()
                    comingFromSwipe = false
                }
                currentPage = it.current_page
                lastPage = it.last_page
                list.addAll(it.ticketsArrayList)
                adapter.notifyDataSetChanged()
                showNoEventView()
                // addAll has already copied the elements into list, so clearing the response's
                // list leaves the shown rows intact.
                it.ticketsArrayList.clear()

            }
            Applog.toast("Success")
        })
    }

    override fun startObservingError() {
        homeViewModel!!.error.observe(this, Observer {
            view!!.findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing = false
            refresh = true
            isLoading = false
            paginate?.setHasMoreDataToLoad(false)
            comingFromSwipe = false
            showNoEventView()

            dialogue.dismiss()

            Applog.toast("Error")
        })
    }

    override fun startObservingNavigation() {
        homeViewModel?.nav_event!!.observe(this, Observer {
            val data = it.eventIfNotHandled
            when (data) {
                is HomeEvent.PopStack -> {
                    popStack()
                }

                else -> Applog.e("SUB_EVENTS FRAGMENT", "****UN HANDELD EVENT")
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The drawer stays locked while this screen is started and is unlocked again in onStop.
        getNavViewModel()?.lockDrawer()

    }

    override fun onStop() {
        super.onStop()
        getNavViewModel()?.unLockDrawer()

    }

    private fun initAdapter() {
        // The item and action callbacks are empty, so taps on ticket rows do nothing here.
        adapter = PurchaseTicketAdapter(list, { _, _ -> }, event!!, {

        })
        view!!.findViewById<RecyclerView>(R.id.commonRecyclerView).adapter = adapter

        val linearLayoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.commonRecyclerView).layoutManager = linearLayoutManager

    }

    private fun initPagination() {
        // Unbinds any earlier instance so the RecyclerView is never driven by two Paginate
        // objects.
        paginate?.unbind()
        paginate = Paginate.with(view!!.findViewById<RecyclerView>(R.id.commonRecyclerView), this)
            .setLoadingTriggerThreshold(4)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(CustomLoaderForPagniation())
            .build()
    }

    override fun onLoadMore() {
        // For example, after page 2 has loaded, this requests page 3. The isLoading flag keeps
        // Paginate from triggering again until an observer clears it.
        val pageNo: Int = currentPage + 1
        isLoading = true
        loadData(pageNo)
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun hasLoadedAllItems(): Boolean {
        // For example, current_page 3 with last_page 3 ends paging, while the initial 0 against -1
        // keeps it going.
        hasLoadedAllItems = currentPage == lastPage
        return hasLoadedAllItems
    }

    private fun refresh() {
        // If a reload is already pending, the swipe only stops the spinner instead of firing a
        // duplicate request.
        if (refresh) {
            refresh = false
            paginateVariablesInit()
            comingFromSwipe = true
            loadData(1)
        } else {

            view!!.findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing = false
        }
    }

    private fun loadData(pageNoToHit: Int) {
        // The page number is packed into the request's query map. The dialog shown here is
        // dismissed by whichever observer receives the response.
        var map = BodyParams.packageQueryMap(pageNoToHit)
        dialogue.show(activity!!)
        homeViewModel?.getPackagesList(event?.id, map)
    }

    private fun paginateVariablesInit() {
        currentPage = 0
        isLoading = false
        hasLoadedAllItems = false
        lastPage = -1
    }

    private fun setUpSwipeToRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    refresh()
                }

            }
        )
    }

    private fun showNoEventView() {
        // Shows the empty-state layout whenever the list has no rows after a response, including
        // after errors.
        if (list.isNotEmpty()) {
            view!!.findViewById<ConstraintLayout>(R.id.no_events_layout).gone()
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.no_events_layout).visible()
        }
    }

}
