/*
 * Shows a paged, filterable list of available events, and lets the user switch between a date
 * filter and a location filter, join events, open the QR scanner and tap an ad. onViewCreated sets
 * things up in a fixed order: it fetches the activity-scoped HomeViewModel, binds click listeners
 * and the filter list, resets the paging flags, then starts the observers and builds the adapter,
 * the Paginate binding and swipe-to-refresh. AvailableEventsViewModel drives the list. It emits
 * AvailableEvent values that this fragment turns into adapter updates, navigation and dialogs, and
 * it also serves as the Paginate callback object. Several sources write the location into that
 * view model, each overwriting the last, and the chosen filter is stored in shared preferences
 * under "FilterCheck".
 */
package com.android.MischiefMaker.ui.home.views

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.MischiefMaker.base.base_components.BaseFragmentNav
import com.android.MischiefMaker.base.base_components.CustomLoaderForPagniation
import com.android.MischiefMaker.config.InfoDilogEvent
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.addFragment
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.inVisible
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.Ads
import com.android.MischiefMaker.model.enums.WebViewEnum
import com.android.MischiefMaker.network.InternetConnection
import com.android.MischiefMaker.ui.home.adapter.AvailableEventsAdapter
import com.android.MischiefMaker.ui.home.adapter.FilterAdapter
import com.android.MischiefMaker.ui.home.event.AvailableEvent
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.factory.AvailableEventsFactory
import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.viewmodel.AvailableEventsViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.util.loadAd
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.mischiefmaker.R
import com.paginate.Paginate

import javax.inject.Inject

import pub.devrel.easypermissions.EasyPermissions

class AvailableEventsFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java),
    View.OnClickListener {

    /**
     * Activity-scoped, so it is shared with the host activity. attachViewModel sets it, and every
     * later use goes through a null-safe call.
     */
    private var homeViewModel: HomeViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var fragViewModelFactory: AvailableEventsFactory


    /**
     * The lazy wrapper delays creation until first use, which comes after the init block has
     * injected fragViewModelFactory. It is scoped to this fragment, unlike homeViewModel.
     */
    private val viewModel: AvailableEventsViewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory)
            .get(AvailableEventsViewModel::class.java)
    }

    init {
        val screenComponent: ScreenComponent =
            ComponentFactory.createComponent(ScreenComponent::class)
        screenComponent.inject(this)
    }

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr
    @Inject
    lateinit var internet: InternetConnection

    private var paginate: Paginate? = null
    /**
     * Assigned in initAdapter. Click, refresh and observer handlers that run before initComponents
     * would throw on this lateinit.
     */
    lateinit var adapter: AvailableEventsAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_available_events, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Applog.d("ONCREATE AVAILABLE EVENT ")

        // Order matters here. attachViewModel must run first because initializeViews and
        // initializeComponents read homeViewModel.
        attachViewModel()
        initializeViews()
        initializeComponents()

        // Broadcasts with the "location_event" action feed mLocationReceiver, which overwrites
        // viewModel.location. The matching unregister is in onDetach.
        LocalBroadcastManager.getInstance(activity!!)
            .registerReceiver(mLocationReceiver, IntentFilter("location_event"))
        setupFilters()

    }

    override fun initializeViews() {
        // The view model is seeded with the nav view model's location now. initializeComponents
        // later overwrites it with homeViewModel's location, and the other location sources may
        // overwrite it after that.
        viewModel.location = navViewModel?.currentLocation
        homeViewModel?.let {
            listenFirstLocationReceived(it)
        }

        requireView().findViewById<TextView>(R.id.tolBarTitle).text =
            getString(R.string.available_events)
        requireView().findViewById<ImageView>(R.id.tolBarRightIcon)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.locationRR).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.dateRR).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mEventLLVAE).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.frame).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.qRLLVAE).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ImgAdverts).setOnClickListener(this)
        initFilterAdapter(context)
        // These three flags are what the Paginate callbacks read, so they are reset before
        // initPagination binds the list. A recreated view therefore starts again from page 0
        // rather than looking fully loaded or stuck loading.
        viewModel.pageNo = 0
        viewModel.hasLoadedAllItems = false
        viewModel.isLoading=false
    }

    override fun onFirstLocationReceived(location: Location) {
        viewModel.location = location
    }

    override fun attachViewModel() {
        homeViewModel =
            ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    override fun initializeComponents() {
        // The observers are registered before the adapter exists. Any event they handle that
        // touches the adapter must arrive after initAdapter, which runs two lines below.
        observeDataEvents(viewModel)
        viewModel.location = homeViewModel?.currentLocation

        initAdapter()
        initPagination()
        setUpSwipeToRefresh()
    }


    private fun initAdapter() {
        adapter = AvailableEventsAdapter(viewModel)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.commonRecyclerView).adapter =
            adapter
        requireView().findViewById<RecyclerView>(R.id.commonRecyclerView).layoutManager =
            layoutManager
    }

    private fun initPagination() {
        // Unbinds any earlier binding so that a second call does not leave two scroll listeners on
        // the same RecyclerView.
        paginate?.unbind()
        // The view model is the callback object: Paginate asks it whether a load is in progress or
        // all items are loaded, and calls it to load more. With a threshold of 4, a load starts
        // once the user scrolls within 4 items of the end, and a loader row built by
        // CustomLoaderForPagniation is shown meanwhile.
        paginate = Paginate.with(
            requireView().findViewById<RecyclerView>(R.id.commonRecyclerView),
            viewModel
        )
            .setLoadingTriggerThreshold(4)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(CustomLoaderForPagniation())
            .build()
    }

    /**
     * A pull empties the list and calls paginateVariablesInit. The spinner is turned off only by a
     * RefreshRateSet event from the view model.
     */
    fun setUpSwipeToRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
            .setOnRefreshListener {
                viewModel.paginateVariablesInit()
                adapter.clear()
            }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // frame is the filter panel overlay. Tapping it hides it, and the toolbar's right icon
            // toggles it.
            R.id.frame -> {
                if (requireView().findViewById<RelativeLayout>(R.id.frame).visibility == View.VISIBLE) {
                    requireView().findViewById<RelativeLayout>(R.id.frame).gone()
                }
            }

            R.id.tolBarRightIcon -> {
                if (requireView().findViewById<RelativeLayout>(R.id.frame).visibility == View.VISIBLE) {
                    requireView().findViewById<RelativeLayout>(R.id.frame).gone()
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.frame).visible()
                }
            }
            R.id.locationRR -> {
                askLocationPermissionAndRequest()
            }

            R.id.dateRR -> {
                fetchEventsForDate()
            }
            // Both the back arrow and the My Events tab pop the back stack through the shared view
            // model.
            R.id.back, R.id.mEventLLVAE -> {
                homeViewModel?.popStack()
            }
            R.id.qRLLVAE -> {
                openRedScanner()
            }
            R.id.ImgAdverts -> {
                // Nothing happens when no ad has loaded or the profile id is null. The profile id
                // is UTF-8 encoded, then Base64 without line breaks, then URI-escaped so that '+',
                // '/' and '=' survive as a query value. The result goes into the browser URL along
                // with the ad's location id and ad id.
                val ad = homeViewModel?.loadAd?.value
                if (ad != null) {
                    val data = homeViewModel?.profile?.id?.toByteArray(charset("UTF-8")) ?: return
                    val encodedId = Uri.encode(Base64.encodeToString(data, Base64.NO_WRAP))
                    homeViewModel?.openBrowserAction(
                        "https://www.app.example//qr-event/${ad.location_id}?scanner_id=${encodedId}&ads=true&advertisement_id=${ad.id}"
                    )
                }

            }


        }
    }

    /**
     * Runs only when the location filter is not already active, which its check mark shows.
     * Tapping it again does nothing but close the panel. When permission is missing it is
     * requested, and onRequestPermissionsResult calls this method again once every permission is
     * granted.
     */
    private fun askLocationPermissionAndRequest() {
        viewModel.location = homeViewModel?.currentLocation
        requireView().findViewById<RelativeLayout>(R.id.frame).gone()
        if (requireView().findViewById<ImageView>(R.id.checkLocation).visibility != View.VISIBLE) {
            val perms = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            activity?.let { activity ->
                if (EasyPermissions.hasPermissions(
                        activity,
                        *perms
                    )
                ) {

                    fetchEventsForLocation()

                } else {
                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.location_permission_msg),
                        Constants.LOCATION_REQUEST_CODE,
                        *perms
                    )
                }
            }
        }
    }

    /**
     * CAMERA is checked before the scanner opens. When it is not granted, the result comes back to
     * onRequestPermissionsResult with AV_RED_SCAN_CAMERA_PERMISSION, which retries this method.
     */
    private fun openRedScanner() {
        val permissionList = arrayOf(
            Manifest.permission.CAMERA
        )
        if (checkHasPermissions(permissionList)) {
            homeViewModel?.openRedScanner()
        } else {
            requestForPermission(
                this,
                permissionList,
                Constants.AV_RED_SCAN_CAMERA_PERMISSION
            )
        }
    }

    /**
     * Restores the check marks from the stored choice. A missing key reads through
     * sharedPrefMgr.getBoolean, so the default it returns decides which mark shows on first
     * launch.
     */
    private fun setupFilters() {


        val check = sharedPrefMgr.getBoolean("FilterCheck")
        if (check)   // True when filter is applied by date
        {
            requireView().findViewById<ImageView>(R.id.checkDate).visible()
            requireView().findViewById<ImageView>(R.id.checkLocation).inVisible()
        } else {  // False when filter is applied by location
            requireView().findViewById<ImageView>(R.id.checkLocation).visible()
            requireView().findViewById<ImageView>(R.id.checkDate).inVisible()
        }


    }

    /**
     * The filter switches to location only when a location is known and location is not already
     * checked. In that case it stores false under "FilterCheck" and swaps the marks. Both branches
     * then clear the list and call paginateVariablesInit, so the list is reset even without a
     * location.
     */
    private fun fetchEventsForLocation() {
        if (viewModel.location != null &&
            (requireView().findViewById<ImageView>(R.id.checkLocation).visibility != View.VISIBLE)
        ) {
            sharedPrefMgr.putBoolean("FilterCheck", false)
            requireView().findViewById<ImageView>(R.id.checkLocation).visible()
            requireView().findViewById<ImageView>(R.id.checkDate).inVisible()
            viewModel.paginateVariablesInit()
            adapter.clear()
        } else {
            viewModel.paginateVariablesInit()
            adapter.clear()
        }
    }

    /**
     * Takes the Parcelable under "location" from the broadcast. It may be null if the extra is
     * missing, and it replaces any earlier location.
     */
    private val mLocationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            viewModel.location = intent.getParcelableExtra("location")
            Log.d("RECEIVER FRAGMENT", "Got message: " + viewModel.location)
        }
    }

    /**
     * The switch happens only when date is not already checked. In that case it swaps the marks,
     * resets and clears the list, and stores true under "FilterCheck". The panel is closed either
     * way.
     */
    private fun fetchEventsForDate() {
        if (
            requireView().findViewById<ImageView>(R.id.checkDate).visibility != View.VISIBLE
        ) {
            requireView().findViewById<ImageView>(R.id.checkDate).visible()
            requireView().findViewById<ImageView>(R.id.checkLocation).inVisible()
            viewModel.paginateVariablesInit()
            adapter.clear()
            sharedPrefMgr.putBoolean("FilterCheck", true)
        }
        requireView().findViewById<RelativeLayout>(R.id.frame).gone()

    }

    override fun startObservingNavigation() {
        // MyEvent and PopStack both pop this fragment. Any other value is logged, including the
        // value returned when the event was already handled.
        homeViewModel?.nav_event!!.observe(this, Observer {
            when (it.eventIfNotHandled) {
                is HomeEvent.MyEvent -> {
                    popStack()
                }
                is HomeEvent.PopStack -> {
                    popStack()
                }
                else -> {
                    Applog.e("AVAILABLEEVENTS FRAGMENT", "****UN HANDELD EVENT");
                }
            }

        })

        // After a join or leave elsewhere, the list is cleared and paging is reset so that it can
        // reload with current data.
        navViewModel?.event_joinleft_status?.observe(this, Observer {
            when (it.eventIfNotHandled) {
                is HomeEvent.onEventJoined -> {
                    viewModel.paginateVariablesInit()
                    adapter.clear()
                }
            }
        })
    }

    override fun startObservingNavEvents() {
        homeViewModel?.let {
            listenAdLoadEvents(it)
        }
        // Bound to the view's lifecycle, so updates stop when the view is destroyed. Each update
        // replaces viewModel.location.
        homeViewModel?.location_event?.observe(viewLifecycleOwner, Observer {

            viewModel.location = it

        })


        // Each AvailableEvent is read through eventIfNotHandled, so a value already consumed is
        // not acted on again, for example when the observer re-attaches.
        viewModel.availble_event.observe(this, Observer {
            when (val event = it.eventIfNotHandled) {
                AvailableEvent.NotifyAdapter -> {
                    adapter.notifyDataSetChanged()

                }
                is AvailableEvent.RefreshRateSet -> {
                    // The view model uses this event to start and stop the swipe-to-refresh
                    // spinner.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing =
                        event.b
                }

                is AvailableEvent.AllEventsModel -> {

                    setEvents(event.allEventsModel)
                }
                is AvailableEvent.OnItemClick -> {
                    openAvailableSubEventDetails(event.item)
                }
                is AvailableEvent.OpenEventDetails -> {
                    // OnItemClick and OpenEventDetails open different screens. The first opens
                    // SubEventAvailable and the second opens EventDetailsFragment, both added to
                    // the back stack.
                    replaceFragmentWithSlideAnimation(EventDetailsFragment.newInstance(event.item), R.id.main_container, true, false)
                }

                is AvailableEvent.JoinEvent -> {
                    joinEvent(event.event)
                }
                is AvailableEvent.ShowInfoPopUp -> {
                    screenTransactions().addFragment(
                        InfoDialogFragment.newInstance(InfoDilogEvent.Join(event.item)),
                        R.id.main_container,
                        true
                    )
                }
                is AvailableEvent.NoDataVisibility -> {
                    // The data is refreshed before the empty-state layout gets the visibility
                    // value the view model sent.
                    adapter.notifyDataSetChanged()
                    requireView().findViewById<ConstraintLayout>(R.id.no_events_layout).visibility =
                        event.visiblility
                }
            }
        })
    }

    /**
     * A null ad hides the banner. Otherwise the banner is shown and its image is loaded from
     * ad.image as a string.
     */
    override fun onAdLoaded(ad: Ads?) {
        if (ad != null) {
            requireView().findViewById<ImageView>(R.id.ImgAdverts).visible()

            loadAd(requireView().findViewById(R.id.ImgAdverts), ad.image.toString())
        } else requireView().findViewById<ImageView>(R.id.ImgAdverts).gone()
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it must be closed with its
     * button.
     */
    internal fun showDialogForTerms() {
        AlertDialog.Builder(ctx!!)
            .setTitle("Information")
            .setMessage("You need to accept Agreement to join this event.")
            .setCancelable(false)
            .setPositiveButton("ok") { dialog, which ->
                dialog.dismiss()
            }.show()
    }

    /**
     * Builds a custom join dialog. Joining goes ahead only when the terms box is checked;
     * otherwise the terms alert appears and the dialog stays open.
     */
    @SuppressLint("InflateParams")
    private fun showInfoDialogue(event: Event) {
        val popUpDialog = AlertDialog.Builder(activity!!).create()
        val v = View.inflate(activity!!, R.layout.fragment_popup_join_event, null)
        val str = "To join this event accept the Agreement."
        val span: Spannable = SpannableString(str)

        // Indices 30 to 40 cover "Agreement." in the 40-character message. A tap on that part
        // closes the dialog and opens the waiver web page.
        span.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                popUpDialog.dismiss()
                screenTransactions().addFragment(
                    WebViewFragment.newInstance(WebViewEnum.WAIVER), R.id.main_container,
                    true,
                    false,
                    false
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true

            }

        }, 30, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        v.findViewById<TextView>(R.id.textTandC).setText(span)

        // Without LinkMovementMethod, the ClickableSpan would be drawn but would not react to
        // taps.
        v.findViewById<TextView>(R.id.textTandC).movementMethod =
            LinkMovementMethod.getInstance()
        v.findViewById<ImageView>(R.id.popUpClose).setOnClickListener { popUpDialog.dismiss() }

        v.findViewById<Button>(R.id.btnOk).setOnClickListener { popUpDialog.dismiss() }

        v.findViewById<Button>(R.id.btnJoinLeave).setOnClickListener {
            if (v.findViewById<CheckBox>(R.id.chkBoxTandC).isChecked) {
                popUpDialog.dismiss()
                viewModel.joinEvent(event)
            } else {
                showDialogForTerms()
            }
        }
        // This wraps event.description in place, so the caller's Event object is changed. The
        // viewport and max-width CSS keep the HTML inside the dialog's width.
        event.description =
            "<html><body><meta name='viewport' content='width=device-width, initial-scale=1.0'/><style> * { max-width:100%; word-break: break-word; } </style>" + event.description + "</body></html>"
        v.findViewById<WebView>(R.id.event_Information).setInitialScale(250)
        v.findViewById<WebView>(R.id.event_Information)
            .loadData(event.description, "text/html", "UTF-8")
        popUpDialog.setView(v)

        popUpDialog.show()

    }

    /**
     * When online, the join is sent and the event is removed from the list at once, without
     * waiting for a reply. When offline, only a toast is shown and the list is unchanged.
     */
    private fun joinEvent(event: Event) {
        if (internet.isOnline()) {
            viewModel.joinEventCall(event)
            adapter.remove(event)
        } else {
            Applog.toast("Please check your internet connection.")
        }
    }


    private fun openAvailableSubEventDetails(item: Event) {
        replaceFragmentWithSlideAnimation(
            fragment = SubEventAvailable.newInstance(item),
            containerId = R.id.main_container,
            addToBackStack = true,
            clearStack = false
        )

    }

    /**
     * Page 1 replaces the list and later pages append to it. A null currentPage appends, so the
     * results of one refresh are not merged with stale rows.
     */
    private fun setEvents(allEventsModel: AllEventModel) {

        if (allEventsModel.currentPage != null && allEventsModel.currentPage == 1) {
            adapter.clear()
        }
        adapter.addItem(allEventsModel.eventArrayList)


    }


    /**
     * The drawer is locked only while this fragment is started, and onStop unlocks it.
     */
    override fun onStart() {
        super.onStart()
        navViewModel?.lockDrawer()
    }

    override fun onStop() {
        super.onStop()
        navViewModel?.unLockDrawer()
    }

    /**
     * Pairs with the registration in onViewCreated.
     */
    override fun onDetach() {
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(mLocationReceiver)
        super.onDetach()
    }

    /**
     * Every permission is checked, and the result is true only if all are granted. An empty array
     * gives true.
     */
    private fun checkHasPermissions(permissions: Array<String>): Boolean {
        var result = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context!!, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                result = false
            }
        }
        return result
    }

    /**
     * When the fragment passed in is null, no request is made.
     */
    private fun requestForPermission(
        attachedFragmentForPermission: Fragment?,
        permissions: Array<String>,
        permissionCode: Int
    ) {
        attachedFragmentForPermission?.requestPermissions(
            permissions,
            permissionCode
        )
    }

    /**
     * Counts as allowed only when the results are non-empty and every one is granted. For example,
     * [GRANTED, DENIED] stops at the second result with false. An empty result, as when the
     * request is interrupted, leaves it false, so nothing is retried.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        var isPermissionAllowed = false
        if (grantResults.isNotEmpty()) {
            for (result: Int in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isPermissionAllowed = false
                    break
                }
                isPermissionAllowed = true
            }
            if (isPermissionAllowed) {
                // Retrying the original action lets it pass its own permission check on the second
                // pass.
                if (requestCode == Constants.AV_RED_SCAN_CAMERA_PERMISSION) {
                    openRedScanner()
                } else if (requestCode == Constants.LOCATION_REQUEST_CODE) {
                    askLocationPermissionAndRequest()
                }
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A tap on any filter row closes the panel, passes the chosen item to the view model and
     * empties the list. Only the adapter is told to redraw; nothing here resets the paging flags.
     */
    private fun initFilterAdapter(context: Context?) {

        requireView().findViewById<RecyclerView>(R.id.filterList).adapter =
            FilterAdapter(viewModel.type) {
               requireView().findViewById<RelativeLayout>(R.id.frame).gone()
               viewModel.updateFilter(it)
                adapter.clear()
                adapter.notifyDataSetChanged()
            }

        requireView().findViewById<RecyclerView>(R.id.filterList).layoutManager =
            LinearLayoutManager(context)

    }


}
