/*
 * Shows the sub-events of one expired event, passed in as a serialized Event argument, in a
 * pull-to-refresh list. When the view is created, the fragment takes the activity-wide
 * HomeViewModel and wires its click listeners. initializeComponents then subscribes to data and ad
 * events, builds the list adapter and requests sub-events for the current location. The fragment's
 * own SubEventExpiredViewModel answers through wrapped events. Those events update the list, show
 * or hide buttons and the leg drop-down, open dialogs, or push other fragments into
 * main_container. With no known current location, no request is made and an empty-state layout is
 * shown instead.
 */
package com.android.MischiefMaker.ui.home.views

import android.app.AlertDialog
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.addFragment
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.replaceFragmentWithSlideAnimation
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.Ads
import com.android.MischiefMaker.ui.home.adapter.ExpiredLegSelectionAdapter
import com.android.MischiefMaker.ui.home.adapter.ExpiredSubEventAdapter
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.event.SubEventExpiredEvents
import com.android.MischiefMaker.ui.home.factory.SubEventExpiredVMFactory
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.viewmodel.SubEventExpiredViewModel
import com.android.MischiefMaker.util.loadAd
import com.android.MischiefMaker.viewmodel.HomeViewModel

import javax.inject.Inject

/**
 * Acts as its own View.OnClickListener, so the back, advert and leg-spinner views all go through
 * the single onClick dispatcher.
 */
class SubEventExpired : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener {


    /**
     * Lazy, so it is built on first use, after init has injected fragViewModelFactory. It is
     * scoped to this fragment, unlike homeViewModel, which is scoped to the activity.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(
            this,
          fragViewModelFactory
        )[SubEventExpiredViewModel::class.java]
    }
    /**
     * Rebuilt each time a ShowLegSelection event arrives and read only after that assignment.
     */
    private lateinit var legAdapter: ExpiredLegSelectionAdapter
    /**
     * Assigned in initAdapter. removeAndAddItem calls it, so it must exist before a ShowListing or
     * LegChange event is handled.
     */
    private lateinit var adapter: ExpiredSubEventAdapter

    /**
     * Restored from the arguments in onCreateView. Its name titles the toolbar and its id selects
     * which sub-events loadData requests.
     */
    private lateinit var event: Event

    @Inject
    lateinit var viewModelFactory: ViewModelFactory


   @Inject
   lateinit var fragViewModelFactory: SubEventExpiredVMFactory

    /**
     * Stays null until attachViewModel runs in onViewCreated. It supplies the current location,
     * the profile, the loaded ad and the navigation events.
     */
    private var homeViewModel: HomeViewModel? = null

    /**
     * Injection runs in the constructor, so both factories are set before the lazy viewModel is
     * first read.
     */
    init {
        ComponentFactory.createComponent<ScreenComponent>(ScreenComponent::class)
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sub_event_expired, container, false)
        // The Serializable read back here is the one newInstance stored under EVENT.
        if (arguments != null) {
            event = arguments?.getSerializable(EVENT) as Event
        }
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // homeViewModel is attached before anything else, so later setup can read location and ad
        // state from it.
        attachViewModel()
        initializeViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            com.mischiefmaker.R.id.back -> {
                popStack()
            }

