/*
 * Shows the sub-events of one parent Event passed in as a serialized argument, loads them for the
 * shared current location and renders them with a leg-selection dropdown. Two view models work
 * together: the activity-scoped HomeViewModel supplies location, ads, profile and navigation
 * actions, while the fragment-scoped MyEventDetailsViewModel loads data and emits
 * MyEventDetailsEvent values that startObservingNavEvents turns into view changes. onViewCreated
 * runs attachViewModel before initializeViews and setupListeners, because homeViewModel stays null
 * until then. Camera-gated actions check the permission first and, when it is missing, resume in
 * onRequestPermissionsResult keyed by the request code.
 */
package com.android.MischiefMaker.ui.home.views

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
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
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.replaceFragmentWithSlideAnimation
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.Ads
import com.android.MischiefMaker.ui.home.adapter.SpinnerLegSelectionAdapter
import com.android.MischiefMaker.ui.home.adapter.SubEventsAdapter
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.event.MyEventDetailsEvent
import com.android.MischiefMaker.ui.home.factory.MyEventsDetailsVMfactory
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.viewmodel.MyEventDetailsViewModel
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.util.loadAd
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel

import javax.inject.Inject

class SubEventsFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener {
    companion object {
        const val EVENT = "EVENT"
        /**
         * Stores the event under EVENT so onCreate can read it back; a fragment built any other
         * way has no such argument for that cast.
         */
        fun newInstance(event: Event): SubEventsFragment {
            val fragment = SubEventsFragment()
            val bundle = Bundle().apply {
                putSerializable(EVENT, event)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Injection runs at construction, so fragViewModelFactory is set before the lazy viewModel
     * below first uses it.
     */
    init {
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Replaced with a new SubEventsAdapter each time initAdapter runs.
     */
    lateinit var adapter: SubEventsAdapter

    private lateinit var event: Event

    @Inject
    lateinit var fragViewModelFactory: MyEventsDetailsVMfactory

    /**
     * Set by attachViewModel; calls made through safe calls on it are skipped while it is still
     * null.
     */
    private var homeViewModel: HomeViewModel? = null

    lateinit var legAdapter: SpinnerLegSelectionAdapter

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    /**
     * Created on first access and scoped to this fragment, so it survives configuration changes
     * but is not shared with other screens.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this,fragViewModelFactory).get(MyEventDetailsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: arguments must hold a non-null Event under EVENT, since the cast has no
        // null check.
        event = arguments?.getSerializable(EVENT) as Event
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sub_events, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        initializeViews()
        setupListeners()

    }

    /**
     * parentEvent is set before observing and loading so that getSubEvents works against this
     * parent; the refresh listener reruns the same loadData path.
     */
    override fun initializeComponents() {
        viewModel.parentEvent = event
        observeDataEvents(viewModel)
        homeViewModel?.let { listenAdLoadEvents(it) }
        loadData()
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).apply {
            setOnRefreshListener {
                loadData()
            }
        }

    }

    /**
     * A null ad hides the banner; otherwise the banner is shown and filled from ad.image as a
     * string.
     */
    override fun onAdLoaded(ad:Ads?) {
        if(ad!=null){
            requireView().findViewById<ImageView>(R.id.ImgAdverts).apply {
                visible()
                loadAd(ad.image.toString())
            }
        }else{
            requireView().findViewById<ImageView>(R.id.ImgAdverts).gone()
        }
    }

    override fun initializeViews() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ImgAdverts).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.layout_spinner).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnGetWildCard).setOnClickListener(this)
        // Falls back to the literal "SubEvents" when the event has no name.
        requireView().findViewById<TextView>(R.id.tolBarTitle).text = event.name?:"SubEvents"
        requireView().findViewById<Button>(R.id.btnChooseLeg).setOnClickListener(this)
    }

    /**
     * Dispatches clicks by view id to back navigation, the dropdown toggle, leg joining, the
     * wildcard scanner and the ad link.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.mischiefmaker.R.id.back -> {
                popStack()
            }
            com.mischiefmaker.R.id.layout_spinner -> {
                // Toggles the leg dropdown: visible becomes gone, and gone or invisible becomes
                // visible.
                val legDropdown = requireView().findViewById<ConstraintLayout>(R.id.layout_dropdown_list_spinner)
                if (legDropdown.visibility == View.VISIBLE) {
                    legDropdown.gone()
                } else {
                    legDropdown.visible()
                }
            }
            com.mischiefmaker.R.id.btnChooseLeg -> {
                // Joins the leg currently chosen in the view model; a null parent id is sent as an
                // empty string.
                viewModel.joinSelectedEvent(viewModel.selectedEvent, event.id ?: "")
            }
            com.mischiefmaker.R.id.btnGetWildCard -> {
                // With camera permission the wildcard scanner opens at once; otherwise the request
                // carries SUB_WILD_CARD_PERMISSION so onRequestPermissionsResult can open it after
                // the grant.
                arrayOf(Manifest.permission.CAMERA).let {
                    if (checkHasPermissions(it)) {
                        homeViewModel?.openWildCardScanner(viewModel.selectedEvent)
                    } else {
                        requestForPermission(this, it, Constants.SUB_WILD_CARD_PERMISSION)
                    }
                }
            }
            com.mischiefmaker.R.id.ImgAdverts->{
                // Acts only when the activity model already holds a loaded ad; the link combines
                // ad.location_id, the encoded scanner id and ad.id.
                val ad = homeViewModel?.loadAd?.value
                if(ad!=null){
                    // the scanner id is the Base64-encoded profile id
                    val bytes = this.homeViewModel?.profile?.id?.toByteArray(charset("UTF-8"))
                    // NO_WRAP keeps the Base64 text on one line, and Uri.encode escapes characters
                    // such as +, / and = so they survive as a query value; for example, a profile
                    // id of "ab" encodes to "YWI=" and is sent as "YWI%3D".
                    val base64 = Uri.encode(Base64.encodeToString(bytes, Base64.NO_WRAP))
                    homeViewModel?.openBrowserAction("https://www.eventhost.example//qr-event/" + ad.location_id + "?scanner_id=" + base64 + "&ads=true&advertisement_id=" + ad.id)
                }
            }
        }
    }


    override fun attachViewModel() {
        // Scoped to the activity, so it shares location, ads and navigation with the activity and
        // its other fragments; it throws when the fragment has no activity.
        homeViewModel = ViewModelProviders.of(activity ?: throw java.lang.NullPointerException()).get(
            HomeViewModel::class.java)
    }

    override fun startObservingNavEvents() {
        // Only the value returned by eventIfNotHandled is acted on, and nothing happens when it is
        // null.
        viewModel.event_detail.observe(this, Observer {
            it.eventIfNotHandled?.let {
                when (it) {
                    MyEventDetailsEvent.ShowWildCardButton -> {
                        requireView().findViewById<Button>(R.id.btnGetWildCard).visible()
                    }
                    MyEventDetailsEvent.HideWildCardButton -> {
                        requireView().findViewById<Button>(R.id.btnGetWildCard).gone()
                    }
                    MyEventDetailsEvent.HideChooseLegSelectionButton -> {
                        // Hides the leg button together with the adjustableLocalView spacer.
                        requireView().findViewById<Button>(R.id.btnChooseLeg).gone()
                        requireView().findViewById<View>(R.id.adjustableLocalView).gone()
                    }
                    is MyEventDetailsEvent.ShowLegSelection -> {
                        // Shows the selection area, labels it with the current leg, rebuilds the
                        // dropdown items and leaves the dropdown closed until the label is tapped.
                        requireView().findViewById<ConstraintLayout>(R.id.layout_select_leg).visible()
                        requireView().findViewById<TextView>(R.id.layout_spinner).text = it.event.legName
                        loadAndDisplayLegNameDropDown(it.event)
                        val legDropdown = requireView().findViewById<ConstraintLayout>(R.id.layout_dropdown_list_spinner)
                        legDropdown.gone()
                    }
                    MyEventDetailsEvent.ShowChooseLegButton -> {
                        // The three button states: "Choose Leg" enabled on red, "Change Leg"
                        // disabled on light gray, and "Change Leg" enabled on red.
                        setLegSelectionButton("Choose Leg", true, R.drawable.rounded_border_bg_red)
                    }
                    MyEventDetailsEvent.DisableChangeLegButton -> {
                        setLegSelectionButton("Change Leg", false, R.drawable.rounded_border_bg_light_gray)
                    }
                    MyEventDetailsEvent.EnableChangeLegButton -> {
                        setLegSelectionButton("Change Leg", true, R.drawable.rounded_border_bg_red)
                    }
                    is MyEventDetailsEvent.ShowLandscapeScreen -> {
                        homeViewModel?.showPokerCardsLandscape(it.event)
                    }
                    is MyEventDetailsEvent.LegChange -> {
                        // After a leg change the label and the sub-event list are rebuilt for the
                        // new leg and the dropdown is closed.
                        requireView().findViewById<TextView>(R.id.layout_spinner).text = it.event.legName
                        initAdapter(it.event)
                        val legDropdown = requireView().findViewById<ConstraintLayout>(R.id.layout_dropdown_list_spinner)
                        legDropdown.gone()
                    }
                    is MyEventDetailsEvent.OnItemClick -> {

                    }
                    is MyEventDetailsEvent.ShowListing -> {
                        initAdapter(it.event)
                    }
                    is MyEventDetailsEvent.ShowMap -> {
                        onItemClick(it.location)
                    }
                    is MyEventDetailsEvent.OpenBlackScanner -> {
                        // Same permission pattern as the wildcard button, with
                        // SUB_SCAN_BLACK_PERMISSION; the event itself is not saved, so the retry
                        // reads it back from event_detail.
                        arrayOf(Manifest.permission.CAMERA).let { permissions ->
                            if (checkHasPermissions(permissions)) {
                                homeViewModel?.OpenBlackScanner(it.event, it.location)
                            } else {
                                requestForPermission(this, permissions, Constants.SUB_SCAN_BLACK_PERMISSION)
                            }
                        }
                    }

                    is MyEventDetailsEvent.ShowPopupOK -> {
                        showPopupOK(it.title,it.message)
                    }
                    is MyEventDetailsEvent.HideLegSelection->{

                    }
                    MyEventDetailsEvent.DisableRefreshing -> {
                        // Ends the pull-to-refresh spinner once the view model reports the load is
                        // over.
                        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing=false
                    }
                }.exhaustive
            }

        })
    }

    private fun onItemClick(location: EventDetails.Location) {
        // Replaces the content of main_container with the map screen for the tapped location.
        screenTransactions().replaceFragmentWithSlideAnimation(LocationFragment.newInstance(location), com.mischiefmaker.R.id.main_container, true, false)

    }


    private fun showPopupOK(title:String?,message:String?) {
        // The dialog cannot be cancelled, so only the "ok" button dismisses it.
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)

        builder.setCancelable(false).setPositiveButton("ok"){
                dialog, _ ->
            dialog?.dismiss()
        }
        builder.show()
    }

    override fun startObservingNavigation() {
        // Reloads sub-events whenever the activity reports a new current location; requires
        // homeViewModel to be attached, since !! throws on a null.
        homeViewModel?.nav_event!!.observe(this, Observer {
            it?.let {
                it.eventIfNotHandled?.let {
                    when (it) {
                        is HomeEvent.CurrentLocationUpdate->{
                            loadData()
                        }
                    }
                }
            }
        })
    }

    private fun loadAndDisplayLegNameDropDown(selectedEvent: EventDetails) {
        // A new dropdown adapter is built for each ShowLegSelection, bound to the same view model
        // so item taps reach it.
        legAdapter = SpinnerLegSelectionAdapter(selectedEvent, viewModel)

        requireView().findViewById<RecyclerView>(R.id.recycler_view_spinner_items).apply {
            adapter=legAdapter
            layoutManager = LinearLayoutManager(this@SubEventsFragment.context)
            // The count check adds the divider only once, so repeated ShowLegSelection events do
            // not stack extra dividers on the same RecyclerView.
            if (itemDecorationCount == 0) addItemDecoration(object:DividerItemDecoration(requireContext(),
                DividerItemDecoration.VERTICAL) {
                // no divider after the last item
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // With 4 items, position 3 matches 4 minus 1 and gets empty offsets, while
                    // positions 0 to 2 keep the normal divider spacing.
                    if(parent.getChildAdapterPosition(view)==parent.adapter?.itemCount!!.minus(1)){
                        outRect.setEmpty()
                    }else{
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            })

        }

        legAdapter.notifyDataSetChanged()

    }

    /**
     * With a known location, the no-events view is hidden and sub-events are requested by
     * latitude, longitude and parent id; without one, locationNotFound runs instead.
     */
    private fun loadData() {
        homeViewModel?.currentLocation?.let {
            requireView().findViewById<ConstraintLayout>(R.id.no_events_layout).gone()
             viewModel.getSubEvents(it.latitude,it.longitude,event.id.toString())
         }?:run{
            locationNotFound()
        }
    }

    private fun locationNotFound() {
        // No request is sent in this case, so the spinner is stopped here; the no-events layout is
        // shown in place of the list.
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing=false
        requireView().findViewById<ConstraintLayout>(R.id.no_events_layout).visible()

    }

    private fun initAdapter(eventDetails: EventDetails) {
        // A fresh adapter per EventDetails replaces the previous list contents entirely.
        adapter = SubEventsAdapter(eventDetails, viewModel)

        requireView().findViewById<RecyclerView>(R.id.subeventRecyclerView).apply {
            this.adapter = this@SubEventsFragment.adapter
            this.layoutManager = LinearLayoutManager(this@SubEventsFragment.context)
        }
        adapter.notifyDataSetChanged()

    }


    private fun setLegSelectionButton(buttonNameAndTitle: String, enableButton: Boolean, bgDrawable: Int) {
        val button = requireView().findViewById<Button>(R.id.btnChooseLeg)
        button.apply {
            text = buttonNameAndTitle
            isEnabled = enableButton
            // Needs the fragment to be attached, as context is forced non-null.
            background = ContextCompat.getDrawable(this@SubEventsFragment.context!!, bgDrawable)
        }
    }

    /**
     * Returns true only if every listed permission is granted; an empty array also yields true.
     */
    private fun checkHasPermissions(permissions: Array<String>): Boolean {
        var hasPermissions = true
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(context!!, it) != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false
            }
        }
        return hasPermissions
    }

    private fun requestForPermission(attachedFragmentForPermission: Fragment?, permissions: Array<String>, requestCode: Int) {
        // Requests through the fragment, so the result comes back to this fragment's
        // onRequestPermissionsResult; a null fragment makes this a no-op.
        attachedFragmentForPermission?.requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result array, as when the request is interrupted, leads to no action; any
        // denied entry also blocks the retry.
        if (grantResults.isNotEmpty()) {
            var hasGrantedPermissions = true
            grantResults.forEach {
                if (it != PackageManager.PERMISSION_GRANTED) {
                    hasGrantedPermissions = false
                }
            }
            if (hasGrantedPermissions) {
                when (requestCode) {
                    // The scanner is reopened from the latest value held by event_detail; if another
                    // event has replaced the OpenBlackScanner event that asked for the camera,
                    // nothing opens.
                    Constants.SUB_SCAN_BLACK_PERMISSION -> {
                        (viewModel.event_detail.value as? BaseEvent<MyEventDetailsEvent?>)?.data?.let {
                            homeViewModel?.let { model ->
                                (it as? MyEventDetailsEvent.OpenBlackScanner)?.let { scan ->
                                    model.OpenBlackScanner(scan.event, scan.location)
                                }
                            }

                        }
                    }
                    // Reopens the wildcard scanner with whatever leg is selected at the time of
                    // the grant.
                    Constants.SUB_WILD_CARD_PERMISSION -> {
                        homeViewModel?.openWildCardScanner(viewModel.selectedEvent)
                    }
                }
            }
        }
        // The superclass is notified for every request code, whether or not this fragment acted on
        // it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
