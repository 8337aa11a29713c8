/*
 * Drives the authentication screens by sending sign-up, email/password login, forgotten-password,
 * Facebook, Google and FCM-update requests through UserRepository on a main-thread coroutine
 * scope. Each successful JSON body is parsed with Gson, and outcomes are reported through LiveData
 * events and the inherited loader, error and success channels. Login paths store a Bearer access
 * token in SharedPrefMgr, and getProfile reads that token back when it saves a Session. The FCM
 * token is fetched once in init and kept in a field. Emails used before are kept as JSON in shared
 * preferences and sent to the view through SetEmailAdapter.
 */
package com.android.MischiefMaker.viewmodel

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.SuccessMsgModel
import com.android.MischiefMaker.model.auth.AuthResponseModel
import com.android.MischiefMaker.model.auth.AuthuiModel
import com.android.MischiefMaker.model.auth.Emails
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.InternetConnection
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.room.session.Session
import com.android.MischiefMaker.ui.auth.event.AuthEvent
import com.android.MischiefMaker.ui.auth.event.LoginEvents
import com.android.MischiefMaker.ui.auth.event.SignupEvents
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.updateUserSession
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

import java.io.File

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class AuthViewModel @Inject constructor(
        private val userRepository: UserRepository,
        private val authuiModel: AuthuiModel,
        private val internetConnection: InternetConnection

) : BaseViewModel(), CoroutineScope {

    /**
     * Field-injected, so it is set only after construction; init does not touch it, but every
     * method that reads or writes preferences needs it in place.
     */
    @Inject
    lateinit var sharedPrefMgr: SharedPrefMgr

    /**
     * Every request is launched on the main dispatcher, so the .value assignments below run on the
     * main thread as LiveData requires. The same scope is exposed as coroutineContext and
     * cancelled in onCleared.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Each event stream pairs a protected mutable LiveData with a read-only public view, and wraps
     * each value in BaseEvent.
     */
    protected var _auth_event = MutableLiveData<BaseEvent<AuthEvent>>()
    var auth_event: LiveData<BaseEvent<AuthEvent>> = _auth_event

    protected var _signup_event = MutableLiveData<BaseEvent<SignupEvents>>()
    var signup_event: LiveData<BaseEvent<SignupEvents>> = _signup_event

    protected var _login_event = MutableLiveData<BaseEvent<LoginEvents>>()
    var login_event: LiveData<BaseEvent<LoginEvents>> = _login_event

    private val gson = AppClass.appComponent.gson()

    /**
     * Filled from preferences by getDataFromSharedPref and appended to by addLocalEmails, which
     * writes the whole list back.
     */
    private val emailsList: MutableList<String> = mutableListOf()

    /**
     * Set only when the instance-id task in init succeeds; getProfile sends whatever this holds at
     * call time.
     */
    private var fcmToken: String = ""

    init {
        // first event set is send when
        // view model is Load for the first time
        _nav_event.value = BaseEvent(AuthEvent.LOGIN)

        // Only a success listener is attached, so if the task fails, fcmToken keeps its initial
        // value.
        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.getInstanceId().addOnSuccessListener { instanceIdResult ->
            val deviceToken = instanceIdResult.token

            fcmToken = deviceToken
        }

    }


    /**
     * Each show helper replaces the value of the inherited _nav_event with a new BaseEvent;
     * ShowLokiPoints also carries a message string.
     */
    fun showForgotPassword() {
        _nav_event.value = BaseEvent(AuthEvent.FORGOT_PASSWORD)
    }

    fun showSignUp() {
        _nav_event.value = BaseEvent(AuthEvent.SIGN_UP)

    }

    fun showHome() {
        _nav_event.value = BaseEvent(AuthEvent.HOME)
    }

    fun showLokiPoints(message: String) {
        _nav_event.value = BaseEvent(AuthEvent.ShowLokiPoints(message))
    }


    /**
     * map holds the text fields and fileMap the optional file parts, and both go unchanged to
     * signUpProcess. Exceptions thrown while parsing or posting the result are caught below, and
     * hideLoader runs in finally on every path.
     */
    fun signupprocess(map: Map<String, String>, fileMap: Map<String, File>?) {
        scope.launch {
            try {
                showLoader()

                when (val response = userRepository.signUpProcess(map, fileMap)) {
                    is Result.Error -> {
                        // error case
                        showError(parseError(response.errorBody));
                    }

                    is Result.Success -> {
                        // success case
                        println("USER PROFILE ${response.body}")

                        // The body is turned back into text and reparsed, so its toString must
                        // yield the profile JSON for Gson to read it.
                        val data = gson.fromJson(response.body.toString(), ProfileModel::class.java)

                        // postValue queues the update onto the main thread, so observers of the
                        // event set with .value on the next line are notified before _success
                        // observers.
                        _success.postValue(data)
                        _signup_event.value = BaseEvent(SignupEvents.onSignupSuccess)
                    }
                    is Result.Exception -> {
                        // fatal error case
                        showException(response.exception)
                    }

                }.exhaustive
            } catch (ex: Exception) {
                // An exception thrown while handling the response is printed and shown to the user.
                ex.printStackTrace()
                showException(ex)
            } finally {
                hideLoader()
            }
        }
    }

    /**
     * Builds the request body with BodyParams.login. On success, both signup_event and login_event
     * receive onLoginSuccess, so whichever screen is observing can react.
     */
    fun login(email: String, pass: String) {
        scope.launch {
            try {
                showLoader()
                val data = BodyParams.login(email, pass)
                when (val response = userRepository.login(data)) {
                    is Result.Error -> {
                        // error case
                        showError(parseError(response.errorBody));
                    }

                    is Result.Success -> {
                        // success case
                        val data = gson.fromJson(response.body.toString(), AuthResponseModel::class.java)
                        // Stored in the HTTP Bearer form. A null accessToken makes !! throw, and
                        // the catch below turns that into showException.
                        sharedPrefMgr.putString("AUTH_TOKEN","Bearer ${data.accessToken!!}")
                        _success.postValue(data)
                        _signup_event.value = BaseEvent(SignupEvents.onLoginSuccess)
                        _login_event.value = BaseEvent(LoginEvents.onLoginSuccess)

                    }
                    is Result.Exception -> {
                        // fatal error case
                        showException(response.exception)
                    }

                }.exhaustive
            } catch (ex: Exception) {
                ex.printStackTrace()
                showException(ex)
            } finally {
                hideLoader()
            }
        }


    }

    /**
     * On success, only _success receives the parsed SuccessMsgModel; no screen event is set.
     */
    fun sendForgotPassword(map: Map<String, String>) {
        scope.launch {
            try {
                showLoader()

                when (val response = userRepository.forgotPasswordProcess(map)) {
                    is Result.Error -> {
                        // error case
                        showError(parseError(response.errorBody))
                    }

                    is Result.Success -> {
                        val data = gson.fromJson(response.body.toString(), SuccessMsgModel::class.java)

                        _success.postValue(data)
                    }
                    is Result.Exception -> {
                        // fatal error case
                        showException(response.exception)
                    }

                }.exhaustive
            } catch (ex: Exception) {
                ex.printStackTrace()
                showException(ex)
            } finally {
                hideLoader()
            }
        }


    }

    /**
     * Sends fcmToken through updateFCM and treats the response body as the user's profile. It
     * caches the raw JSON under PROFILE, stores a Session, refreshes the session statuses, posts
     * the events, and only then subscribes to the events_android topic.
     */
    fun getProfile() {
        scope.launch {
            try {
                Log.d(TAG, fcmToken)

                showLoader()

                when (val response = userRepository.updateFCM(fcmToken)) {
                    is Result.Error -> {
                        // error case
                        showError(parseError(response.errorBody))
                    }

                    is Result.Success -> {
                        // success case

                        //Store user profile
                        sharedPrefMgr.putString("PROFILE", response.body.toString())
                        val data = gson.fromJson(response.body.toString(), ProfileModel::class.java)

                        //save user session
                        val userSession = data.id ?: System.currentTimeMillis().toString()
                        val token = sharedPrefMgr.token
                        // The session key is data.id or, when that is null, the current time in
                        // milliseconds as text, so each profile without an id gets its own key.
                        // The token is whatever SharedPrefMgr holds, normally the Bearer value
                        // saved by a login.
                        userRepository.storeUserSession(Session(userSession,token,true,data))

                        //Updating User sessions status
                        val sessionList = userRepository.getAllUserSessions()
                        // Passes the full list of stored sessions to updateUserSession together
                        // with the preferences manager.
                        updateUserSession(sessionList,sharedPrefMgr)

                        _success.postValue(data)
                        _signup_event.value = BaseEvent(SignupEvents.onFCMUpdateSuccess(data))
                        _login_event.value = BaseEvent(LoginEvents.onFCMUpdateSuccess(data))

                        FirebaseMessaging.getInstance().subscribeToTopic("events_android")


                    }
                    is Result.Exception -> {
                        // fatal error case
                        showException(response.exception)
                    }

                }.exhaustive
            } catch (ex: Exception) {
                ex.printStackTrace()
                showException(ex)
            } finally {
                hideLoader()
            }
        }


    }

    /**
     * Expects a JSON object with a list array. An empty or malformed stored value throws
     * JSONException before the clear runs, so emailsList keeps whatever it already held, and the
     * event below may still fire with that content.
     */
    fun getDataFromSharedPref() {

        try {
            val list = sharedPrefMgr.getString("emailList", "")
            val json = JSONObject(list)
            val jsonarray = json.getJSONArray("list")

            emailsList.clear()

            for (i in 0 until jsonarray.length()) {
                val mail = jsonarray.getString(i)
                emailsList.add(mail)
            }
            // drop duplicate emails
            if (emailsList.size > 1) {
                // Building a HashSet drops repeats such as [a, b, a] to two entries, but the order
                // that follows is hash order, not insertion order.
                val newList = HashSet<String>(emailsList)
                emailsList.clear()
                emailsList.addAll(newList)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (emailsList.size > 0)
            // The event carries the emailsList instance itself, so later appends by addLocalEmails
            // change the same list the view received.
            _auth_event.value = BaseEvent(AuthEvent.SetEmailAdapter(emailsList))

    }

    /**
     * Runs login only when authuiModel accepts both fields and a connection is available. When the
     * fields are rejected, nothing happens here; when offline, the user gets a toast.
     */
    fun loginPreRequisite(email: String, pass: String) {

        if (authuiModel.isPreRequisite(email, pass)) {
            if (internetConnection.isOnline())
                login(email, pass)
            else
                Applog.toast("Please check your internet connection.")
        }

    }

    /**
     * Appends mail without a duplicate check, since repeats are removed on the next read. It then
     * writes the whole list as Gson JSON of Emails, whose list key is what getDataFromSharedPref
     * reads.
     */
    fun addLocalEmails(mail: String) {
        try {
            val emails = Emails()
            emailsList.add(mail)
            emails.list.addAll(emailsList)
            val json = gson.toJson(emails)
            sharedPrefMgr.putString("emailList", json.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getGoogleLoginIntent(context: Context): Intent {
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        val client = GoogleSignIn.getClient(context, gso)

        // Signing out of the cached account first makes the returned intent ask for an account
        // again rather than reuse the previous one.
        client.signOut()

        return client.signInIntent
    }

    /**
     * Unlike login, this has no try/finally. hideLoader runs as soon as the request returns,
     * before the result is handled. The success handling matches login.
     */
    fun loginViaFacebook(token: String) {
        scope.launch {
            showLoader()

            val result = userRepository.loginViaFacebook(token)

            hideLoader()

            if (result is Result.Error) {
                // error case
                showError(parseError(result.errorBody));
            } else if (result is Result.Success) {
                // success case
                val data = gson.fromJson(result.body.toString(), AuthResponseModel::class.java)
                sharedPrefMgr.putString("AUTH_TOKEN","Bearer ${data.accessToken!!}")

                _success.postValue(data)
                _signup_event.value = BaseEvent(SignupEvents.onLoginSuccess)
                _login_event.value = BaseEvent(LoginEvents.onLoginSuccess)
            } else if (result is Result.Exception) {
                // fatal error case
                showException(result.exception)
            }


        }
    }

    /**
     * Follows the same flow as loginViaFacebook with the Google token: the loader is hidden before
     * the result is handled, and on success the Bearer token is stored and both login events are
     * set.
     */
    fun loginViaGoogle(token: String) {
        scope.launch {
            showLoader()

            val result = userRepository.loginViaGoogle(token)

            hideLoader()

            if (result is Result.Error) {
                // error case
                showError(parseError(result.errorBody));
            } else if (result is Result.Success) {
                // success case
                val data = gson.fromJson(result.body.toString(), AuthResponseModel::class.java)

                sharedPrefMgr.putString("AUTH_TOKEN","Bearer ${data.accessToken!!}")

                _success.postValue(data)
                _signup_event.value = BaseEvent(SignupEvents.onLoginSuccess)
                _login_event.value = BaseEvent(LoginEvents.onLoginSuccess)
            } else if (result is Result.Exception) {
                // fatal error case
                showException(result.exception)
            }


        }
    }


    /**
     * Delegates to scope, so coroutines launched on the view model itself share the main
     * dispatcher and are cancelled with it.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCleared() {
        super.onCleared()
        // Cancels in-flight requests. In signupprocess, login, sendForgotPassword and getProfile,
        // the finally blocks still run hideLoader.
        scope.cancel()
    }

}