            // Acts only when an ad is loaded. The profile id is Base64-encoded without line breaks
            // and then URI-encoded, because Base64 output may contain '+', '/' or '='. For
            // example, id "42" gives "NDI=" and then "NDI%3D". That value goes into the browser
            // URL along with the ad's location id and ad id.
            com.mischiefmaker.R.id.ImgAdverts -> {
                homeViewModel?.loadAd?.value?.let {
                    var scanner_id = Uri.encode(Base64.encodeToString(homeViewModel?.profile?.id?.toByteArray(), Base64.NO_WRAP))
                    homeViewModel?.openBrowserAction("https://www.app.example//qr-event/" + "${it.location_id}?scanner_id=$scanner_id&ads=true&advertisement_id=${it.id}")
                }
            }
            // Each tap flips the leg drop-down list between visible and gone.
            com.mischiefmaker.R.id.layout_spinner -> {
                if (requireView().findViewById<ConstraintLayout>(R.id.layout_dropdown_list_spinner).visibility == View.VISIBLE) {
                    requireView().findViewById<ConstraintLayout>(R.id.layout_dropdown_list_spinner).gone()
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.layout_dropdown_list_spinner).visible()
                }
            }

        }
    }

    override fun initializeViews() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ImgAdverts).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.layout_spinner).setOnClickListener(this)
        // Falls back to "SubEvents" when the event has no name.
        requireView().findViewById<TextView>(R.id.tolBarTitle).text = event.name ?: "SubEvents"
    }

    override fun initializeComponents() {
        // Events are observed and the adapter is built before the first loadData, so returned
        // sub-events have a list to go into.
        observeDataEvents(viewModel)
        homeViewModel?.let {
            listenAdLoadEvents(it)
        }
        initAdapter()
        // Pulling reruns the same request. The spinner is stopped by a DisableRefreshing event or
        // by locationNotFound.
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).setOnRefreshListener {
            loadData()
        }
        loadData()
    }

    /**
     * A null ad hides the advert image; otherwise the image is shown and loaded from the ad's
     * image field.
     */
    override fun onAdLoaded(ad: Ads?) {
        if(ad!=null){
            requireView().findViewById<ImageView>(R.id.ImgAdverts).visible()
            requireView().findViewById<ImageView>(R.id.ImgAdverts).loadAd("${ad.image}")
        }else {
            requireView().findViewById<ImageView>(R.id.ImgAdverts).gone()
        }
    }

    override fun attachViewModel() {
        // Scoped to the activity, so it is the instance shared by fragments in that activity.
        // activity!! throws if the fragment is not attached.
        homeViewModel = ViewModelProviders.of(activity!!)[HomeViewModel::class.java]
    }

    /**
     * Events arrive wrapped, and only the value returned by eventIfNotHandled is acted on.
     */
    override fun startObservingNavEvents() {
        viewModel.sub_expired_event.observe(
            this,
            {
                it.eventIfNotHandled?.let { event ->
                    when (event) {
                        is SubEventExpiredEvents.OnCardClick -> {
                            openCardsScreen(event.event,event.location)
                        }
                        is SubEventExpiredEvents.ShowListing -> {
                            removeAndAddItem(event.event)
                        }
                        is SubEventExpiredEvents.OpenBlackScanner -> {
                            // The black scanner is added on top of the current screen instead of
                            // replacing it.
                            screenTransactions().addFragment(com.mischiefmaker.R.id.main_container,ScanQRBlack.newInstance(event.event,event.location),false)
                        }
                        is SubEventExpiredEvents.ShowPopupOK -> {
                            showPopup(event.s, event.message)
                        }
                        SubEventExpiredEvents.DisableRefreshing -> {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing = false
                        }
                        is SubEventExpiredEvents.LegChange -> {
                            requireView().findViewById<ConstraintLayout>(R.id.layout_dropdown_list_spinner).gone()
                            requireView().findViewById<TextView>(R.id.layout_spinner).text = event.event.legName
                            removeAndAddItem(event.event)
                        }
                        SubEventExpiredEvents.ShowWildCardButton -> {
                            requireView().findViewById<Button>(R.id.btnGetWildCard).visible()
                        }
                        SubEventExpiredEvents.HideWildCardButton -> {
                            requireView().findViewById<Button>(R.id.btnGetWildCard).gone()
                        }
                        is SubEventExpiredEvents.ShowLegSelection -> {
                            requireView().findViewById<ConstraintLayout>(R.id.layout_select_leg).visible()
                            requireView().findViewById<TextView>(R.id.layout_spinner).text = event.event.legName
                            loadAndDisplayLegNameDropDown(event.event)

                        }
                        is SubEventExpiredEvents.HideLegSelection -> {
                        }
                        SubEventExpiredEvents.HideChooseLegSelectionButton -> {
                            requireView().findViewById<Button>(R.id.btnChooseLeg).gone()
                            requireView().findViewById<View>(R.id.adjustableLocalView).gone()
                        }
                        is SubEventExpiredEvents.ShowLandscapeScreen -> {
                        }
                        is SubEventExpiredEvents.ShowMap -> {

                        }
                        is SubEventExpiredEvents.OnItemClick -> {
                            // The !! throws if the event carries no location.
                            handleOnItemClick(event.event!!)
                        }
                    }
                }
            }
        )
    }

    /**
     * Not cancelable, so only the ok button dismisses it.
     */
    private fun showPopup(s: String, message: String) {
        AlertDialog.Builder(activity!!)
            .setTitle(s)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("ok"){
                dialog, _ -> dialog?.dismiss()
        }.show()
    }
    private fun handleOnItemClick(event: EventDetails.Location) {
        screenTransactions().replaceFragmentWithSlideAnimation(
            LocationFragment.newInstance(event),
            com.mischiefmaker.R.id.main_container, true,
            false
        )
    }

    private fun showDialogue(msg: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("ok"){
                    dialog, _ -> dialog.dismiss()
            }.show()
    }
    /**
     * Only a poker event (type compared to POKER_EVENT ignoring case) whose location has a card id
     * opens the landscape card history. A poker event with a null cardId, or any other type, shows
     * the expired message. For example, type "poker_event" with cardId set opens the history,
     * while the same event with cardId null shows the dialog.
     */
    private fun openCardsScreen(eventdetails: EventDetails,location: EventDetails.Location){
        if (eventdetails.type.equals(EventType.POKER_EVENT.name, true)) {
            if(location.cardId!=null) {
                homeViewModel?.showPokerCardsLandscapeHistory(eventdetails)
            }else {
                showDialogue("Event has been Expired")
            }


        } else {
            showDialogue("Event has been Expired")
        }

    }
    private fun removeAndAddItem(clicked_item: EventDetails) {
        adapter.removeAndAddItem(clicked_item)
    }

    override fun startObservingNavigation() {
         // The !! throws if homeViewModel or its nav_event is null.
         homeViewModel?.nav_event!!.observe(
             this
         ) {
             it?.eventIfNotHandled?.let { event ->
                 when (event) {
                     is HomeEvent.CurrentLocationUpdate -> {

                     }
                 }
             }
         }
    }

    companion object {
        const val EVENT = "EVENT"


        /**
         * Packs the event into the arguments bundle under EVENT, so onCreateView can read it back,
         * including when the fragment is recreated from saved state.
         */
        fun newInstance(event: Event): SubEventExpired {
            val subEvent = SubEventExpired()
            val bundle = Bundle()
            bundle.putSerializable(EVENT, event)
            subEvent.arguments = bundle
            return subEvent
        }
    }

    /**
     * With a location, the empty-state view is hidden and sub-events are requested by latitude,
     * longitude and the event id as text. Without one, locationNotFound stops the spinner and
     * shows the empty state.
     */
    fun loadData() {
        homeViewModel?.currentLocation?.let {
            requireView().findViewById<ConstraintLayout>(R.id.no_events_layout).gone()
            viewModel.getSubEvents(it.latitude, it.longitude, event.id.toString())
        } ?: locationNotFound()
    }

    private fun locationNotFound() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing = false
        requireView().findViewById<ConstraintLayout>(R.id.no_events_layout).visible()
    }

    override fun onStart() {
        super.onStart()
        // The drawer stays locked while the fragment is started and is unlocked again in onStop.
        navViewModel?.lockDrawer()
    }

    override fun onStop() {
        navViewModel?.unLockDrawer()
        super.onStop()
    }
    private fun loadAndDisplayLegNameDropDown(selectedEvent: EventDetails) {
        legAdapter = ExpiredLegSelectionAdapter(selectedEvent,viewModel)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_spinner_items).apply {
            adapter = legAdapter
            layoutManager =  LinearLayoutManager(requireContext())
        }
        // The divider is added only when the list has none. This method runs on every
        // ShowLegSelection, so without the check dividers would stack up.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_spinner_items).takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(
            object : DividerItemDecoration(this@SubEventExpired.requireContext(), LinearLayoutManager.VERTICAL) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // The last row gets an empty offset, so no divider appears below it. With 3
                    // legs, positions 0 and 1 get the divider and position 2 does not.
                    val position = parent.getChildAdapterPosition(view)
                    // Skipping the last item
                    if (position == parent.adapter!!.itemCount - 1) {
                        outRect.setEmpty()
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            })
        legAdapter.notifyDataSetChanged()
    }
    private fun initAdapter() {
        adapter = ExpiredSubEventAdapter(viewModel)
        requireView().findViewById<RecyclerView>(R.id.subeventRecyclerView).apply {
            // The label is needed because inside apply, a bare adapter would mean the
            // RecyclerView's own property rather than this fragment's field.
            adapter = this@SubEventExpired.adapter
            val layoutManager = LinearLayoutManager(requireContext())
            this.layoutManager = layoutManager
        }
    }
}
