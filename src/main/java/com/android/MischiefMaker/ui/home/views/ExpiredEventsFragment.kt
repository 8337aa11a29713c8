/*
 * Shows a paginated list of expired events, with swipe-to-refresh and a back button. The list and
 * its paging state come from ExpiredEventViewModel, which also acts as the Paginate callback
 * source and sends one-shot ExpiredEvent messages. Those messages refresh the adapter, toggle the
 * refresh spinner and empty-state layout, append pages, open an info dialog fragment or open an
 * event's detail screen. HomeViewModel carries back navigation (PopStack) plus error, exception
 * and success streams. The navigation drawer is locked from onStart to onStop.
 */
package com.android.MischiefMaker.ui.home.views

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.base.base_components.CustomLoaderForPagniation
import com.android.MischiefMaker.config.InfoDilogEvent
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.addFragment
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.enums.WebViewEnum
import com.android.MischiefMaker.ui.home.adapter.ExpiredEventsAdapter
import com.android.MischiefMaker.ui.home.event.ExpiredEvent
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.factory.ExpiredEventVMFactory
import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.viewmodel.ExpiredEventViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.paginate.Paginate
import javax.inject.Inject

/**
 * Uses HomeViewModel as the base screen's model and handles its own back-button clicks.
 */
class ExpiredEventsFragment:
    BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java),
    View.OnClickListener {
    /**
     * Builds the HomeViewModel; the init block fills it in at construction.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Builds the fragment-scoped ExpiredEventViewModel.
     */
    @Inject
    lateinit var fragViewModelFactory: ExpiredEventVMFactory

    /**
     * Created in initAdapter, so any ExpiredEvent that touches it must arrive after
     * initializeComponents has run.
     */
    lateinit var adapter: ExpiredEventsAdapter



    /**
     * Created on first access, scoped to this fragment; the factory is already injected by then
     * because injection runs in the constructor.
     */
    private val viewModel: ExpiredEventViewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory)[ExpiredEventViewModel::class.java]
    }



    /**
     * Stays null until attachViewModel runs; the observers below use !! on it and throw if it is
     * still unset.
     */
    private var homeViewModel: HomeViewModel? = null

    /**
     * Kept so a later initPagination can unbind the old binding before making a new one.
     */
    private var paginate: Paginate? = null

    /**
     * Injects both factories on construction, before any lifecycle callback can touch viewModel.
     */
    init {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_expired_events, container, false)
    }

    /**
     * Binds HomeViewModel first, then resets the paging state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        initializeViews()
    }

    /**
     * Resets page number, the all-loaded flag and the loading flag, so a recreated view starts
     * paging again from page 0.
     */
    override fun initializeViews() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        viewModel.pageNo = 0
        viewModel.hasLoadedAllItems = false
        viewModel.isLoading = false
    }

    override fun attachViewModel() {
        homeViewModel =
            ViewModelProviders.of(this, viewModelFactory)[HomeViewModel::class.java]
    }

    /**
     * Observers are registered before the adapter and pagination exist, so their callbacks rely on
     * initAdapter and initPagination having run by the time events arrive.
     */
    override fun initializeComponents() {
        observeDataEvents(viewModel)
        initAdapter()
        initPagination()
        setUpSwipeToRefresh()
    }

    /**
     * A back tap goes through HomeViewModel, whose PopStack event is handled in
     * startObservingNavigation.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            com.mischiefmaker.R.id.back->{
                homeViewModel?.popStack()
            }
        }
    }


    /**
     * The adapter takes the view model so its rows can report clicks and info taps back as
     * ExpiredEvent messages.
     */
    private fun initAdapter() {
        adapter = ExpiredEventsAdapter(viewModel)

        requireView().findViewById<RecyclerView>(R.id.expired_event_recyclerView).adapter = adapter
        var layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.expired_event_recyclerView).layoutManager = layoutManager
    }

    /**
     * Replaces the main container with the expired sub-event screen for the chosen item, passing
     * true and false as the transaction flags.
     */
    private fun openDetails(itemSelected: Event) {
        replaceFragmentWithSlideAnimation(
            SubEventExpired.newInstance(itemSelected),
            com.mischiefmaker.R.id.main_container,
            true,
            false
        )
    }

    /**
     * Unbinding first keeps a RecyclerView from holding two Paginate bindings.
     */
    private fun initPagination() {
        paginate?.unbind()
        // With a threshold of 2, the view model's load-more callback fires once the last visible
        // row is within 2 items of the end; a loading row is drawn from CustomLoaderForPagniation
        // while it loads.
        paginate = Paginate.with(requireView().findViewById<RecyclerView>(R.id.expired_event_recyclerView), viewModel)
            .setLoadingTriggerThreshold(2)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(CustomLoaderForPagniation())
            .build()

    }

    /**
     * A pull resets the view model's paging variables and empties the adapter, so the next page
     * loaded fills a blank list.
     */
    private fun setUpSwipeToRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            .setOnRefreshListener {
                viewModel.paginateVariablesInit()
                adapter.clear()
            }
    }

    /**
     * Each message is matched by type; the is-branches smart-cast the local value to reach fields
     * such as b, visiblility and item.
     */
    override fun startObservingNavEvents() {
        viewModel.expired_event.observe(this) { ev ->
            // The event can be taken only once, so it is read a single time
            val eventIfNotHandled = ev.eventIfNotHandled
            when (eventIfNotHandled) {
                ExpiredEvent.NotifyAdapter -> {
                    adapter.notifyDataSetChanged()
                }
                is ExpiredEvent.RefreshRateSet -> {
                    // Shows or hides the pull-to-refresh spinner according to the event's flag.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing =
                        eventIfNotHandled.b
                }

                is ExpiredEvent.NoDataVisibility -> {
                    // The first NoDataVisibility branch refreshes the list as well as toggling the
                    // empty-state layout, so that branch is the one that runs.
                    adapter.notifyDataSetChanged()

                    requireView().findViewById<ConstraintLayout>(R.id.no_events_layout)
                        .visibility = eventIfNotHandled.visiblility
                }
                is ExpiredEvent.AllEventsModel -> {
                    val model = eventIfNotHandled.expiredEventsModel
                    setEvents(model)

                }
                is ExpiredEvent.ShowInfoPopUp -> {
                    // Pushes an info dialog fragment for the tapped item onto the main container.
                    screenTransactions()
                        .addFragment(InfoDialogFragment.newInstance(InfoDilogEvent.Info(eventIfNotHandled.item)), com.mischiefmaker.R.id.main_container,
                            true)
                }

                is ExpiredEvent.OnItemClick -> {
                    openDetails(eventIfNotHandled.item)
                }
                is ExpiredEvent.NoDataVisibility -> {
                    requireView().findViewById<ConstraintLayout>(R.id.no_events_layout)
                        .visibility = eventIfNotHandled.visiblility
                }
            }
        }
    }

    /**
     * Builds an alert dialog with the join button and terms checkbox hidden, a clickable terms
     * link, an OK button that dismisses it, and the event description shown in a WebView.
     */
    private fun showInfoDialogue(event: Event) {
        val ab = requireActivity()
        val popUpDialog = AlertDialog.Builder(ab).create()
        val dialogView = View.inflate(ab, R.layout.fragment_popup_join_event, null)

        val tandc = getString(R.string.termsAndConditions)

        val ss = SpannableString(tandc)

        val btnJoinLeave = dialogView.findViewById<Button>(R.id.btnJoinLeave)
        btnJoinLeave.visibility = View.GONE
        val chkBoxTandC = dialogView.findViewById<CheckBox>(R.id.chkBoxTandC)
        chkBoxTandC.visibility = View.GONE


        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                popUpDialog.dismiss()
                screenTransactions().addFragment(
                    WebViewFragment.newInstance(WebViewEnum.WAIVER),
                    com.mischiefmaker.R.id.main_container,
                    true,
                    false,
                    false
                )


            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }
        // The underlined link runs from index 20 to the end of the terms string, so that string
        // must be at least 20 characters long or setSpan throws.
        ss.setSpan(clickableSpan1, 20, tandc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val textView = dialogView.findViewById<TextView>(R.id.textTandC)
        textView.text = ss
        dialogView.findViewById<TextView>(R.id.textTandC).movementMethod =
            LinkMovementMethod.getInstance()


        dialogView.findViewById<Button>(R.id.btnOk).setOnClickListener {
            popUpDialog.dismiss()
        }

        // Wraps the description in a page with a device-width viewport and styles that keep
        // content within the width. This overwrites the Event's own field, so calling this again
        // would wrap it again.
        event.description =
            "<html><body><meta name='viewport' content='width=device-width, initial-scale=1.0'/><style> * { max-width:100%; word-break: break-word; } </style>" + event.description + "</body></html>"

        // Sets the initial zoom to 250 percent, then loads the wrapped HTML as UTF-8 text.
        dialogView.findViewById<WebView>(R.id.event_Information).setInitialScale(250)
        dialogView.findViewById<WebView>(R.id.event_Information).loadData(event.description, "text/html", "UTF-8")
        popUpDialog.setView(dialogView)

        popUpDialog.show()
    }

    /**
     * Appends one page of events; a null model passes null on to the adapter.
     */
    private fun setEvents(completedEventsModel: AllEventModel?) {
        adapter.addItem(completedEventsModel?.eventArrayList)
    }

    override fun startObservingNavigation() {
        // Only PopStack is acted on; any other home event is logged as unhandled.
        homeViewModel?.nav_event!!.observe(this) { event ->
            when (event.eventIfNotHandled) {
                is HomeEvent.PopStack -> {
                    popStack()
                }
                else -> Applog.e("EXPIRED_EVENTS FRAGMENT", "****UN HANDELD EVENT")
            }
        }
    }

    /**
     * Registers a no-op observer, so errors are received but nothing is shown.
     */
    override fun startObservingError() {
        homeViewModel?.error!!.observe(this) { }
    }

    override fun startObservingException() {
        homeViewModel?.exception!!.observe(this) { }
    }

    override fun startObservingSuccess() {
        homeViewModel!!.success.observe(this) { }
    }

    /**
     * Pairs with onStop so the drawer is locked only while this screen is visible.
     */
    override fun onStart() {
        super.onStart()
        val navFragViewModel = getNavViewModel()
        navFragViewModel?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        val navFragViewModel = getNavViewModel()
        navFragViewModel?.unLockDrawer()
    }



}
