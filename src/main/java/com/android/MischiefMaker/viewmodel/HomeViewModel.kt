/*
 * Backs the home screen. Most public methods only wrap a HomeEvent in a BaseEvent and set it on
 * _nav_event, _home_event or _event_joinleft_status for the UI to observe. Methods that touch data
 * call the events, user or ads repositories inside coroutines, parse response bodies with Gson,
 * and pass the results to _success, _error, _exception or a navigation event. Construction reads
 * the stored profile, requests the FCM token, fetches ads (which starts a self-rescheduling
 * rotation), checks the app-open response for bonus points and copies logins kept in preferences
 * into session records. Coroutines started with launch run on the main-thread scope that onCleared
 * cancels, while three methods use GlobalScope instead.
 */
package com.android.MischiefMaker.viewmodel

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.AdvertismentRepository
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.Ads
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.model.enums.RateAppStatus
import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.room.session.Session
import com.android.MischiefMaker.ui.auth.AuthenticationActivity
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.model.EventType
import com.android.MischiefMaker.ui.home.model.SubEvent
import com.android.MischiefMaker.ui.home.model.TicketResponse
import com.android.MischiefMaker.util.FetchLevel
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * The repositories come through the constructor, but sharedPrefMgr is set by field injection,
 * which happens after the constructor and every init block have run, so only coroutine bodies
 * dispatched later read it.
 */
