/*
 * Hosts the signed-in home screen: a side drawer of menu entries and a single fragment container
 * that every screen replaces into. Drawer taps call the view model. The view model answers through
 * two observed event streams, and handleNavEvents turns each event into a fragment transaction, a
 * dialog, a drawer change or a new activity. Location updates feed the view model from onCreate,
 * onRestart and the permission results, and stop in onStop. Notification intents arriving in
 * onCreate or onNewIntent open a matching screen, and the stored profile fills the drawer header
 * whenever the PROFILE preference changes.
 */
package com.android.MischiefMaker.ui.home

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseActivity
import com.android.MischiefMaker.di.component.ScreenComponent
import com.android.MischiefMaker.di.instance_factory.ComponentFactory
import com.android.MischiefMaker.extensions.recreateApplication
import com.android.MischiefMaker.extensions.replaceFragment
import com.android.MischiefMaker.extensions.replaceFragmentWithSlideAnimation
import com.android.MischiefMaker.extensions.topFragment
import com.android.MischiefMaker.factory.HomeViewModelFactory
import com.android.MischiefMaker.listener.Callback
import com.android.MischiefMaker.model.enums.RateAppStatus
import com.android.MischiefMaker.model.enums.WebViewEnum
import com.android.MischiefMaker.model.home.Notification
import com.android.MischiefMaker.network.API
import com.android.MischiefMaker.ui.auth.AuthenticationActivity
import com.android.MischiefMaker.ui.home.adapter.MenuAdapter
import com.android.MischiefMaker.ui.home.adapter.MenuDataFactory
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.views.AvailableEventsFragment
import com.android.MischiefMaker.ui.home.views.CompletedEventsFragment
import com.android.MischiefMaker.ui.home.views.CustomersFragment
import com.android.MischiefMaker.ui.home.views.EOTL
import com.android.MischiefMaker.ui.home.views.ExpiredEventsFragment
import com.android.MischiefMaker.ui.home.views.GPSSettings
import com.android.MischiefMaker.ui.home.views.FaqFragment
import com.android.MischiefMaker.ui.home.views.LeaderBoardFragment
import com.android.MischiefMaker.ui.home.views.MyEventsFragment
import com.android.MischiefMaker.ui.home.views.NotificationsFragment
import com.android.MischiefMaker.ui.home.views.PokerResultFragment
import com.android.MischiefMaker.ui.home.views.ProfileFragment
import com.android.MischiefMaker.ui.home.views.ScanQRBlack
import com.android.MischiefMaker.ui.home.views.ScanQRKeyCode
import com.android.MischiefMaker.ui.home.views.ScanQRRed
import com.android.MischiefMaker.ui.home.views.ScanQRSuccess
import com.android.MischiefMaker.ui.home.views.ScanQRWildCard
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimation
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimationWildcard
import com.android.MischiefMaker.ui.home.views.ShareFragment
import com.android.MischiefMaker.ui.home.views.SubEventAvailable
import com.android.MischiefMaker.ui.home.views.SubEventCompleted
import com.android.MischiefMaker.ui.home.views.SubEventExpired
import com.android.MischiefMaker.ui.home.views.SubEventsFragment
import com.android.MischiefMaker.ui.home.views.SwitchUser
import com.android.MischiefMaker.ui.home.views.ViewPokerCard
import com.android.MischiefMaker.ui.home.views.ViewPokerCardHistory
import com.android.MischiefMaker.ui.home.views.WebViewFragment
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.Constants
import com.android.MischiefMaker.util.LocationProvider
import com.android.MischiefMaker.util.sharedPrefrences.LiveSharedPreferences
import com.android.MischiefMaker.viewmodel.HomeViewModel
import com.bumptech.glide.request.RequestOptions

import java.lang.ref.WeakReference
import java.security.MessageDigest

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements CoroutineScope on the main dispatcher, so launched coroutines run on the UI thread
 * and all stop when onDestroy calls cancel().
 */
