/*
 * Shows the user's own events as a paged list, together with an ad banner, a date-or-location
 * filter panel, and entry points to available events, sharing and QR scanning. The activity-scoped
 * HomeViewModel supplies location, profile, ads and navigation events. The fragment-scoped
 * MyEventsViewModel pages events in through Paginate and posts MyEvents results that the observer
 * in startObservingNavEvents turns into adapter updates, dialogs and fragment transactions.
 * Permission requests go out through the framework and through EasyPermissions, and the results
 * come back to onRequestPermissionsResult. From there they retry the camera scans or are passed to
 * EasyPermissions, which runs the annotated and callback methods.
 */
package com.android.MischiefMaker.ui.home.views

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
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
import com.android.MischiefMaker.extensions.gone
import com.android.MischiefMaker.extensions.inVisible
import com.android.MischiefMaker.extensions.replaceFragment
import com.android.MischiefMaker.extensions.replaceFragmentWithAnimation
import com.android.MischiefMaker.extensions.replaceFragmentWithSlideAnimation
import com.android.MischiefMaker.extensions.visible
import com.android.MischiefMaker.factory.ViewModelFactory
import com.android.MischiefMaker.model.Ads
import com.android.MischiefMaker.model.enums.WebViewEnum
import com.android.MischiefMaker.ui.home.adapter.FilterAdapter
import com.android.MischiefMaker.ui.home.adapter.MyEventsAdapter
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.event.MyEvents
import com.android.MischiefMaker.ui.home.factory.MyEventsVMFactory
import com.android.MischiefMaker.ui.home.model.AllEventModel
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.viewmodel.MyEventsViewModel
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.util.FetchLevel
import com.android.MischiefMaker.util.LocationProvider
import com.android.MischiefMaker.util.loadAd
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.paginate.Paginate

import javax.inject.Inject

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Each list reset follows the same steps: reset paging with initPaginationVariable, clear the
 * adapter and notify it, so the next page request starts again from the top.
 */
