/*
 * Shows the completed sub-events of one Event passed in the fragment arguments, loaded for the
 * current location held in the activity-scoped HomeViewModel. Its own SubEventCompletedViewModel,
 * built from an injected factory, fetches the data and emits one-shot SubEventCompleteEvents.
 * startObservingNavEvents turns those events into list updates, dialogs, leg dropdown changes and
 * fragment transactions. Both adapters receive that view model, so row and leg clicks come back
 * through the same event stream. The first load and pull-to-refresh both go through loadData.
 */
package com.android.MischiefMaker.ui.home.views

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.R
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
import com.android.MischiefMaker.ui.home.adapter.CompeltedSubEventAdapter
import com.android.MischiefMaker.ui.home.adapter.CompletedLegSelectionAdapter
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.event.SubEventCompleteEvents
import com.android.MischiefMaker.ui.home.factory.SubEventCompletedVMFactory
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.viewmodel.SubEventCompletedViewModel
import com.android.MischiefMaker.util.loadAd
import com.android.MischiefMaker.viewmodel.HomeViewModel
import kotlinx.android.synthetic.main.fragment_sub_event_completed.*
import javax.inject.Inject

@Suppress("TYPE_INFERENCE_ONLY_INPUT_TYPES_WARNING")
class SubEventCompleted : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener {

    /**
     * Set only in onCreateView from the EVENT argument, so the fragment must be built through
     * newInstance before initializeViews or loadData read it.
     */
    private lateinit var event: Event

    companion object {
        const val EVENT = "EVENT"
        /**
         * Stores the Event as a Serializable under EVENT; onCreateView reads it back with the same
         * key.
         */
        fun newInstance(event: Event): SubEventCompleted {
            val fragment = SubEventCompleted()
            fragment.arguments = Bundle().apply {
                putSerializable(SubEventCompleted.EVENT, event)
            }
            return fragment

        }
    }

