/*
 * Shows the sub-events of one Event, which is passed in as a fragment argument, and fetches them
 * for the user's current location. It uses two view models. The activity-scoped HomeViewModel
 * supplies the location, the profile and the ad. This fragment's own SubEventAvailableViewModel
 * does the fetching and sends one-shot UI events. Those events, observed in
 * startObservingNavEvents, update the list adapter, show dialogs, toggle buttons, fill a leg
 * drop-down or open other screens. The event argument must be set through newInstance before
 * onCreateView reads it, and attachViewModel runs in onViewCreated before initializeViews.
 */
package com.android.MischiefMaker.ui.home.views

import android.content.DialogInterface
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
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.addFragment
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.replaceFragmentWithSlideAnimation
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.Ads
import com.android.MischiefMaker.ui.home.adapter.AvailableLegSelectionAdapter
import com.android.MischiefMaker.ui.home.adapter.AvailableSubEventAdapter
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.event.SubEventAvailableEvents
import com.android.MischiefMaker.ui.home.factory.SubEventAvailableVMFactory
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.viewmodel.SubEventAvailableViewModel
import com.android.MischiefMaker.util.loadAd
import com.android.MischiefMaker.viewmodel.HomeViewModel
import javax.inject.Inject

/**
 * The fragment handles its own clicks and pull-to-refresh gestures, and both are routed back into
 * onClick and loadData.
 */