class MyEventsFragment : BaseFragmentNav<HomeViewModel>(HomeViewModel::class.java), View.OnClickListener,
    EasyPermissions.PermissionCallbacks, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    @Inject
    lateinit var fragViewModelFactory: MyEventsVMFactory


    /**
     * Stays null until attachViewModel runs, so every use goes through a safe call.
     */
    private var homeViewModel: HomeViewModel? = null
    /**
     * Built lazily because it needs fragViewModelFactory, which exists only once the init block
     * has injected it; the instance is scoped to this fragment, not to the activity.
     */
    private val viewModel: MyEventsViewModel by lazy {
        ViewModelProviders.of(this, fragViewModelFactory).get(MyEventsViewModel::class.java)
    }

    private lateinit var adapter: MyEventsAdapter
    private var paginate: Paginate? = null

    /**
     * Injection runs in the constructor, so the lateinit factories and SharedPrefMgr are set
     * before any lifecycle callback and before the lazy viewModel is first read.
     */
    init {
        (ComponentFactory.createComponent(ScreenComponent::class) as ScreenComponent).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_events, container, false)
    }

    /**
     * attachViewModel must run before startObservingNavigation, because that method reads
     * homeViewModel and would register no observers while it is still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel()
        initializeViews()
        startObservingNavigation()
        setupFilters()
    }

    /**
     * The stored "FilterCheck" flag picks which filter check mark is shown: true marks the date
     * filter, and false or an unset flag marks the location filter.
     */
    private fun setupFilters() {
        val isDateRangeApplied = sharedPrefMgr.getBoolean("FilterCheck")
        if (isDateRangeApplied) {
            requireView().findViewById<ImageView>(R.id.checkDate).visible()
            requireView().findViewById<ImageView>(R.id.checkLocation).inVisible()
        } else {
            requireView().findViewById<ImageView>(R.id.checkLocation).visible()
            requireView().findViewById<ImageView>(R.id.checkDate).inVisible()
        }

    }

    override fun initializeViews() {
        requireView().findViewById<LinearLayout>(R.id.eventLL).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.menu).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.locationRR).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.dateRR).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.filterIV).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.frame).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.shareIV).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.qRLL).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ImgAdverts).setOnClickListener(this)

        // init filter adapter
        initFilterAdapter(context)
    }

    override fun initializeComponents() {
        // Seeds the event view model with whatever location the shared view model already holds,
        // which may be null until the first fix arrives through onFirstLocationReceived or
        // location_event.
        viewModel.location = homeViewModel?.currentLocation
        observeDataEvents(viewModel)
        homeViewModel?.let {
            listenFirstLocationReceived(it)
        }
        initAdapter()
        initpagination()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresContainer).setOnRefreshListener(this)
        // The profile is fetched remotely here, and its id is later needed to build the ad link in
        // onClick.
        homeViewModel?.getProfile(FetchLevel.REMOTE)
    }

    override fun onFirstLocationReceived(location: Location) {
        viewModel.location = location
    }


    private fun initpagination() {
        // MyEventsViewModel acts as the Paginate callbacks, and a load is triggered once the list
        // is scrolled to within 4 items of its end, with a loader row shown while a page is
        // loading.
        paginate = Paginate.with(requireView().findViewById<RecyclerView>(R.id.eventRecyclerView), viewModel)
            .setLoadingTriggerThreshold(4)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(CustomLoaderForPagniation())
            .build()
    }

    /**
     * Resets paging and then asks for a page at once; null coordinates ask for events without a
     * location.
     */
    private fun fetchAllEvents(lat: Double?, lng: Double?) {
        viewModel.initPaginationVariable()
        viewModel.loadMore(lat, lng)
    }

    override fun onRefresh() {
        // The spinner is stopped straight away, and the list is only emptied here, so any new rows
        // come from the paging callbacks rather than from this method.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresContainer).isRefreshing = false
        viewModel.initPaginationVariable()
        adapter.clear()
        adapter.notifyDataSetChanged()
    }


    override fun onStop() {
        super.onStop()
        // Paging is reset both here and in onPause, and onStart resets it again, so a returning
        // screen never continues from an old page counter.
        viewModel.initPaginationVariable()
    }


    override fun onPause() {
        super.onPause()
        viewModel.initPaginationVariable()
    }

    override fun startObservingNavEvents() {
        // Ad results from the shared view model are routed to onAdLoaded.
        homeViewModel?.let {
            listenAdLoadEvents(it)
        }
        getNavViewModel()?.let {
            // This observer and the one below are bound to the fragment itself rather than to
            // viewLifecycleOwner, so they stay registered for as long as the fragment is alive.
            it.event_joinleft_status?.observe(this, Observer {
                when (it.getEventIfNotHandled()) {
                    is HomeEvent.onEventLeft -> {
                        // A left event triggers the same reset as pull-to-refresh, so the list is
                        // emptied and paged in again.
                        onRefresh()
                    }
                }
            })
        }
        viewModel.home_event.observe(this, Observer {
            // getEventIfNotHandled supplies the payload to act on; a null result matches no
            // branch, so nothing happens.
            when (val event = it.getEventIfNotHandled()) {

                is MyEvents.AllEventsModel -> {
                    setEvents(event.allEventsModel)
                }

                is MyEvents.RefreshRateSet -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresContainer).isRefreshing = event.b
                }

                is MyEvents.NoDataVisibility -> {
                    // The view model supplies the visibility value itself (VISIBLE, GONE and so
                    // on), and it is applied as given.
                    requireView().findViewById<ConstraintLayout>(R.id.no_events_layout).visibility = event.visibility
                }

                is MyEvents.OnItemClick -> {
                    handleItemClick(event.item)
                }

                is MyEvents.OpenEventDetails -> {
                    screenTransactions().replaceFragmentWithSlideAnimation(SubEventsFragment.newInstance(event.item), com.mischiefmaker.R.id.main_container, true, false)
                }

                is MyEvents.ShowInfoPopUp -> {
                    showInfoDialogue(event.item)
                }
                is MyEvents.OpenKeyCode -> {
                    openKeyCodeFragment(event.item)
                }

                is MyEvents.OpenActivationDialog -> {
                    // Needs a context, so no dialog appears while the fragment is detached.
                    context?.let { it1 -> showActivateDialog(it1, event.item) }
                }

                MyEvents.AvailableEvent -> {
                    openAvailableEvents()
                }

                MyEvents.NotifyAdapter -> {
                    adapter.notifyDataSetChanged()
                }

                // Does the same reset as onRefresh, but leaves the swipe spinner as it is.
                MyEvents.RefreshList -> {
                    viewModel.initPaginationVariable()
                    adapter.clear()
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun openAvailableEvents() {
        this.replaceFragmentWithSlideAnimation(AvailableEventsFragment(), com.mischiefmaker.R.id.main_container, true, false)
    }

    private fun showInfoDialogue(event: Event) {
        // With zero check-ins the info screen opens in its Leave form; any other count opens the
        // plain Info form. The dialog is added on top of the main container rather than replacing
        // this fragment.
        if (event.check_ins_count == 0){
            screenTransactions().addFragment(
                InfoDialogFragment.newInstance(
                    InfoDilogEvent.Leave(event)
                ), com.mischiefmaker.R.id.main_container, true
            )
        } else {
            screenTransactions().addFragment(
                InfoDialogFragment.newInstance(
                    InfoDilogEvent.Info(event)
                ), com.mischiefmaker.R.id.main_container, true
            )
        }
    }

    private fun showPopupInfoLeave(type: String, event: Event) {
        val activity = activity ?: getActivity()
        val popUpdialog: AlertDialog = AlertDialog.Builder(activity!!).create()
        val view: View = View.inflate(ctx, R.layout.fragment_popup_join_event, null)

        popUpdialog.setCancelable(false)

        val text = ctx?.getString(R.string.termsAndConditions)
        val ss = text?.let { SpannableString(it) }
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                popUpdialog.dismiss() //dismiss current popup
                screenTransactions().addFragment(
                    WebViewFragment.newInstance(WebViewEnum.WAIVER),
                    com.mischiefmaker.R.id.main_container, true, false, false
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }
        ss!!.setSpan(clickableSpan, 20, text!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.findViewById<WebView>(R.id.event_Information).setInitialScale(250);
        view.findViewById<WebView>(R.id.event_Information)
            .loadData(event.description, "text/html", "UTF-8")
        view.findViewById<CheckBox>(R.id.chkBoxTandC).gone()
        view.findViewById<TextView>(R.id.textTandC).setText(ss)
        view.findViewById<TextView>(R.id.textTandC).setMovementMethod(LinkMovementMethod.getInstance())
        view.findViewById<Button>(R.id.btnJoinLeave).setText(type)
        view.findViewById<Button>(R.id.btnJoinLeave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popUpdialog.dismiss()
            }
        })
        view.findViewById<Button>(R.id.btnOk).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popUpdialog.dismiss()
            }
        })
        if (type.equals("info", ignoreCase = true)) {
            view.findViewById<Button>(R.id.btnKeyCode).gone()
            view.findViewById<Button>(R.id.btnPayCC).gone()
            view.findViewById<LinearLayout>(R.id.LLTermsAndCondition).visible()
            view.findViewById<CheckBox>(R.id.chkBoxTandC).gone()
            view.findViewById<LinearLayout>(R.id.llButtonLayout).gone()
            view.findViewById<Button>(R.id.btnJoinLeave).gone()
        } else if (type.equals("notification", ignoreCase = true)) {
            view.findViewById<Button>(R.id.btnKeyCode).gone()
            view.findViewById<Button>(R.id.btnPayCC).gone()
            view.findViewById<CheckBox>(R.id.chkBoxTandC).gone()
            view.findViewById<LinearLayout>(R.id.llButtonLayout).gone()
            view.findViewById<Button>(R.id.btnJoinLeave).setText(com.android.MischiefMaker.R.string.goto_event)
            view.findViewById<Button>(R.id.btnJoinLeave).visible()
            view.findViewById<LinearLayout>(R.id.LLTermsAndCondition).gone()
        } else if (type.equals("Leave", ignoreCase = true)) {
            view.findViewById<Button>(R.id.btnJoinLeave).visible()
            view.findViewById<LinearLayout>(R.id.llButtonLayout).gone()
            view.findViewById<Button>(R.id.btnKeyCode).visible()
            view.findViewById<LinearLayout>(R.id.LLTermsAndCondition).visible()
            view.findViewById<LinearLayout>(R.id.llButtonLayout).layoutParams
            view.findViewById<LinearLayout>(R.id.txtLLKeyCode).gone()

            view.findViewById<Button>(R.id.btnKeyCode).setText(com.android.MischiefMaker.R.string.leave)
            view.findViewById<Button>(R.id.btnPayCC).gone()
        }
        view.findViewById<Button>(R.id.btnKeyCode).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (event.lokiPointAndPayment.payment!!.type
                        .equals("paid", ignoreCase = true)) {
                    popUpdialog.dismiss() //dismiss current popup
                    val context = view.context
                    AlertDialog.Builder(context)
                        .setTitle("Alert")
                        .setMessage("Paid amount will not be refunded for leaving this event and you have to pay to join this event again.")
                        .setCancelable(false)
                        .setNegativeButton("Cancel",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                    di.dismiss()
                                }
                            })
                        .setPositiveButton("Ok",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface, i: Int) {
                                }
                            }).show()
                } else {
                        popUpdialog.dismiss()
                }
            }
        })
        view.findViewById<ImageView>(R.id.popUpClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popUpdialog.dismiss()
            }
        })

        view.findViewById<Button>(R.id.btnJoinLeave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popUpdialog.dismiss()
                viewModel.leaveRequest(event.id!!)
                adapter.remove(event)
            }
        })
        view.findViewById<Button>(R.id.btnOk).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                popUpdialog.dismiss()
            }
        })
        popUpdialog.setView(view)
        popUpdialog.show()
    }


    /**
     * Needs the camera. Without it, a request goes out under KEYCODE_SCAN_CAMERA_PERMISSION, and
     * after a grant onRequestPermissionsResult calls this again with the item from the last posted
     * event.
     */
    private fun openKeyCodeFragment(item: Event) {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        if (checkHasPermissions(permissions)) {
            homeViewModel?.openKeyCodeScanner(item)
        } else {
            requestForPermission(this, permissions, Constants.KEYCODE_SCAN_CAMERA_PERMISSION)
        }
    }

    private fun showActivateDialog(context: Context, item: Event) {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_activite_event, null)
        builder.setView(view)

        val dialog = builder.create()
        // The pay button text is built from net_total as given, for example a net_total of 25
        // gives "Pay $25 With Credit Card".
        view.findViewById<Button>(R.id.btnPayCC).setText("Pay $" + item.lokiPointAndPayment.net_total + " With Credit Card")
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
            }
        })
        view.findViewById<Button>(R.id.btnScanTicket).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
                // Scanning goes through openKeyCodeFragment, so the camera permission check still
                // applies.
                openKeyCodeFragment(item)
            }
        })
        view.findViewById<Button>(R.id.btnPayCC).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
                // Paying replaces this screen with the invoice for the same event and adds the
                // change to the back stack.
                screenTransactions().replaceFragment(
                    InvoiceFragment.newInstance(item),
                    com.mischiefmaker.R.id.main_container,
                    true
                )
            }
        })
        dialog.show()
    }

    private fun handleItemClick(item: Event) {
        // Details open only when both location permissions are granted. Otherwise a request goes
        // out under code 101, and a grant for that code only creates a LocationProvider, so the
        // item has to be tapped again.
        if (checkLocationPermission()) {
            viewModel.openEvenDetailsFragment(item)
        } else {
            askforLocationPermission()
        }
    }

    private fun setEvents(modal: AllEventModel) {

        // A page numbered 1 replaces the list while later pages append. For example, page 1 with
        // 10 events gives 10 rows, then page 2 with 10 more gives 20. A null page number always
        // appends.
        if (modal.currentPage != null) {
            if (modal.currentPage == 1) {
                adapter.clear()
            }
        }

        adapter.addItem(modal.eventArrayList)
    }

    override fun attachViewModel() {
        // The home view model is shared with the hosting activity
        homeViewModel = ViewModelProvider(activity!!).get(HomeViewModel::class.java)
    }

    override fun onAdLoaded(ad: Ads?) {
        // A null ad hides the banner, so the ImgAdverts click branch then has nothing to open.
        if (ad != null) {
            requireView().findViewById<ImageView>(R.id.ImgAdverts).visible()
            requireView().findViewById<ImageView>(R.id.ImgAdverts).loadAd(ad.image.toString())
        } else {
            requireView().findViewById<ImageView>(R.id.ImgAdverts).gone()
        }
    }

    override fun startObservingNavigation() {
        // These observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again with the next view.
        homeViewModel?.nav_event?.observe(viewLifecycleOwner, Observer {
            when (val event: Any? = it.getEventIfNotHandled()) {

                is HomeEvent.ProfileSuccess -> {
                }

                is HomeEvent.AvailableEvent -> {
                    this.replaceFragmentWithSlideAnimation(
                        AvailableEventsFragment(),
                        com.mischiefmaker.R.id.main_container,
                        true,
                        false
                    )

                }

                is HomeEvent.ShareFb -> {
                    screenTransactions().replaceFragmentWithAnimation(ShareFragment(), com.mischiefmaker.R.id.main_container, true,
                        false, R.anim.fade_in, R.anim.fade_out,
                        R.anim.slide_in_left, R.anim.slide_out_left
                    )
                }
            }
        })
        homeViewModel?.location_event?.observe(viewLifecycleOwner, Observer {
            // Every location update from the shared view model replaces the one used for paging
            // requests, and it does not reload the list by itself.
            viewModel.location = it
        })

    }

    private fun initAdapter() {
        // The adapter gets the view model, so item taps reach the view model and come back as
        // MyEvents.OnItemClick.
        adapter = MyEventsAdapter(viewModel)
        requireView().findViewById<RecyclerView>(R.id.eventRecyclerView).adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.eventRecyclerView).layoutManager = layoutManager
    }

    private fun askforLocationPermission() {
        val permissions =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Uses request code 101, which onPermissionsGranted matches to start a LocationProvider.
        if (!EasyPermissions.hasPermissions(activity!!, *permissions)) {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.location_permission_msg), 101, *permissions
            )
        }
    }

    private fun checkLocationPermission(): Boolean {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals 0 only when both
        // fine and coarse location are granted.
        return (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)
                + ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
    }

    // location

    private fun setupforLocationFilter() {
        // With a known location the location filter becomes active and events are requested for
        // those coordinates. Without one, the latest shared location is copied over and events are
        // requested with no coordinates. That branch leaves the stored flag and the check marks as
        // they are.
        if (viewModel.location != null) {
            sharedPrefMgr.putBoolean("FilterCheck", false)
            requireView().findViewById<ImageView>(R.id.checkLocation).visible()
            requireView().findViewById<ImageView>(R.id.checkDate).inVisible()
            adapter.clear()
            fetchAllEvents(
                viewModel.location!!.latitude,
                viewModel.location!!.longitude
            )
        } else {
            viewModel.location = homeViewModel?.currentLocation
            adapter.clear()
            fetchAllEvents(null, null)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Opening available events needs location permission, as item taps do; a denied check
            // falls back to the code 101 request.
            com.mischiefmaker.R.id.eventLL -> if (checkLocationPermission()) {
                viewModel.showAvailableEvents()
            } else {
                askforLocationPermission()
            }

            com.mischiefmaker.R.id.menu -> {
                getNavViewModel()?.openDrawer()
            }

            com.mischiefmaker.R.id.locationRR -> {
                askLocationPermissionAndRequest()
            }

            com.mischiefmaker.R.id.dateRR -> {
                fetchEventsForDate()
            }

            com.mischiefmaker.R.id.filterIV -> {
                // The filter icon toggles the filter panel, while a tap on the panel itself (the
                // frame case below) only closes it.
                if (requireView().findViewById<RelativeLayout>(R.id.frame).isVisible) {
                    requireView().findViewById<RelativeLayout>(R.id.frame).gone()
                }
                else {
                    requireView().findViewById<RelativeLayout>(R.id.frame).visible()
                }
            }

            com.mischiefmaker.R.id.frame -> {
                if (requireView().findViewById<RelativeLayout>(R.id.frame).isVisible) {
                    requireView().findViewById<RelativeLayout>(R.id.frame).gone()
                }
            }

            com.mischiefmaker.R.id.shareIV -> {
                homeViewModel?.showShareFragment()
            }

            com.mischiefmaker.R.id.qRLL -> {
                openRedScanner()
            }

            com.mischiefmaker.R.id.ImgAdverts -> {
                // The ad that was last loaded into the shared view model supplies the location and
                // ad ids used in the link.
                val ad = homeViewModel?.loadAd?.value
                if (ad != null) {
                    // scanner_id carries the profile id in Base64. For example, "42" becomes
                    // "NDI=", escaped for the query. Nothing opens when no ad has been loaded.
                    val idBytes = homeViewModel?.profile?.id?.toByteArray() ?: return
                    // Uri.encode also escapes the '=', '+' and '/' characters that Base64 output
                    // can contain.
                    val strBase64 = Uri.encode(Base64.encodeToString(idBytes, Base64.NO_WRAP))
                    homeViewModel?.openBrowserAction("https://www.events-app.example//qr-event/${ad.location_id}?scanner_id=$strBase64&ads=true&advertisement_id=${ad.id}")
                }
            }

            else -> {
                Applog.e("MYEVENTS_FRAGMENT", "NO CLICK MATCHED")
            }
        }
    }

    private fun openRedScanner() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        // Needs the camera. After a grant under RED_SCAN_CAMERA_PERMISSION,
        // onRequestPermissionsResult calls this method again, which then finds the permission
        // present.
        if (checkHasPermissions(permissions)) {
            homeViewModel?.openRedScanner()
        }
        else {
            requestForPermission(this, permissions, Constants.RED_SCAN_CAMERA_PERMISSION)
        }
    }

    private fun fetchEventsForDate() {
        // Works only when the date filter is not already active, so tapping the active filter just
        // closes the panel. Otherwise it stores true in "FilterCheck", swaps the check marks and
        // reloads events without coordinates.
        if (requireView().findViewById<ImageView>(R.id.checkDate).visibility != View.VISIBLE) {
            sharedPrefMgr.putBoolean("FilterCheck", true)
            requireView().findViewById<ImageView>(R.id.checkDate).visible()
            requireView().findViewById<ImageView>(R.id.checkLocation).inVisible()
            adapter.clear()
            fetchAllEvents(null, null)
        }
        requireView().findViewById<RelativeLayout>(R.id.frame).gone()
    }

    /**
     * EasyPermissions calls this again once the location request code is granted; the location
     * check mark is still hidden then, so the filter is applied on that second pass.
     */
    @AfterPermissionGranted(Constants.LOCATION_REQUEST_CODE)
    private fun askLocationPermissionAndRequest() {
        if (requireView().findViewById<ImageView>(R.id.checkLocation).visibility != View.VISIBLE) {
            val permissions =
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (EasyPermissions.hasPermissions(activity!!, *permissions)) {
                setupforLocationFilter()
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.location_permission_msg), Constants.LOCATION_REQUEST_CODE, *permissions
                )
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.frame).gone()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result array, which comes back when a request is cancelled, and any denial both
        // skip the retries; the results are still forwarded below.
        if (grantResults.isNotEmpty() && grantResults.all { g -> g == PackageManager.PERMISSION_GRANTED }) {
            when (requestCode) {
                Constants.RED_SCAN_CAMERA_PERMISSION -> {
                    openRedScanner()
                }
                Constants.KEYCODE_SCAN_CAMERA_PERMISSION -> {
                    // retry the key code action that needed the camera
                    val event = viewModel.home_event.value
                    event?.data?.let {
                        when (it) {
                            is MyEvents.OpenActivationDialog -> {
                                openKeyCodeFragment(it.item)
                            }
                            is MyEvents.OpenKeyCode -> {
                                openKeyCodeFragment(it.item)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the results to EasyPermissions is what leads to onPermissionsGranted,
        // onPermissionsDenied and the AfterPermissionGranted method being called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            101 -> {
                // Uses the activity, or the context when no activity is attached; the !! throws if
                // both are null.
                LocationProvider((activity ?: ctx)!!)
            }

            1000 -> {
                LocationProvider((activity ?: ctx)!!)
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            Constants.LOCATION_REQUEST_CODE -> {
                // Only a denied location filter request shows a message; other denials, including
                // code 101, are ignored here.
                Applog.toast(getString(R.string.location_permission_msg))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paging is reset and the existing rows are redrawn, while the rows themselves are kept;
        // the adapter must already exist by this point.
        viewModel.initPaginationVariable()
        adapter.notifyDataSetChanged()
        // The drawer is unlocked each time this screen becomes visible.
        getNavViewModel()?.unLockDrawer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Checks every entry, so any single permission that is not granted makes the result false; an
     * empty array gives true.
     */
    private fun checkHasPermissions(permissions: Array<String>) : Boolean {
        var hasAllPermissions = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false
            }
        }
        return hasAllPermissions
    }

    private fun initFilterAdapter(context: Context?) {
        // FilterAdapter starts from the view model's current type. Picking an entry closes the
        // panel, passes the choice to updateFilter and empties the list so that paging starts
        // over.
        requireView().findViewById<RecyclerView>(R.id.filterList).adapter =
            FilterAdapter(viewModel.type) { data ->
                requireView().findViewById<RelativeLayout>(R.id.frame).gone()
                viewModel.updateFilter(data)
                adapter.clear()
                adapter.notifyDataSetChanged()
            }
        requireView().findViewById<RecyclerView>(R.id.filterList).layoutManager = LinearLayoutManager(context)
    }

    private fun requestForPermission(attachedFragmentForPermission: Fragment?, permissions: Array<String>, requestCode: Int) {
        if (attachedFragmentForPermission != null) {
            // Uses the framework request, so the result comes back to this fragment's
            // onRequestPermissionsResult; a null fragment sends no request.
            attachedFragmentForPermission.requestPermissions(permissions, requestCode)
        }
    }
}