    @Inject
    lateinit var fragViewModelFactory: SubEventCompletedVMFactory

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Lazy so the first read happens after init has injected fragViewModelFactory; scoped to this
     * fragment, not the activity.
     */
    private val viewModel: SubEventCompletedViewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory)
            .get(SubEventCompletedViewModel::class.java)
    }

    init {
        // Injection runs at construction, before any lifecycle callback, so both factories are set
        // before the lazy view model is first built.
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }


    /**
     * Null until attachViewModel runs; it holds the ad, profile and current location shared with
     * the activity, which is why every use goes through a safe call.
     */
    private var homeViewModel: HomeViewModel? = null


    /**
     * Created once in initAdapter; ShowListing and LegChange events replace items through it.
     */
    private lateinit var adapter: CompeltedSubEventAdapter

    /**
     * Rebuilt every time a ShowLegSelection event arrives.
     */
    private lateinit var legAdapter: CompletedLegSelectionAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_sub_event_completed, container, false)

        arguments?.let {
            // A missing EVENT key yields null, and the cast to non-null Event then throws.
            event = arguments?.getSerializable(EVENT) as Event
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, since the ad click, ad listening and loadData all read homeViewModel.
        attachViewModel()
        initializeViews()
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            com.mischiefmaker.R.id.back -> {
                popStack()
            }

            com.mischiefmaker.R.id.ImgAdverts -> {

                // Uses the latest ad held by the shared view model; when there is none, the click
                // does nothing.
                val ad = homeViewModel?.loadAd?.value

                ad?.let {

                    // The profile id is sent Base64-encoded as the scanner id
                    val scannerId = homeViewModel?.profile?.id

                    // The id becomes UTF-8 bytes, then Base64 without line breaks, then
                    // URI-encoded because Base64 can contain '+', '/' and '=' that would break the
                    // query. For example, id "42" gives "NDI=" and then "NDI%3D".
                    val data: ByteArray? = scannerId?.toByteArray(kotlin.text.Charsets.UTF_8)
                    val encodedScannerId: String = Uri.encode(Base64.encodeToString(data, Base64.NO_WRAP))

                    // Combines the ad's location id, the encoded scanner id and the ad id; opening
                    // the page is left to homeViewModel.
                    val url =
                        "https://www.events-app.example//qr-event/" + ad.location_id + "?scanner_id=" + encodedScannerId + "&ads=true" + "&advertisement_id=" + ad.id
                    homeViewModel?.openBrowserAction(url)

                }

            }

            com.mischiefmaker.R.id.layout_spinner -> {

                // Toggles the leg dropdown open or closed on each tap of the spinner label.
                if (layout_dropdown_list_spinner.visibility == View.VISIBLE) {
                    layout_dropdown_list_spinner.gone()
                } else {
                    layout_dropdown_list_spinner.visible()
                }
            }
        }

    }

    override fun initializeViews() {

        back.setOnClickListener(this)
        ImgAdverts.setOnClickListener(this)
        layout_spinner.setOnClickListener(this)
        // Falls back to "SubEvents" when the event has no name.
        tolBarTitle.text = event.name ?: "SubEvents"

    }

    override fun initializeComponents() {

        observeDataEvents(viewModel)

        // Ad events are only listened to once attachViewModel has set homeViewModel.
        homeViewModel?.let { listenAdLoadEvents(it) }

        initAdapter()
        // Refresh reuses loadData; the spinner stops on DisableRefreshing or in locationNotFound.
        pullToRefresh.setOnRefreshListener {
            loadData()
        }
        loadData()

    }

    /**
     * A null ad hides the banner instead of leaving an old image visible.
     */
    override fun onAdLoaded(ad: Ads?) {
        if (ad != null) {
            ImgAdverts.visible()
            ImgAdverts?.loadAd(ad.image.toString())
        } else
            ImgAdverts.gone()

    }

    override fun attachViewModel() {

        // Scoped to the activity so this fragment shares state with other screens; activity!!
        // throws if the fragment is not attached.
        homeViewModel =
            ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)

    }

    override fun startObservingNavEvents() {
        viewModel.sub_complete_event.observe(this, Observer {
            // Only events not yet handled are acted on.
            it.eventIfNotHandled?.let { evt ->

                when (evt) {

                    is SubEventCompleteEvents.ShowListing -> {

                        removeAndAddItem(evt.event)

                    }

                    is SubEventCompleteEvents.OnItemClick -> {
                        // OnItemClick carries a nullable location, which is asserted non-null
                        // here.
                        handleOnItemClick(evt.event!!)
                    }

                    is SubEventCompleteEvents.ShowPopupOK -> {
                        showPopup(evt.s, evt.message)
                    }

                    is SubEventCompleteEvents.LegChange -> {

                        // A leg choice closes the dropdown, shows the new leg name and replaces
                        // the list item for that event.
                        layout_dropdown_list_spinner.gone()
                        layout_spinner.text = evt.event.legName
                        removeAndAddItem(evt.event)
                    }

                    SubEventCompleteEvents.ShowWildCardButton -> {
                        btnGetWildCard.visible()
                    }
                    SubEventCompleteEvents.HideWildCardButton -> {
                        btnGetWildCard.gone()
                    }

                    is SubEventCompleteEvents.ShowLegSelection -> {
                        layout_select_leg.visible()
                        layout_spinner.text = evt.event.legName

                        // Rebuilds the dropdown for the event whose legs are offered.
                        loadAndDisplayLegNameDropDown(evt.event)
                    }
                    is SubEventCompleteEvents.HideLegSelection -> {


                    }
                    SubEventCompleteEvents.HideChooseLegSelectionButton -> {
                        btnChooseLeg.gone()
                        adjustableLocalView.gone()
                    }

                    is SubEventCompleteEvents.ShowMap -> {

                    }

                    is SubEventCompleteEvents.OpenBlackScanner -> {

                        // Adds the scanner on top of main_container, passing the event and
                        // location from the event.
                        screenTransactions().addFragment(
                            com.mischiefmaker.R.id.main_container, ScanQRBlack.newInstance(
                                evt.event,
                                evt.location
                            ), false
                        )
                    }

                    is SubEventCompleteEvents.ShowLandscapeScreen -> {

                    }

                    is SubEventCompleteEvents.OnCardClick -> {
                        openCardsScreen(evt.event)
                    }

                    SubEventCompleteEvents.DisableRefreshing -> {

                        pullToRefresh.isRefreshing = false
                    }

                }.exhaustive
            }
        })
    }

    private fun showPopup(title: String, message: String) {
        // Not cancelable, so only the ok button closes the dialog.
        AlertDialog.Builder(this.activity!!)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("ok") { dialog, _ ->
                dialog?.dismiss()
            }.show()
    }

    private fun handleOnItemClick(event: EventDetails.Location) {

        // Pushes the location screen onto the back stack so back returns to this list.
        replaceFragmentWithSlideAnimation(
            LocationFragment.newInstance(event),
            com.mischiefmaker.R.id.main_container, addToBackStack = true, clearStack = false
        )
    }

    private fun showDialogue(msg: String) {
        AlertDialog.Builder(context)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(
                "ok"
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }.show()
    }

    private fun openCardsScreen(event: EventDetails) {


        // The type is upper-cased to match enum names, so "poker_event" matches POKER_EVENT. A
        // null type or an unknown value does nothing.
        event.type?.toUpperCase()?.let {

            when (it) {

                EventType.OPEN_EVENT.name -> {
                    // Open and scavenger-hunt locations only get a notice; poker events open the
                    // card history.
                    showDialogue("Location is already checked in")
                }

                EventType.SCAVENGER_HUNT.name -> {
                    showDialogue("Location is already checked in")
                }

                EventType.POKER_EVENT.name -> {

                    homeViewModel?.showPokerCardsLandscapeHistory(event)

                }

                else -> {
                }
            }.exhaustive
        }

    }

    private fun removeAndAddItem(event: EventDetails) {
        adapter.removeAndAddItem(event)
    }

    override fun startObservingNavigation() {

        // nav_event!! throws unless attachViewModel has already set homeViewModel;
        // CurrentLocationUpdate is currently received without any action.
        homeViewModel?.nav_event!!.observe(this, Observer {
            it?.eventIfNotHandled?.let { event ->

                when (event) {

                    is HomeEvent.CurrentLocationUpdate -> {
                    }

                }
            }
        })
    }

    fun loadData() {

        // Without a known location nothing is requested and the empty-state layout is shown
        // instead.
        var currentLocation = homeViewModel?.currentLocation

        if (currentLocation != null) {

            no_events_layout.gone()

            // Sub-events are requested by coordinates and by this event's id as a string.
            viewModel.getSubEvents(
                currentLocation.latitude,
                currentLocation.longitude,
                eventid = event.id.toString()
            )


        } else {

            locationNotFound()
        }
    }

    private fun locationNotFound() {

        // Stops the refresh spinner here, since no request was made that could stop it.
        pullToRefresh.isRefreshing = false
        no_events_layout.visible()
    }


    override fun onStart() {
        super.onStart()

        // The drawer is locked while this screen is visible and unlocked again in onStop.
        getNavViewModel()?.lockDrawer()
    }

    override fun onStop() {
        getNavViewModel()?.unLockDrawer()
        super.onStop()


    }

    private fun loadAndDisplayLegNameDropDown(selectedEvent: EventDetails) {

        legAdapter = CompletedLegSelectionAdapter(selectedEvent, viewModel)

        recycler_view_spinner_items.adapter = legAdapter
        recycler_view_spinner_items.layoutManager = LinearLayoutManager(context)


        // This method runs for every ShowLegSelection, so the divider is only added once;
        // otherwise dividers would stack up.
        if (recycler_view_spinner_items.itemDecorationCount == 0) recycler_view_spinner_items.addItemDecoration(
            object : DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            ) {
                // No divider below the last item
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // With 3 items, position 2 gets empty offsets, so no divider is drawn under
                    // the last row.
                    if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                        outRect.setEmpty()
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            })


        legAdapter.notifyDataSetChanged()

    }


    private fun initAdapter() {

        // The adapter receives the fragment's view model, so row clicks return as OnItemClick or
        // OnCardClick events.
        adapter = CompeltedSubEventAdapter(viewModel)

        subeventRecyclerView.adapter = adapter

        var manager = LinearLayoutManager(context)
        subeventRecyclerView.layoutManager = manager


    }


}
