/*
 * Shows a paged, pull-to-refresh list of completed events and reacts to events emitted by a
 * fragment-scoped CompletedEventViewModel. A constructor-time injection supplies the factories for
 * that ViewModel and for the shared HomeViewModel. onViewCreated attaches HomeViewModel and resets
 * the paging flags. initializeComponents then wires observers, the adapter, Paginate and swipe
 * refresh in that order. The ViewModel acts as Paginate's callbacks and pushes CompletedEvent
 * values that drive adapter refreshes, the refresh spinner, the empty-state layout and navigation.
 * The navigation drawer is locked from onStart until onStop.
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
import androidx.lifecycle.Observer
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
import com.android.MischiefMaker.ui.home.adapter.CompletedEventsAdapter
import com.android.MischiefMaker.ui.home.event.CompletedEvent
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.factory.CompletedEventVMFactory
import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.viewmodel.CompletedEventViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.paginate.Paginate
import com.paginate.recycler.LoadingListItemCreator

import javax.inject.Inject

class CompletedEventsFragment :
    BaseFragmentNav<HomeViewModel>(viewModelClass = HomeViewModel::class.java), View.OnClickListener {
    /**
     * These three observers register empty handlers on HomeViewModel streams; each dereferences
     * homeViewModel with !!, so they throw unless attachViewModel has already run.
     */
    override fun startObservingSuccess() {
        homeViewModel!!.success.observe(this, Observer { })
    }

    override fun startObservingError() {
        homeViewModel!!.error.observe(this, Observer {})
    }

    override fun startObservingException() {
        homeViewModel!!.exception.observe(this, Observer{ })
    }

    @Inject
    lateinit var fragViewModelFactory: CompletedEventVMFactory

    /**
     * Resolved on first access, after the init block has injected fragViewModelFactory;
     * ViewModelProviders scoped to this fragment returns the same instance while the fragment's
     * store lives.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory).get(CompletedEventViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Stays null until attachViewModel runs in onViewCreated; every use below asserts it non-null.
     */
    private var homeViewModel: HomeViewModel? = null

    override fun attachViewModel() {
        homeViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    /**
     * Held so initPagination can unbind a previous binding before creating a new one, avoiding two
     * Paginate instances on one RecyclerView.
     */
    private var paginate: Paginate? = null

    lateinit var adapter: CompletedEventsAdapter

    /**
     * Injection happens at construction, so both lateinit factories are set before any lifecycle
     * callback reads them.
     */
    init {
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_completed_events, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        initializeViews()
    }

    /**
     * Resetting the paging state here means a recreated view starts again from page 0 with loading
     * enabled, even if the retained ViewModel had already paged further.
     */
    override fun initializeViews() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        viewModel.pageNo = 0
        viewModel.hasLoadedAllItems = false
        viewModel.isLoading = false
    }

    /**
     * Order matters: observers must exist before loading can emit events, and the adapter must be
     * on the RecyclerView before Paginate wraps it to add its loading row.
     */
    override fun initializeComponents() {
        observeDataEvents(viewModel)
        initAdapter()
        initPagination()
        setUpSwipeToRefresh()
    }

    override fun onClick(v: View?) {


        when (v?.id) {
            com.mischiefmaker.R.id.back -> popStack()
        }

    }

    override fun startObservingNavEvents() {

        viewModel.completed_event.observe(this, Observer {
            // The when has no else, so a null from eventIfNotHandled matches no branch and the
            // observer does nothing.
            when (val event = it.eventIfNotHandled) {
                CompletedEvent.NotifyAdapter -> adapter.notifyDataSetChanged()
                is CompletedEvent.RefreshRateSet -> requireView().findViewById<SwipeRefreshLayout>(
                    R.id.swipeToRefresh
                ).isRefreshing = event.b
                is CompletedEvent.NoDataVisibility -> {
                    // The list is refreshed before the empty-state layout's visibility is switched
                    // to the value carried by the event.
                    adapter.notifyDataSetChanged()
                    requireView().findViewById<ConstraintLayout>(R.id.no_events_layout)
                        .visibility = event.visiblility
                }
                is CompletedEvent.AllEventsModel -> setEvents(event.completedEventsModel)
                is CompletedEvent.ShowInfoPopUp ->
                    screenTransactions().addFragment(
                        InfoDialogFragment.newInstance(InfoDilogEvent.Info(event.item)),
                        com.mischiefmaker.R.id.main_container,
                        true
                    )
                is CompletedEvent.OnItemClick -> {
                    // Item taps from the list arrive as OnItemClick and open the detail screen
                    // with a slide animation.
                    openDetails(event.item)
                }
                is CompletedEvent.NoDataVisibility -> {
                    requireView().findViewById<ConstraintLayout>(R.id.no_events_layout)
                        .visibility = event.visiblility
                }
            }

        })


    }


    private fun showInfoDialogue(event: Event) {
        val popUpdialog: AlertDialog = AlertDialog.Builder(activity!!).create()
        val view = View.inflate(activity!!, R.layout.fragment_popup_join_event, null)
        val sourceString = activity!!.getString(R.string.termsAndConditions)
        val str = sourceString
        val spannable = SpannableString(str)
        view.findViewById<Button>(R.id.btnJoinLeave)
            .setVisibility(View.GONE)
        view.findViewById<CheckBox>(R.id.chkBoxTandC)
            .setVisibility(View.GONE)


        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                popUpdialog.dismiss()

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
        }, 20, sourceString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        view.findViewById<TextView>(R.id.textTandC)
            .setText(spannable)
        view.findViewById<TextView>(R.id.textTandC)
            .setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById<Button>(R.id.btnOk).setOnClickListener {
            popUpdialog.dismiss()
        }

        event.description =
            "<html><body><meta name='viewport' content='width=device-width, initial-scale=1.0'/><style> * { max-width:100%; word-break: break-word; } </style>" + event.description + "</body></html>";
        view.findViewById<WebView>(R.id.event_Information).setInitialScale(250)
        view.findViewById<WebView>(R.id.event_Information)
            .loadData(event.description, "text/html", "UTF-8")
        popUpdialog.setView(view)
        popUpdialog.show()
    }

    private fun setEvents(completedEventsModel: AllEventModel?) {
        // Appends the page's events to the adapter; a null model passes null through to addItem.
        adapter.addItem(completedEventsModel?.eventArrayList)
    }

    private fun initAdapter() {
        // The adapter receives the ViewModel itself rather than a list; loaded pages are pushed in
        // later through setEvents.
        adapter = CompletedEventsAdapter(viewModel)
        requireView().findViewById<RecyclerView>(R.id.completed_event_recyclerView).adapter = adapter
        val manager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.completed_event_recyclerView).layoutManager =
            manager
    }

    private fun openDetails(obj: Event) {
        replaceFragmentWithSlideAnimation(
            SubEventCompleted.newInstance(obj), com.mischiefmaker.R.id.main_container,
            true, false
        )
    }

    private fun initPagination() {
        paginate?.unbind()
        // With threshold 4, Paginate asks for more once the visible window is within 4 items of
        // the end. Example: 20 items, 6 visible, first visible at 10 gives 20 - 6 = 14 <= 10 + 4,
        // so the next page loads. The ViewModel is cast to Paginate.Callbacks, which it must
        // implement or this cast throws.
        paginate = Paginate.with(
            requireView().findViewById<RecyclerView>(R.id.completed_event_recyclerView),
            viewModel as Paginate.Callbacks
        ).setLoadingTriggerThreshold(4)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(CustomLoaderForPagniation() as LoadingListItemCreator)
            .build()
    }

    private fun setUpSwipeToRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            .setOnRefreshListener {
                // Paging variables are reset before the adapter is cleared, so the emptied list
                // restarts from the first page; the spinner is turned off later through a
                // RefreshRateSet event.
                viewModel.paginateVariablesInit()
                adapter.clear()
            }
    }

    override fun startObservingNavigation() {

        // Only PopStack is acted on; any other HomeEvent is just logged.
        homeViewModel!!.nav_event.observe(this, Observer {
            when (it.eventIfNotHandled) {
                is HomeEvent.PopStack -> popStack()
                else -> Applog.e("COMPLETED_EVENTS FRAGMENT", "****UN HANDELD EVENT")
            }
        })

    }

    override fun onStart() {
        super.onStart()
        // The drawer stays locked while this screen is started; onStop unlocks it so other screens
        // get the drawer back.
        getNavViewModel()?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        getNavViewModel()?.unLockDrawer()
    }
}