class SubEventAvailable : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * A pull-down reloads the same way as the first load, so it also shows the empty state when no
     * current location is known.
     */
    override fun onRefresh() {
        loadData()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var fragViewModelFactory: SubEventAvailableVMFactory

    /**
     * Created lazily with the injected factory, so it is only safe to touch after the init block
     * has run injection. It is scoped to this fragment, not the activity.
     */
    private val viewModel: SubEventAvailableViewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory).get(
                SubEventAvailableViewModel::class.java
        )
    }
    /**
     * Lateinit and set in initAdapter; any listing event reaching removeAndAddItem before that
     * would throw.
     */
    private lateinit var adapter: AvailableSubEventAdapter
    private lateinit var legAdapter: AvailableLegSelectionAdapter
    /**
     * Filled from the arguments in onCreateView; reading it earlier, or on an instance built
     * without newInstance, throws because it is lateinit.
     */
    private lateinit var event: Event

    /**
     * Injection runs at construction, so both factories are filled before any lifecycle callback
     * needs them.
     */
    init {
        val screenComponent = ComponentFactory.createComponent(ScreenComponent::class)
        screenComponent.inject(this)
    }

    companion object {
        const val EVENT = "EVENT"
        /**
         * The event is stored as a Serializable in the arguments Bundle, so it is restored when
         * the system recreates the fragment.
         */
        fun newInstance(event: Event): SubEventAvailable {
            val myFragment = SubEventAvailable()

            val args = Bundle()
            args.putSerializable(EVENT, event)
            myFragment.arguments = args

            return myFragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sub_event_available, container, false)

        // If arguments are null, event stays unset and initializeViews fails when it reads
        // event.name.
        arguments?.apply {
            event = getSerializable(EVENT) as Event
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        initializeViews()
    }

    /**
     * Null until attachViewModel runs, which is why most uses go through safe calls.
     */
    private var homeViewModel: HomeViewModel? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            com.mischiefmaker.R.id.back -> {
                popStack()
            }

            com.mischiefmaker.R.id.ImgAdverts -> {
                // Does nothing unless an ad value is present in the shared view model; the ad's
                // location_id and id go into the opened URL.
                homeViewModel?.loadAd?.value?.apply {
                    // The profile id is sent Base64-encoded from its UTF-8 bytes, e.g. "ab"
                    // encodes to "YWI=", escaped for the query.
                    val encodeToString: String? =
                            Uri.encode(Base64.encodeToString(
                                    homeViewModel?.profile?.id
                                            ?.toByteArray(Charsets.UTF_8),
                                    Base64.NO_WRAP
                            ))
                    // The location id goes in the path, and the encoded profile id, an ads flag
                    // and the ad id go in the query.
                    val url =
                            "https://www.events-host.example//qr-event/" + this.location_id + "?scanner_id=" + encodeToString + "&ads=true&advertisement_id=" + this.id
                    homeViewModel?.openBrowserAction(url)
                }

            }
            // Tapping the leg label flips the drop-down list between visible and gone.
            com.mischiefmaker.R.id.layout_spinner -> {
                requireView().findViewById<ConstraintLayout>(R.id.layout_dropdown_list_spinner)
                        .apply {
                            if (visibility == View.VISIBLE)
                                gone()
                            else
                                visible()
                        }
            }
        }
    }

    override fun initializeViews() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ImgAdverts)
                .setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.layout_spinner)
                .setOnClickListener(this)

        // A fixed title is used when the event has no name.
        requireView().findViewById<TextView>(R.id.tolBarTitle).text = event.name ?: "SubEvents"
    }

    /**
     * The adapter must be created before loadData, because fetched results are pushed straight
     * into it through removeAndAddItem.
     */
    override fun initializeComponents() {
        homeViewModel?.apply {
            listenAdLoadEvents(this)
        }

        //Listen Pull down to refresh action
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
                .setOnRefreshListener(this)

        observeDataEvents(viewModel)
        initAdapter()
        loadData()
    }

    /**
     * A null ad hides the banner; otherwise the banner is shown and its image is loaded from the
     * ad's image value converted to a string.
     */
    override fun onAdLoaded(ad: Ads?) {
        if (ad != null) {
            requireView().findViewById<ImageView>(R.id.ImgAdverts).visible()

            val adImage = requireView().findViewById<ImageView>(R.id.ImgAdverts)
            loadAd(adImage, ad.image.toString())

        } else
            requireView().findViewById<ImageView>(R.id.ImgAdverts).gone()
    }

    override fun attachViewModel() {
        // Taken from the activity so this screen reads the same location, profile and ad as the
        // other screens; activity!! throws if the fragment is detached.
        homeViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    override fun startObservingNavEvents() {
        viewModel.sub_available_event.observe(this,
                Observer<BaseEvent<SubEventAvailableEvents>> {
                    // Events arrive wrapped in BaseEvent, and a branch runs only when
                    // eventIfNotHandled returns a non-null value.
                    it.eventIfNotHandled?.also {
                        when (it) {

                            is SubEventAvailableEvents.ShowListing -> {
                                // Both a new listing and a leg change replace the adapter's item
                                // with the EventDetails they carry.
                                removeAndAddItem(it.event)
                            }
                            is SubEventAvailableEvents.OnItemClick -> {
                                // The !! throws if an OnItemClick arrives without a location.
                                handleOnItemClick(it.event!!)
                            }
                            is SubEventAvailableEvents.OnCardClick -> {
                                openCardsScreen(it.event)
                            }


                            is SubEventAvailableEvents.LegChange -> {
                                removeAndAddItem(it.event)
                            }
                            is SubEventAvailableEvents.ShowPopupOK -> {
                                showPopup(it.title, it.message)
                            }
                            SubEventAvailableEvents.ShowWildCardButton -> {
                                requireView().findViewById<Button>(R.id.btnGetWildCard).visible()
                            }
                            SubEventAvailableEvents.HideWildCardButton -> {
                                requireView().findViewById<Button>(R.id.btnGetWildCard).gone()
                            }

                            is SubEventAvailableEvents.ShowLegSelection -> {
                                requireView().findViewById<ConstraintLayout>(R.id.layout_select_leg)
                                        .visible()
                                // The label shows the current leg name, then the drop-down is
                                // rebuilt for the same event.
                                requireView().findViewById<TextView>(R.id.layout_spinner).text =
                                        it.event.legName
                                loadAndDisplayLegNameDropDown(it.event)
                            }
                            is SubEventAvailableEvents.HideLegSelection -> {
                            }
                            SubEventAvailableEvents.HideChooseLegSelectionButton -> {
                                requireView().findViewById<Button>(R.id.btnChooseLeg).gone()
                                requireView().findViewById<View>(R.id.adjustableLocalView).gone()
                            }
                            is SubEventAvailableEvents.ShowMap -> {
                            }
                            is SubEventAvailableEvents.OpenBlackScanner -> {
                                // Opens ScanQRBlack for the event and its location in
                                // main_container through addFragment.
                                screenTransactions().addFragment(
                                        com.mischiefmaker.R.id.main_container,
                                        ScanQRBlack.newInstance(it.event, it.location), false
                                )
                            }
                            is SubEventAvailableEvents.ShowLandscapeScreen -> {
                            }
                            SubEventAvailableEvents.DisableRefreshing -> {
                                // Stops the pull-to-refresh spinner once the view model reports
                                // the load is done.
                                requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing =
                                        false
                            }
                        }.exhaustive
                    }

                })
    }

    /**
     * Not cancelable, so only the ok button closes it.
     */
    private fun showPopup(title: String, message: String) {
        AlertDialog.Builder(activity!!)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("ok") { di: DialogInterface?, i: Int -> di?.dismiss() }
                .show()
    }

    private fun handleOnItemClick(event: EventDetails.Location) {
        // Pushes LocationFragment for the tapped location into main_container with a slide
        // animation, leaving the existing back stack in place.
        replaceFragmentWithSlideAnimation(
                LocationFragment.newInstance(event),
                com.mischiefmaker.R.id.main_container,
                true, clearStack = false
        )
    }

    private fun showDialogue(msg: String) {
        AlertDialog.Builder(activity!!)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("ok") { di: DialogInterface, i: Int -> di.dismiss() }
                .show()
    }

    private fun openCardsScreen(event: EventDetails.Location) {
        showDialogue("Event has been not been Joined ")
    }


    private fun removeAndAddItem(event: EventDetails) {
        adapter.removeAndAddItem(event)
    }

    override fun startObservingNavigation() {
        // homeViewModel!! throws if attachViewModel has not run first.
        homeViewModel!!.nav_event.observe(this, Observer { baseEvent ->
            baseEvent?.eventIfNotHandled?.apply {
                when (this) {
                    is HomeEvent.CurrentLocationUpdate -> {
                    }
                }
            }
        })
    }

    public fun loadData() {

        // Sub-events are fetched by the location's latitude and longitude plus this event's id as
        // a string.
        val currentLocation = homeViewModel?.currentLocation

        currentLocation?.apply {
            requireView().findViewById<ConstraintLayout>(R.id.no_events_layout).gone()
            viewModel.getSubEvents(latitude, longitude, event.id.toString())
        } ?: let {
            locationNotFound()
        }
    }

    private fun locationNotFound() {
        // Without a location the spinner is stopped here, since no fetch will arrive to stop it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing = false
        requireView().findViewById<ConstraintLayout>(R.id.no_events_layout).visible()
    }

    override fun onStart() {
        super.onStart()
        // The drawer is locked while this screen is started and unlocked in onStop, so the two
        // calls stay paired.
        getNavViewModel()?.lockDrawer()
    }

    override fun onStop() {
        getNavViewModel()?.unLockDrawer()
        super.onStop()
    }

    private fun loadAndDisplayLegNameDropDown(selectedEvent: EventDetails) {

        // A new adapter is built on every ShowLegSelection, preselecting the given event and
        // passing choices to viewModel.
        legAdapter = AvailableLegSelectionAdapter(
                preSelectedEvent = selectedEvent,
                viewModel = viewModel
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view_spinner_items).adapter =
                legAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view_spinner_items).layoutManager =
                LinearLayoutManager(
                        context
                )
        // takeIf adds the divider only the first time, so rebuilding the drop-down does not stack
        // several decorations on the same list.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_spinner_items)
                .takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(
                        object : DividerItemDecoration(
                                context,
                                RecyclerView.VERTICAL
                        ) {
                            override fun getItemOffsets(
                                    outRect: Rect,
                                    view: View,
                                    parent: RecyclerView,
                                    state: RecyclerView.State
                            ) {
                                val position = parent.getChildAdapterPosition(view)
                                // No divider gap after the last row: in a list of 3, position 2
                                // gets an empty rect and positions 0 and 1 get the normal offset.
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
        // Built once per view and wired to the fragment's view model, with a vertical linear
        // layout.
        adapter =
                AvailableSubEventAdapter(viewModel)
        requireView().findViewById<RecyclerView>(R.id.subeventRecyclerView).adapter = adapter
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.subeventRecyclerView).layoutManager = linearLayoutManager
    }

}