class HomeActivity : BaseActivity(),
        View.OnClickListener, EasyPermissions.PermissionCallbacks,
        CoroutineScope by CoroutineScope(Dispatchers.Main) {

    var drawerClickedItemView: View? = null
    private lateinit var homeViewModel: HomeViewModel
    @Inject
    lateinit var viewModeFactory: HomeViewModelFactory
    private lateinit var informationMenuAdapter: MenuAdapter
    private lateinit var historyMenuAdapter: MenuAdapter
    /**
     * Holds the MyEventsFragment most recently shown as the root screen, so onActivityResult and
     * onRequestPermissionsResult can forward their results to it; each branch that shows a new
     * MyEventsFragment reassigns it.
     */
    private var eventsFrag:MyEventsFragment?=null


    /**
     * Injection runs in the instance initializer, before onCreate, so viewModeFactory is already
     * set when attachViewModel builds the view model.
     */
    init {
        ComponentFactory.createComponent(ScreenComponent::class).inject(this)
    }
    /**
     * Listens for the local "USERBLOCKED" broadcast while the activity is started (registered in
     * onStart, unregistered in onStop) and hands the kick-out to the view model.
     */
    private val userBlocked = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            homeViewModel.onSessionKicked()
        }
    }

    /**
     * homeViewModel is lateinit and is used below on the first location callback and in
     * observeDataEvents, so attachViewModel must already have run by the time super.onCreate
     * returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Publishes this instance through the companion field; onDestroy clears it only if it
        // still points here.
        activity = this
        locationProvider = LocationProvider(this)
        locationProvider?.requestLocationUpdates { location ->
            homeViewModel.currentLocationChange(location)
        }
        observeDataEvents(homeViewModel)
        // Wraps the same preferences that sharedPrefMgr.getProfile reads, so a change to the
        // PROFILE key redraws the drawer header through the observer below.
        val liveSharedPreferences = LiveSharedPreferences(sharedPrefMgr.preferences)

        setupViews()
        setupClickListeners()

        liveSharedPreferences.getString("PROFILE", "").observe(this, Observer {
            setProfileData()
        })


        // The first MyEventsFragment goes in without a back stack entry, so pressing back from it
        // leaves the activity rather than showing an empty container.
        eventsFrag=MyEventsFragment()
        replaceFragment(fragment = eventsFrag!!, frameId = R.id.main_container, addBacktack = false)

        // The notification screen is opened after the root fragment, so it lands on top of it;
        // openSpecificPendingFragment catches its own errors as well.
        if (intent.hasExtra(KEY_INTENT_NOTIFICATION_MODEL)) {
            try {
                openSpecificPendingFragment(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // KEY HASH check
        try {
            // Takes a SHA digest of each signing certificate of this package and logs it
            // Base64-encoded at error level; a lookup failure is logged and does not stop
            // onCreate.
            val info = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.e("hash key", String(Base64.encode(md.digest(), 0)))
            }
        } catch (e: Exception) {
            Log.e("name not found", e.toString())
        }

    }

    override fun setupViews() {
        setProfileData()
        setupRecyclerView()
        setupDrawer()
    }

    /**
     * The scrim is transparent and the drawer has no elevation, so instead of dimming the content,
     * the listener slides the main container sideways along with the drawer.
     */
    private fun setupDrawer() {
        drawerLayout.setScrimColor(Color.TRANSPARENT)
        drawerLayout.drawerElevation = 0f;
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The shift equals the open width of the drawer, for example a 300 px drawer at
                // slideOffset 0.5 moves the container 150 px; offset 0 puts it back at 0.
                val moveFactor = drawerView.width * slideOffset
                main_container.translationX = moveFactor
            }

            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerClosed(drawerView: View) {
            }
            override fun onDrawerOpened(drawerView: View) {
            }
        })
    }

    /**
     * hasPermissions is false if either permission is missing, and the request uses code 1001,
     * which onRequestPermissionsResult answers by restarting location updates.
     */
    private fun askforLocationPermission() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            EasyPermissions.requestPermissions(this, getString(R.string.location_permission_msg), 1001, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * True only when both fine and coarse location are granted; one of them alone counts as no
     * permission.
     */
    private fun checkLocationPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Every drawer row shares this activity as its listener, and onClick tells them apart by view
     * id.
     */
    override fun setupClickListeners() {
        homeLL.setOnClickListener(this)
        availableEventsLL.setOnClickListener(this)
        notificationLL.setOnClickListener(this)
        settingsLL.setOnClickListener(this)
        mMNetworkLL.setOnClickListener(this)
        shareLL.setOnClickListener(this)
        messageBoardLL.setOnClickListener(this)
        friendsLL.setOnClickListener(this)
        logoutLL.setOnClickListener(this)
        drawerProfileLL.setOnClickListener(this)
        lokiPointsLL.setOnClickListener(this)
        switchUserll.setOnClickListener(this)
        rateAppll.setOnClickListener(this)
    }

    /**
     * Both streams go through the same handler; an event is routed only when eventIfNotHandled
     * gives back a non-null value.
     */
    override fun startObservingNavEvents() {
        homeViewModel.home_event.observe(this, Observer {
            it.eventIfNotHandled?.let { evnt ->
                handleNavEvents(evnt)
            }
        })
        homeViewModel.nav_event.observe(this, Observer {
            it.eventIfNotHandled?.let { evnt ->
                handleNavEvents(evnt)
            }
        })
    }

    /**
     * Builds HomeViewModel with the injected factory, scoped to this activity, so fragments that
     * ask the same provider for this activity get the same instance.
     */
    override fun attachViewModel() {
        val context = ctx
        context?.let {
            activityViewModel = ViewModelProviders.of(it as FragmentActivity, viewModeFactory).get(HomeViewModel::class.java)
        }
        homeViewModel = activityViewModel as HomeViewModel
    }

    private fun showRateAppPopup() {
            showRateAppDialogue()
    }

    /**
     * Shows the rating dialog only when the stored status is ONCE_EVENT_COMPLETED and the profile
     * has no rating or the rating "0"; it expects a stored profile to be present.
     */
    private fun checkIfShowRatePopup() {
        if (sharedPrefMgr.getString("RATE_APP_STATUS", "") == RateAppStatus.ONCE_EVENT_COMPLETED.toString()) {
            val profile = sharedPrefMgr.getProfile()!!
            if (profile.rating == null || profile.rating == "0") {
                showRateAppDialogue()

            }


        }

    }

    /**
     * Most screens replace the single main_container. Branches with addBacktack true can be undone
     * with back, while MyEvent and DefaultEvent start a fresh root. Branches guarded by
     * event.popStack first remove the current top entry, so the new screen takes its place instead
     * of stacking on top of it.
     */
    private fun handleNavEvents(event: Any) {
        when (event) {

            is HomeEvent.DefaultEvent -> {
                // Reassigns eventsFrag so forwarded activity and permission results reach the
                // fragment now on screen.
                eventsFrag=MyEventsFragment()
                replaceFragment(fragment = eventsFrag!!, frameId = R.id.main_container, addBacktack = false)
            }

            is HomeEvent.OpenRateAppPopUp -> {
                showRateAppPopup()
            }
            is HomeEvent.showLokiPointsPopup -> {
                showLokiPointsPopup(event.message) {

                }
            }
            is HomeEvent.Profile -> {
                replaceFragment(ProfileFragment(), R.id.main_container, true)
            }
            is HomeEvent.ProfileSuccess -> {
                homeViewModel.profile = event.profileModel
                setProfileData(false)
                checkIfShowRatePopup()
            }
            is HomeEvent.LeaderBoard -> {
                replaceFragment(LeaderBoardFragment(), R.id.main_container, true)
            }
            is HomeEvent.MyEvent -> {
                // clearBackStack true with addBacktack false leaves this MyEventsFragment as the
                // only screen, and also() keeps eventsFrag pointing to it.
                replaceFragmentWithSlideAnimation(
                        fragment = MyEventsFragment().also { eventsFrag = it },
                        frameId = R.id.main_container,
                        addBacktack = false,
                        clearBackStack = true
                )
            }
            is HomeEvent.RefreshMainList -> {
                WeakReference(MyEventsFragment()).apply {
                    println(this)
                }


            }
            is HomeEvent.AvailableEvent -> {
                replaceFragment(AvailableEventsFragment(), R.id.main_container, true)
            }
            is HomeEvent.MMLocations -> {
                replaceFragment(CustomersFragment(), R.id.main_container, true)
            }
            is HomeEvent.NotificationList -> {
                replaceFragment(NotificationsFragment(), R.id.main_container, true)
            }
            is HomeEvent.CompletedEvents -> {
                replaceFragment(CompletedEventsFragment(), R.id.main_container, true)
            }
            is HomeEvent.ExpiredEvents -> {
                replaceFragment(ExpiredEventsFragment(), R.id.main_container, true)
            }
            is HomeEvent.ShareFb -> {
                replaceFragment(ShareFragment(), R.id.main_container, true)
            }
            is HomeEvent.SwitchUser -> {
                replaceFragment(SwitchUser(), R.id.main_container, true)

            }
            is HomeEvent.Logout -> {
                startActivity(Intent(this, AuthenticationActivity::class.java))
                finish()
            }
            is HomeEvent.UpdateSession -> {
                /*
                Restart the application to apply changes
                * */
                recreateApplication()
            }
            is HomeEvent.PopStack -> {
                popStack()
            }
            is HomeEvent.ShowCardWithAnimation -> {
                // With popStack true the scanner screen on top is removed first, so back from the
                // card animation skips it; with false the card is stacked on top of it.
                if (event.popStack)
                    popStack()
                replaceFragmentWithSlideAnimation(
                        fragment = SelectedCardWithAnimation.newInstance(event.checkInLocation),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            is HomeEvent.MyEventSubEvent -> {
                replaceFragmentWithSlideAnimation(
                        fragment = SubEventsFragment.newInstance(event.event),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            is HomeEvent.OpenBlackScanner -> {
                replaceFragmentWithSlideAnimation(
                        fragment = ScanQRBlack.newInstance(event.event, event.location),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            is HomeEvent.OpenWelcomeScreen -> {
                if (event.popStack)
                    popStack()
                replaceFragmentWithSlideAnimation(
                        fragment = ScanQRSuccess.newInstance(event.checkInLocation),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            is HomeEvent.OpenBrowserAction -> {
                // Opens the URL in whatever app handles ACTION_VIEW, so the activity stays where
                // it was after the optional pop.
                if (event.popStack)
                    popStack()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.urlToOpen)))
            }
            is HomeEvent.OpenMultipleEventFragment -> {
                if (event.popStack)
                    popStack()
                replaceFragmentWithSlideAnimation(
                        fragment = EOTL.newInstance(event.checkInLocation),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            is HomeEvent.ShowPokerCardsLandscape -> {
                if (event.popStack)
                    popStack()
                replaceFragmentWithSlideAnimation(
                        fragment = ViewPokerCard.newInstance(event.event),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            is HomeEvent.ShowPokerCardsLandscapeHistory -> {
                if (event.popStack)
                    popStack()
                replaceFragmentWithSlideAnimation(
                        fragment = ViewPokerCardHistory.newInstance(event.event),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            is HomeEvent.OpenWildCardScanner -> {
                if (event.popStack)
                    popStack()
                replaceFragmentWithSlideAnimation(
                        fragment = ScanQRWildCard.newInstance(event.event),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            is HomeEvent.ShowCardAnimationForWildCard -> {
                if (event.popStack)
                    popStack()
                replaceFragmentWithSlideAnimation(
                        fragment = SelectedCardWithAnimationWildcard.newInstance(event.cardId),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            is HomeEvent.OpenKeyCodeScanner -> {
                if (event.popStack)
                    popStack()
                replaceFragmentWithSlideAnimation(
                        fragment = ScanQRKeyCode.newInstance(event.event),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            // OpenRedScanner is matched by equality rather than with "is", since it carries no
            // data and no arguments are passed to ScanQRRed.
            HomeEvent.OpenRedScanner -> {
                replaceFragmentWithSlideAnimation(
                        fragment = ScanQRRed.newInstance(),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }

            is HomeEvent.PokerResult -> {
                replaceFragmentWithSlideAnimation(
                        fragment = PokerResultFragment.newInstance(event.event),
                        frameId = R.id.main_container,
                        addBacktack = true,
                        clearBackStack = false
                )
            }
            is HomeEvent.OpenDrawer -> {
                drawerLayout.openDrawer(Gravity.START)
            }
            is HomeEvent.LockDrawer -> {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
            is HomeEvent.UnLockDrawer -> {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
            is HomeEvent.CurrentLocationRequest->{
                if (locationProvider !=null){
                    if (!locationProvider!!.isGPSDialogVisible){
                        locationProvider?.showGPSDialog()
                    }
                }
            }
        }
    }

    var locationProvider: LocationProvider? = null
    /**
     * Each branch calls closeDrawer before its action, but the close is posted 100 ms later, so
     * the navigation call below it runs first while the drawer is still open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.homeLL -> {
                closeDrawer()
                homeViewModel.showMyEvents()
            }

            // Without both location permissions only the request is made; a grant under code 1001
            // restarts location updates but does not open this screen, so the row must be tapped
            // again.
            R.id.availableEventsLL -> {
                closeDrawer()
                if (checkLocationPermission()) {
                    homeViewModel.showAvailableEvents()
                } else {
                    askforLocationPermission()
                }
            }
            R.id.notificationLL -> {
                closeDrawer()
                homeViewModel.showNotifications()
            }
            // Settings opens directly on the back stack without going through the view model.
            R.id.settingsLL -> {
                closeDrawer()
                replaceFragment(GPSSettings(), R.id.main_container, true)
            }
            R.id.mMNetworkLL -> {
                closeDrawer()
                if (checkLocationPermission()) {
                    homeViewModel.showmmLocations()
                } else {
                    askforLocationPermission()
                }
            }
            R.id.shareLL -> {
                closeDrawer()
                homeViewModel.showShareFragment()
            }
            // Message board and friends have no screen yet and only show the same non-cancelable
            // notice.
            R.id.messageBoardLL -> {
                closeDrawer()

                showPopupOK(
                        this, "Coming Soon", "This feature will be available soon."
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }
            R.id.friendsLL -> {
                closeDrawer()
                showPopupOK(
                        this, "Coming Soon", "This feature will be available soon."
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }
            // Logging out goes through the view model, which answers with HomeEvent.Logout to
            // start AuthenticationActivity and finish this one.
            R.id.logoutLL -> {
                closeDrawer()
                homeViewModel.clearPrefAndLogout()
            }
            R.id.drawerProfileLL -> {
                closeDrawer()
                homeViewModel.showProfile()
            }
            R.id.lokiPointsLL -> {
                closeDrawer()
                homeViewModel.showLeaderBoard()
            }
            R.id.switchUserll -> {
                closeDrawer()
                homeViewModel.showSwitchUser()
            }
            R.id.rateAppll -> {
                closeDrawer()
                homeViewModel.showRateAppPopup()
            }
            else -> closeDrawer()
        }
    }

    /**
     * Posts the close to the current thread's looper after 100 ms instead of closing at once; the
     * animated close then runs even if navigation has already replaced the fragment.
     */
    private fun closeDrawer() {
        Handler().postDelayed({
            drawerLayout.closeDrawer(Gravity.START, true)
        }, 100)

    }

    /**
     * Change animations are turned off on both lists, so rebinding a row does not cross-fade it.
     */
    private fun setupRecyclerView() {
        (recycler_view.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        (recycler_view_info.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        // The callback receives the tapped row's position in the item array: 0 is completed
        // events, 1 is expired events, and 2, "Loki Points", falls to the else branch.
        val historySection = MenuDataFactory.makeMenu(R.drawable.history, "History", arrayOf("Completed Events", "Expired Events", "Loki Points"))
        historyMenuAdapter = MenuAdapter(this, historySection) {

            closeDrawer()

            // Any index other than 0 or 1 shows the coming-soon popup, including an index past the
            // array's end.
            when (it) {
                0 -> {
                    homeViewModel.openCompletedEvents()
                }
                1 -> {
                    homeViewModel.openExpiredEvents()
                }
                else -> {
                    showPopupOK(
                            this, "Coming Soon", "This feature will be available soon."
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                }
            }
        }


        // Positions 0 to 3 open WebViewFragment with the matching WebViewEnum and position 4 opens
        // the FAQ screen; a position outside 0..4 only closes the drawer.
        val informationSection = MenuDataFactory.makeMenu(R.drawable.about, "Information", arrayOf("About", "Help", "Terms of Service", "Privacy Notice", "FAQs"))
        informationMenuAdapter = MenuAdapter(this, informationSection) {

            closeDrawer()

            when (it) {
                0 -> {
                    replaceFragment(WebViewFragment.newInstance(WebViewEnum.ABOUT), R.id.main_container, true)
                }
                1 -> {
                    replaceFragment(WebViewFragment.newInstance(WebViewEnum.HELP), R.id.main_container, true)
                }
                2 -> {
                    replaceFragment(WebViewFragment.newInstance(WebViewEnum.TERMS_OF_SERVICE), R.id.main_container, true)
                }
                3 -> {
                    replaceFragment(WebViewFragment.newInstance(WebViewEnum.PRIVACY_NOTICE), R.id.main_container, true)
                }
                // The FAQ screen is given an address built by API.url plus the title "FAQs",
                // rather than a WebViewEnum.
                4 -> {
                    replaceFragment(FaqFragment.newInstance(API.url("https://www.amischiefmaker.com//api/content/faq"), "FAQs"), R.id.main_container, true)
                }
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view_info.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = historyMenuAdapter
        recycler_view_info.adapter = informationMenuAdapter
    }

    /**
     * With updateCheck true the rating status is rewritten from the profile, so a rating "4"
     * stores RATED and a missing rating stores NOT_SHOW. ProfileSuccess passes false, which keeps
     * the stored status so checkIfShowRatePopup can still find ONCE_EVENT_COMPLETED.
     */
    private fun setProfileData(updateCheck: Boolean = true) {
        val profile = sharedPrefMgr.getProfile()
        if (profile != null) {
            drawerProfileNameTV.text = profile.fullname
            drawerProfileEmailTV.text = profile.email
            lokiPointsValue.text = profile.loki_points.toString()
            stagging.text = ""

            val options = RequestOptions()
            options.placeholder(ContextCompat.getDrawable(this, R.drawable.dummy_profile))

            // The image is loaded through the app-wide Glide instance with dummy_profile as the
            // placeholder shown until the load finishes.
            profile.profileImage.let {
                AppClass.appComponent.glide().load(profile.profileImage).apply(options).into(navProfileImage)
            }
            if (updateCheck) {
                if (profile.rating != null) {
                    sharedPrefMgr.putString("RATE_APP_STATUS", RateAppStatus.RATED.toString())
                } else {
                    sharedPrefMgr.putString("RATE_APP_STATUS", RateAppStatus.NOT_SHOW.toString())
                }
            }
        } else {
            // With no stored profile the drawer cannot be filled, so a dialog offers to log out;
            // its callback clears preferences through the view model.
            Applog.toastDialog("Something went wrong please Login again!", "Yes", "No", false, object : Callback<String?> {
                override fun invoke(obj: String?) {
                    homeViewModel.clearPrefAndLogout()
                }
            }, this)
        }
    }

    /**
     * Only the GPS settings result is handled here: it clears the dialog flag and goes to the
     * current events fragment. Every other request code goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            // Resetting isGPSDialogVisible first lets a later CurrentLocationRequest show the
            // dialog again, whatever the user chose.
            Constants.REQUEST_CHECK_SETTINGS_CODE ->{
                locationProvider?.isGPSDialogVisible=false
                eventsFrag?.onActivityResult(requestCode,resultCode,data)
            }
            else ->
        super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Code 1000 is passed on to the events fragment. Code 1001 comes from askforLocationPermission
     * and restarts updates without checking grantResults. LocationProvider's own code restarts
     * updates only when the first result is granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1000 -> {
                eventsFrag?.onRequestPermissionsResult(requestCode,permissions,grantResults)
            }
            // The callback is the same one onCreate and onRestart register, so every source feeds
            // currentLocationChange.
            1001 -> {
                locationProvider?.requestLocationUpdates { location ->
                    homeViewModel.currentLocationChange(location)
                }
            }
            // An empty grantResults, as when the request is interrupted, counts as a denial and
            // goes to super.
            LocationProvider.REQUEST_PERMISSIONS_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                locationProvider?.requestLocationUpdates { location ->
                    homeViewModel.currentLocationChange(location)
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * A notification that reaches the running activity opens its screen the same way as one
     * delivered at creation; errors are printed and swallowed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            openSpecificPendingFragment(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads the Notification extra and decides where it leads. A stored auth token is required,
     * otherwise the user is sent to authentication. The type or click_action picks either the
     * poker result or the notifications screen, and any other click_action opens nothing.
     */
    private fun openSpecificPendingFragment(intent: Intent) {
        try {
            val profile = sharedPrefMgr.getProfile()

            intent.extras
            // A missing extra or a non-Notification value throws here; the catch below swallows it
            // and the finally block still runs.
            val NotificationModelExtra = intent.getSerializableExtra(KEY_INTENT_NOTIFICATION_MODEL) as Notification
            // An empty AUTH_TOKEN counts as signed out, whatever the notification holds.
            if (sharedPrefMgr.getString("AUTH_TOKEN", "") != "") {
                val event = Event()
                event.id = NotificationModelExtra.notificationEvent.id
                // The poker result opens when type or click_action is "event_completed", ignoring
                // case. It also requires the stored profile id to equal
                // the notification's user_id; otherwise nothing opens.
                if (NotificationModelExtra.notificationEvent.type != null && NotificationModelExtra.notificationEvent.type.equals("event_completed", true) ||
                        NotificationModelExtra.click_action != null && NotificationModelExtra.click_action.equals("event_completed", true)) {
                    if (profile!=null && profile.id != null && profile.id.equals(NotificationModelExtra.notificationEvent.user_id.toString(), true)) {
                        homeViewModel.openPokerResultFragment(NotificationModelExtra.notificationEvent)
                    }
                } else if (NotificationModelExtra.click_action != null && NotificationModelExtra.click_action.equals("event_cancel", true) ||
                        NotificationModelExtra.click_action != null && NotificationModelExtra.click_action.equals("general", true) ||
                        NotificationModelExtra.click_action != null && NotificationModelExtra.click_action.equals("event_reminder", true) ||
                        NotificationModelExtra.click_action != null && NotificationModelExtra.click_action.equals("event_update", true) ||
                        NotificationModelExtra.click_action != null && NotificationModelExtra.click_action.equals("event_details", true)) {

                    // Waits one second on the main dispatcher, then stacks a NotificationsFragment
                    // built from an Event that carries only the notification's event id; cancel()
                    // in onDestroy drops it if the activity goes first.
                    launch {
                        delay(1000)
                        replaceFragmentWithSlideAnimation(
                                fragment = NotificationsFragment.newInstance(event),
                                frameId = R.id.main_container,
                                addBacktack = true,
                                clearBackStack = false
                        )

                    }
                }
            } else {
                // Finishing here leaves AuthenticationActivity as the visible screen.
                startActivity(Intent(this@HomeActivity, AuthenticationActivity::class.java))
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Removing the extra from this Intent means a later call with the same Intent object
            // finds no model and opens nothing twice.
            intent.removeExtra(KEY_INTENT_NOTIFICATION_MODEL)
        }
    }


    override fun onStop() {
        super.onStop()
        // Location updates stop here. Requests come from onCreate, onRestart and the permission results.
        locationProvider?.stopLocationUpdates()
        // Pairs with the registration in onStart, so the kick-out receiver only fires while the
        // activity is visible.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userBlocked)
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
     * with the "USERBLOCKED" action reach it.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(this).registerReceiver(userBlocked, (IntentFilter("USERBLOCKED")))

    }

    override fun onRestart() {
        super.onRestart()
        locationProvider?.requestLocationUpdates { location ->
            homeViewModel.currentLocationChange(location)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope's job, which stops any pending notification navigation still in its
        // delay.
        cancel()
        // The identity check keeps a newer instance, already stored by its own onCreate, from
        // being cleared by this older one.
        if (activity === this) activity = null
    }

    /**
     * Back first closes an open drawer; only when it is closed does the normal back stack handling
     * run.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the only exit is the "Done"
     * button, which calls action.
     */
    private fun showPopupOK(context: Context, title: String, message: String, action: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Done", action)
                .show()
    }

    private val mLocationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            homeViewModel.currentLocationChange(intent.getParcelableExtra<Location>("location"))
            Log.d("HomeActivity ", "Got message: " + intent.getParcelableExtra<Location>("location"))
        }
    }

    /**
     * Refreshes the fragment on top of the stack and reloads ads for
     * silent ad notifications.
     * */
    fun updateFromNotification(notification: Notification?) {
        // Refreshes only these fragment types when one of them is on top; MyEventsFragment and any
        // other type are left alone. runOnUiThread lets this be called from any thread.
        val currentFrag = topFragment()
        if (currentFrag !is MyEventsFragment) {
            when (currentFrag) {
                is AvailableEventsFragment -> {
                    runOnUiThread {
                        currentFrag.setUpSwipeToRefresh()
                    }

                }
                is NotificationsFragment -> {
                    runOnUiThread {
                        currentFrag.onRefresh()
                    }
                }

                is SubEventAvailable -> {
                    runOnUiThread {
                        currentFrag.loadData()
                    }

                }
                is SubEventExpired -> {
                    runOnUiThread {
                        currentFrag.loadData()
                    }

                }
                is SubEventCompleted -> {
                    runOnUiThread {
                        currentFrag.loadData()
                    }

                }
                is CustomersFragment -> {
                    runOnUiThread {
                        currentFrag.onRefresh()
                    }
                }
            }
        }
        // A null notification or click_action makes equals return false, so ads are reloaded only
        // for a non-null "silent_ads" action, ignoring case.
        when (notification?.click_action.equals("silent_ads", true)) {
            true -> {
                homeViewModel.getAds()
            }
        }

    }

    companion object {
        /**
         * The extra key written by whoever builds the notification Intent and read by
         * openSpecificPendingFragment, which removes it after use.
         */
        const val KEY_INTENT_NOTIFICATION_MODEL = "notificationModel"
        /**
         * Set in onCreate and cleared in onDestroy.
         */
        var activity: Activity? = null
    }

}