class HomeViewModel @Inject constructor(
    private val eventsRepository: EventsRepository,
    internal val userRepository: UserRepository,
    private val adsRepo: AdvertismentRepository
) : BaseViewModel(), CoroutineScope {

    /**
     * Routes launch on this view model through scope. Coroutines started that way run on the main
     * thread and stop when onCleared cancels scope. The getter reads scope on each call, and scope
     * is initialised before both init blocks.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * While the value is null, each read calls askForLocation, which posts CurrentLocationRequest,
     * and the read still returns null. A real value arrives later through currentLocationChange.
     */
    var currentLocation: Location? = null
        get() {
            if (field == null) {
                askForLocation()
            }

            return field
        }

    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    /**
     * This single Gson instance parses every JSON body in the class.
     */
    private val gson: Gson = AppClass.appComponent.gson()

    /**
     * Property initializers run in declaration order. gson must be declared above this line or
     * getStoredProfile would read it before it is set.
     */
    var profile: ProfileModel? = getStoredProfile()

    /**
     *function used to get profile model
     */
    fun getStoredProfile(): ProfileModel? {
        // Reads the "PROFILE" key that appOpen, updateProfile and getProfile write through
        // sharedPrefMgr, but here the preferences file is opened by name.
        val sharedPref: SharedPreferences =  AppClass.ctx.getSharedPreferences("MischiefMaker_Pref_file", Context.MODE_PRIVATE)
        val profileString = sharedPref.getString("PROFILE", "")
        println("USER PROFILE " + profileString)
        return if (profileString == null){
            null
        }else{
            // Gson throws on malformed JSON, and that exception would escape the profile
            // initializer during construction.
            gson.fromJson(profileString, ProfileModel::class.java)
        }
    }


    /**
     * CoroutineScope adds a Job when the context has none, and that Job is what lets
     * scope.cancel() in onCleared stop every coroutine started with launch here.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Holds the FCM token once the listener in the init block below stores it, and onSessionKicked
     * sends it to the user repository.
     */
    internal var fcmToken: String = ""

    /**
     * The token arrives asynchronously. Until the listener fires, fcmToken stays "", and
     * onSessionKicked requests the token itself before sending it.
     */
    init {
        val instance = FirebaseInstanceId.getInstance()
        instance.instanceId
            .addOnSuccessListener { result ->
                this.fcmToken = result.token
            }
    }

    /**
     * Carries the poker result, the rate-app popup and the Loki points popup, which stay separate
     * from the navigation events on _nav_event.
     */
    protected var _home_event: MutableLiveData<BaseEvent<HomeEvent>> = MutableLiveData()

    var home_event: LiveData<BaseEvent<HomeEvent>> = _home_event

    /**
     * Only onEventLeft and onEventJoined feed this stream.
     */
    protected var _event_joinleft_status: MutableLiveData<BaseEvent<HomeEvent>> = MutableLiveData()
    var event_joinleft_status: LiveData<BaseEvent<HomeEvent>> = _event_joinleft_status

    /**
     * Receives every location passed to currentLocationChange, null included.
     */
    protected var _location_event: MutableLiveData<Location> = MutableLiveData()

    var location_event: LiveData<Location> = _location_event

    /**
     * Refilled by getAds on each successful response and cycled through by startAdsTimer.
     */
    private val ads: ArrayList<Ads> = arrayListOf()

    /**
     * All three calls only start coroutines on the main dispatcher, so their bodies run after
     * construction returns, and they finish in whatever order their repository calls complete.
     */
    init {
        getAds()
        appOpen()
        Log.d(TAG, "viewmodel created")
        legacySupportForMultiUser()
    }

    /**
     * Always returns null, and the currentLocation getter ignores the return value.
     */
    private fun askForLocation(): Location? {

        _nav_event.value = BaseEvent(HomeEvent.CurrentLocationRequest)
        return null
    }

    /**
     * The first non-null location is passed to setFirstLocation before it is stored. Each update
     * then goes to both _location_event and _nav_event as CurrentLocationUpdate.
     */
    fun currentLocationChange(currentLocation: Location?) {

        // Reading this.currentLocation goes through its getter, so while no location is stored
        // this check also posts a CurrentLocationRequest.
        if (this.currentLocation == null && currentLocation != null) {
            setFirstLocation(currentLocation)
        }
        this.currentLocation = currentLocation
        _location_event.value = currentLocation
        _nav_event.value = (BaseEvent(HomeEvent.CurrentLocationUpdate(currentLocation)))

    }

    /**
     * This method and the show and open methods below set LiveData.value rather than postValue, so
     * they must be called on the main thread.
     */
    fun showShareFragment() {

        _nav_event.value = BaseEvent(HomeEvent.ShareFb)
    }

    fun showMyEvents() {

        _nav_event.value = BaseEvent(HomeEvent.MyEvent)
    }

    fun showAvailableEvents() {

        _nav_event.value = BaseEvent(HomeEvent.AvailableEvent)
    }

    fun showNotifications() {

        _nav_event.value = BaseEvent(HomeEvent.NotificationList)
    }

    fun showmmLocations() {

        _nav_event.value = BaseEvent(HomeEvent.MMLocations)
    }


    fun openCompletedEvents() {

        _nav_event.value = BaseEvent(HomeEvent.CompletedEvents)
    }

    fun openExpiredEvents() {
        _nav_event.value = BaseEvent(HomeEvent.ExpiredEvents)
    }

    fun showSubEvents(obj: Event) {

        _nav_event.value = BaseEvent(HomeEvent.SubEvent(obj))
    }

    fun openEvenDetailsFragment(event: Event) {

        _nav_event.value = BaseEvent(HomeEvent.OpenEventDetails(event))
    }


    fun showTicketView(event: Event) {

        _nav_event.value = BaseEvent(HomeEvent.PurchaseTicket(event))
    }


    fun getCustomers(completedEventsQuery: Map<String, String>) {
    }

    fun getSubEvents(eventid: String?, subEventsQuery: Map<String, String>) {
    }

    fun popStack() {

        _nav_event.value = BaseEvent(HomeEvent.PopStack)
    }

    fun joinEvent(map: Map<String, String>) {
    }

    fun showProfile() {

        _nav_event.value = BaseEvent(HomeEvent.Profile)
    }

    fun showEditProfile() {

        _nav_event.value = BaseEvent(HomeEvent.EditProfile)
    }

    fun showLeaderBoard() {

        _nav_event.value = BaseEvent(HomeEvent.LeaderBoard)
    }

    fun showSwitchUser() {
        _nav_event.value = BaseEvent(HomeEvent.SwitchUser)
    }
    fun showupdatePassword(){
        _nav_event.value = BaseEvent(HomeEvent.UpdatePassword)
    }

    fun openPokerResultFragment(event: Event) {
        // Unlike the other open methods, this one goes to _home_event instead of _nav_event.
        _home_event.value = BaseEvent(HomeEvent.PokerResult(event))
    }
    fun showCardAnimation(checkInLocation: CheckInLocation,popStack: Boolean = false){
        // The popStack flag travels inside the event for the observer to act on.
        _nav_event.value= BaseEvent(HomeEvent.ShowCardWithAnimation(checkInLocation,popStack))
    }
    fun updateMainList(){
        _nav_event.value = BaseEvent(HomeEvent.RefreshMainList)
    }

    private val _filterTypeSelected : MutableLiveData<BaseEvent<String>> = MutableLiveData()
    val filterTypeSelected : LiveData<BaseEvent<String>> = _filterTypeSelected

    fun filterSelected(filterType : String){
        // Filter choices use their own stream, which carries the raw filter string.
        _filterTypeSelected.value = BaseEvent(filterType)
    }

    fun lockDrawer(){
        _nav_event.value = BaseEvent(HomeEvent.LockDrawer)
    }

    fun openDrawer(){
        _nav_event.value = BaseEvent(HomeEvent.OpenDrawer)
    }

    fun unLockDrawer(){
        _nav_event.value = BaseEvent(HomeEvent.UnLockDrawer)
    }

    /**
     * The 2 second wait and the logout after it run in GlobalScope and are not tied to scope.
     */
    fun clearPrefAndLogout()  {

        GlobalScope.launch(Dispatchers.Main) {
            delay(2000)
            // The block receives this view model and runs on the main thread once the 2000 ms
            // delay ends.
            ClearPrefAndLogoutBlock(this@HomeViewModel).run()
        }
    }

    /**
     * <h4>Logs out user from current session</h4>
     * <p>If no stored session is left, the preferences are
     * cleared (keeping the e-mail list) and the user is
     * logged out. Otherwise the session is updated and the
     * FCM token is sent again.</p>
     */
    fun onSessionKicked() {
        // Runs on scope's main dispatcher, so the direct assignments to _nav_event.value below are
        // allowed.
        launch {

            val sessions = userRepository.getAllUserSessions()
            if (sessions.isEmpty()){

                // The e-mail list is read before the clear and written back afterwards, so
                // remembered e-mails survive the logout.
                val emails = sharedPrefMgr.getString("emailList", "")

                sharedPrefMgr.preferences.edit()
                    .clear()
                    .putString("emailList", emails)
                    .apply()
                // Unsubscribes the device from the "events_android" push topic once no session is
                // left.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("events_android")
                _nav_event.value = (BaseEvent(HomeEvent.Logout))
            } else {
                // UpdateSession is posted before the token is sent, so the UI does not wait for
                // the token upload.
                _nav_event.value = (BaseEvent(HomeEvent.UpdateSession))
                val token = fcmToken
                if (token.isEmpty()) {
                    // The success listener is not a coroutine, so it caches the token and then
                    // starts a new launch on this view model to call updateFCM.
                    FirebaseInstanceId.getInstance().instanceId
                        .addOnSuccessListener { result ->
                            this@HomeViewModel.fcmToken = result.token
                            this@HomeViewModel.launch { userRepository.updateFCM(result.token) }
                        }
                } else {
                    userRepository.updateFCM(token)
                }
            }
        }
    }

    /**
     * <h4> Migrates previous users to new multi-user layout </h4>
     * <p> The authTokens and user profiles stored in preferences
     * are saved as user sessions when no session exists yet.</p>
     */
    fun legacySupportForMultiUser() {
        launch {

            val sessions = userRepository.getAllUserSessions()
            // Only first time users will be here
            if (sessions.isNotEmpty()) return@launch

            // Keys ending in _1 and _2 hold up to two earlier logins, and "PROFILE" holds the last
            // active one. For example, if PROFILE_1 and PROFILE have the same id, the first
            // session is stored as active and the second as inactive.
            val loggedInAuthToken = sharedPrefMgr.getString("AUTH_TOKEN_1", "")
            val loggedInUserProfile = sharedPrefMgr.getObject("PROFILE_1", ProfileModel::class.java)
            val lastActiveProfile = sharedPrefMgr.getObject("PROFILE", ProfileModel::class.java)

            // The first session is migrated only when its token, its profile and the last active
            // profile are all present. Without the last active profile, neither session is
            // migrated.
            if (loggedInAuthToken.isNotEmpty()
                && loggedInUserProfile != null
                && lastActiveProfile != null
            ) {

                // saving first stored user session
                userRepository.storeUserSession(
                    Session(
                        loggedInUserProfile.id ?: "",
                        loggedInAuthToken.toString(),
                        loggedInUserProfile.id == lastActiveProfile.id,
                        loggedInUserProfile
                    )
                )

                val lastLoggedInAuthToken = sharedPrefMgr.getString("AUTH_TOKEN_2", "")
                val lastLoggedInUserProfile = sharedPrefMgr.getObject(
                    "PROFILE_2",
                    ProfileModel::class.java
                )

                // The second login is optional: when its token or profile is missing, only the
                // first session is stored.
                if (lastLoggedInAuthToken.isNotEmpty() && lastLoggedInUserProfile != null) {

                    // saving second stored user session
                    userRepository.storeUserSession(
                        Session(
                            lastLoggedInUserProfile.id ?: "",
                            lastLoggedInAuthToken.toString(),
                            lastLoggedInUserProfile.id == lastActiveProfile.id,
                            lastLoggedInUserProfile
                        )
                    )
                }
            }
        }
    }

    fun getPackagesList(id: String?, queryMap: Map<String, String>) {
        // Runs on GlobalScope with the Default dispatcher, so results go out through postValue,
        // and onCleared does not cancel the request.
        GlobalScope.launch(Dispatchers.Default) {
            eventsRepository.getPackagesList(id, queryMap)
                .let { result ->
                    when (result) {
                        is Result.Success -> {
                            // The success body is turned into a string and parsed as a
                            // TicketResponse before it is posted.
                            val ticketResponse = gson.fromJson(result.body.toString(), TicketResponse::class.java)
                            _success.postValue(ticketResponse)
                        }
                        is Result.Error -> {
                            // _error receives the raw error body here, while updateProfile and
                            // getProfile pass error bodies through parseError.
                            _error.postValue(result.errorBody as String)
                        }
                        is Result.Exception -> {
                            _exception.postValue(result.exception.message)
                        }
                    }.exhaustive
                }
        }
    }

    fun getSubEventsForNotification(url: String) {
        GlobalScope.launch(Dispatchers.Default) {

            eventsRepository.getSubEventsForNotification(url)
                .let { result ->
                    when (result) {
                        is Result.Success -> {
                            // Follows the same pattern as getPackagesList, but parses the body as
                            // a single Event.
                            val event = gson.fromJson(result.body.toString(), Event::class.java)
                            _success.postValue(event)
                        }
                        is Result.Error -> {
                            _error.postValue(result.errorBody as String)
                        }
                        is Result.Exception -> {
                            _exception.postValue(result.exception.message)
                        }
                    }.exhaustive
                }
        }
    }

    fun MyEventSubEvent(event: Event) {
        _nav_event.value = BaseEvent(HomeEvent.MyEventSubEvent(event))
    }

    private fun decidelocksandScannableForPoker(event: Event) {
        // For a poker event, the first pass marks sub events without a card LOCKED and those with
        // a card SCANNED. For example, with [A: no card, required], [B: no card, optional "1"],
        // [C: no card, required] and [D: card], the first pass gives LOCKED, LOCKED, LOCKED,
        // SCANNED. The second pass makes A SHOULD_SCAN and stops, so B and C stay LOCKED.
        if (event.type != null && event.type.equals(EventType.POKER_EVENT.name, true)) {
            event.subEventArrayList.forEach {
                val subPivot = it.card_id
                if (subPivot == null) {
                    it.scanSataus = SubEvent.ScanSataus.LOCKED
                } else {
                    it.scanSataus = SubEvent.ScanSataus.SCANNED
                }
            }

            // only the first locked sub event becomes scannable
            for (subEvent in event.subEventArrayList) {
                // Optional sub events (pivot.optional "1", case ignored) set their own status and
                // do not stop the loop. When such a sub event comes before the first locked
                // required one, each of them becomes SHOULD_SCAN as well.
                val subPivot = subEvent.pivot
                if ("1".equals(subPivot?.optional, true)) {
                    if (subEvent.card_id == null) {
                        subEvent.scanSataus = SubEvent.ScanSataus.SHOULD_SCAN
                        subEvent.openScan = true
                    } else {
                        subEvent.scanSataus = SubEvent.ScanSataus.SCANNED
                        subEvent.openScan = false
                    }
                } else {
                    // The first pass assigned a status to every sub event, so scanSataus is
                    // non-null here. The break leaves every later locked sub event LOCKED.
                    if (subEvent.scanSataus!!.name.equals(SubEvent.ScanSataus.LOCKED.toString(), true)) {
                        subEvent.scanSataus = SubEvent.ScanSataus.SHOULD_SCAN
                        subEvent.openScan = true
                        break
                    }
                }
            }
        }
        // The event is posted whether or not it was a poker event, and postValue allows the call
        // from any thread.
        _success.postValue(event)
    }

    fun OpenBlackScanner(event: EventDetails, location: EventDetails.Location) {
        _nav_event.value = BaseEvent(HomeEvent.OpenBlackScanner(event, location))
    }

    fun updateProfile(
        dataMap: MutableMap<String, String>,
        imageMap: Map<String, File>?,
        shouldUpdateRateStatus: Boolean
    ) {
        launch {
            // showLoader here is matched by hideLoader in the finally block on every path, thrown
            // exceptions included.
            showLoader()

            try {

                val result = eventsRepository.updateUserProfile(dataMap, imageMap)

                when (result) {
                    is Result.Success -> {

                        // The raw JSON is cached under "PROFILE", and the parsed model is what
                        // gets posted and stored in the sessions.
                        val jsonstring = result.body.toString()
                        val profile = gson.fromJson(jsonstring, ProfileModel::class.java)
                        sharedPrefMgr.putString("PROFILE", jsonstring)
                        // A successful update records RATED when the caller asked for it. An
                        // error, an exception result or a thrown exception records NOT_SHOW
                        // instead.
                        if (shouldUpdateRateStatus)
                            sharedPrefMgr.putString("RATE_APP_STATUS",RateAppStatus.RATED.toString())

                        // update DB
                        val sessions = userRepository.getAllUserSessions()
                        // Only sessions marked active get the new profile and are saved again.
                        // Inactive sessions keep their old profile.
                        sessions.forEach {
                            if (it.isActiveSession) {
                                it.profileModel = profile
                                userRepository.storeUserSession(it)
                            }
                        }
                        _success.postValue(profile)
                    }
                    is Result.Error -> {
                        showError(parseError(result.errorBody))
                        if (shouldUpdateRateStatus)
                            sharedPrefMgr.putString("RATE_APP_STATUS",RateAppStatus.NOT_SHOW.toString())
                    }
                    is Result.Exception -> {
                        showException(result.exception)
                        if (shouldUpdateRateStatus)
                            sharedPrefMgr.putString("RATE_APP_STATUS", RateAppStatus.NOT_SHOW.toString())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showException(e)
                if (shouldUpdateRateStatus)
                    sharedPrefMgr.putString("RATE_APP_STATUS", RateAppStatus.NOT_SHOW.toString())
            } finally {

                hideLoader()
            }
        }
    }

    fun openWelcomeScreen(checkInLocation: CheckInLocation, popStack: Boolean = false) {
        _nav_event.value = BaseEvent(HomeEvent.OpenWelcomeScreen(checkInLocation, popStack))
    }

    fun openBrowserAction(urlToOpen: String, popStack: Boolean = false) {
        _nav_event.value = BaseEvent(HomeEvent.OpenBrowserAction(urlToOpen, popStack))
    }

    fun openMultipleEventFragment(checkInLocation: CheckInLocation, popStack: Boolean = false) {
        _nav_event.value =
            BaseEvent(HomeEvent.OpenMultipleEventFragment(checkInLocation, popStack))
    }


    fun showPokerCardsLandscape(event: EventDetails, popStack: Boolean = false) {
        _nav_event.value =
            BaseEvent(HomeEvent.ShowPokerCardsLandscape(event, popStack))
    }

    fun showPokerCardsLandscapeHistory(event: EventDetails, popStack: Boolean = false) {
        _nav_event.value =
            BaseEvent(HomeEvent.ShowPokerCardsLandscapeHistory(event, popStack))
    }

    fun openWildCardScanner(event: EventDetails, popStack: Boolean = false) {
        _nav_event.value = BaseEvent(HomeEvent.OpenWildCardScanner(event, popStack))
    }

    fun showCardAnimationForWildCard(cardId: String, popStack: Boolean = false) {
        _nav_event.value =
            BaseEvent(HomeEvent.ShowCardAnimationForWildCard(cardId, popStack))
    }

    fun openKeyCodeScanner(event: Event, popStack: Boolean= false) {
        _nav_event.value = BaseEvent(HomeEvent.OpenKeyCodeScanner(event, popStack))
    }

    fun getProfile(fetchLevel: FetchLevel) {

        launch {
            showLoader()

            try {

                userRepository.getProfile(fetchLevel).apply {
                    when (this) {
                        is Result.Success -> {
                            // Only a REMOTE fetch returns a JSON body, which is cached and parsed.
                            // Any other fetch level returns a ProfileModel that is cast directly.
                            if (fetchLevel == FetchLevel.REMOTE){
                                val jsonString = this.body.toString()
                                sharedPrefMgr.putString("PROFILE", jsonString)
                                val profileJson = gson.fromJson(jsonString, ProfileModel::class.java)
                                _nav_event.value = BaseEvent(HomeEvent.ProfileSuccess(profileJson))
                            } else{
                                _nav_event.value = BaseEvent(HomeEvent.ProfileSuccess(this.body as ProfileModel))
                            }
                        }
                        is Result.Error -> {
                            // After an error, the UI still gets a profile, taken from preferences.
                            // If none is stored, the !! throws, and the catch below shows that
                            // exception instead.
                            showError(parseError(this.errorBody))
                            // show profile from preferences
                            _nav_event.value = BaseEvent(HomeEvent.ProfileSuccess(sharedPrefMgr.getProfile()!!))
                        }
                        is Result.Exception -> {
                            showException(this.exception)
                            // show profile from preferences
                            _nav_event.value = BaseEvent(HomeEvent.ProfileSuccess(sharedPrefMgr.getProfile()!!))
                        }
                    }.exhaustive
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showException(e)
            } finally {
                hideLoader()
            }
        }
    }

    fun openRedScanner() {
        _nav_event.value = BaseEvent(HomeEvent.OpenRedScanner)
    }
    fun showRateAppPopup(){
        _home_event.value = BaseEvent(HomeEvent.OpenRateAppPopUp)
    }

    fun onEventLeft(event: Event) {
        _event_joinleft_status.value = BaseEvent(HomeEvent.onEventLeft(event))
    }

    fun onEventJoined(event: Event) {
        _event_joinleft_status.value = BaseEvent(HomeEvent.onEventJoined(event))
    }

    fun handleIntentExtras(intent: Intent?) {

        if (intent == null) {
            return
        }

        // Only the presence of the extra matters; its value is never read.
        if (intent.hasExtra(AuthenticationActivity.SHOW_COMPLETE_PROFILE)) {
            _nav_event.value = BaseEvent(HomeEvent.ShowCompleteProfile)
        }
    }

    fun getAds(){
        launch {
            (adsRepo.getAds())
                .apply {
                    // A failed response leaves the current ads and any running timer as they are.
                    // Each success starts another startAdsTimer chain, alongside any chain already
                    // running.
                    if (this is Result.Success){
                        ads.clear()
                        val adsArray = gson.fromJson(this.body.toString(), Array<Ads>::class.java).asList()
                        ads.addAll(adsArray)
                        Log.d("MMADS: ",this.body.toString())
                        startAdsTimer()

                    }
                }
        }
    }

    fun appOpen(){
        launch {
            (userRepository.isAppOpen())
                .apply {

                    if (this is Result.Success){

                        val jsonString = this.body.toString()
                        // The raw response is cached as "PROFILE" before parsing, so
                        // getStoredProfile sees it on the next construction.
                        sharedPrefMgr.putString("PROFILE", jsonString)
                        val profileJson = gson.fromJson(jsonString, ProfileModel::class.java)
                        // The elvis operator binds tighter than the comparison, so a null profile
                        // or a null bonus counts as 0 and shows no popup. For example,
                        // bonus_points 5 and loki_points 120 produce "You have earned 5 Loki
                        // points" along with a total of 120.
                        if (profileJson?.bonus_points  ?: 0 > 0){

                            try {
                                val msg = "You have earned ${profileJson.bonus_points} Loki points.\n Your total Loki points are ${profileJson.loki_points}."
                                _home_event.value = BaseEvent(HomeEvent.showLokiPointsPopup(msg))
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }

                    }
                }
        }
    }

    /**
     * Each round starts a fresh coroutine rather than looping, and the chain ends only when scope
     * is cancelled in onCleared.
     */
    private fun startAdsTimer(){
        launch {
            // rotates to the next ad every 5 seconds
            if (ads.isNotEmpty()) {
                // This picks the ad after the one currently shown. With 3 ads, if ads[2] is
                // showing, the index becomes 3 and wraps to 0. When nothing is showing, or the
                // shown ad is no longer in the list, indexOf gives -1 and the index becomes 0.
                val indexOfAd = (loadAd.value?.let { ads.indexOf(it) } ?: -1) + 1
                _loadAd.value = ads[if (indexOfAd >= ads.size) 0 else indexOfAd]
            }else{
                // An empty list clears the shown ad, but the timer keeps running and checks the
                // list again after 5 seconds.
                _loadAd.value = null
            }
            delay(5000)
            startAdsTimer()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling scope stops the ad rotation and any pending launch. Work started on
        // GlobalScope keeps running.
        scope.cancel()
    }
}
