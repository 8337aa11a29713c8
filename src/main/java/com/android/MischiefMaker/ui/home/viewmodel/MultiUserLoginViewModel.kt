/*
 * Adds another account to the locally stored user sessions through email and password, a Google
 * token or a Facebook token. Each path checks connectivity first. It then emits AlreadyLoggedIn if
 * the account's email matches a stored session, or calls the matching repository login with the
 * FCM token. On success it clears the active flag on every stored session, stores the new one as
 * active and syncs shared preferences before emitting OnLoginSuccess. The Facebook path first
 * fetches the email through a Graph request. All coroutines run on the main dispatcher and are
 * cancelled in onCleared.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.network.InternetConnection
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.room.session.Session
import com.android.MischiefMaker.ui.home.event.MultiUserEvents
import com.android.MischiefMaker.util.Applog
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.util.updateUserSession
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.iid.FirebaseInstanceId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to a Main-dispatcher scope lets plain launch calls assign
 * screenEvents.value directly, since setValue is only allowed on the main thread.
 */
@ScreenScope
class MultiUserLoginViewModel @Inject constructor(internal val userRepository: UserRepository, internal val sharedPrefMgr: SharedPrefMgr,
    private val internetConnection: InternetConnection
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Screens observe obScreenEvents, the read-only view of this same LiveData, while the login
     * paths post each outcome here wrapped in a BaseEvent.
     */
    val screenEvents = MutableLiveData<BaseEvent<MultiUserEvents>>()
    val obScreenEvents: LiveData<BaseEvent<MultiUserEvents>> = screenEvents

    /**
     * Filled in asynchronously by the init listener, so a login started before that listener fires
     * sends this initial value.
     */
    private var fcmToken = ""

    init {
        // Only a success listener is attached, so a failed token lookup leaves fcmToken unchanged.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
            fcmToken = it.token
        }
    }

    fun login(email: String, pass: String) {
        // When offline, the method shows a toast and returns without launching anything, so no
        // event is emitted.
        if (!internetConnection.isOnline()) {
            Toast.makeText(AppClass.ctx, AppClass.ctx.getString(R.string.internet_error), Toast.LENGTH_SHORT).show()
            return
        }

        launch {

            val sessions = userRepository.getAllUserSessions()
            if (sessions.find { it.profileModel.email == email } != null) {
                screenEvents.value = BaseEvent(MultiUserEvents.AlreadyLoggedIn)
                return@launch
            }
            // The loader is shown only after the duplicate check, so the AlreadyLoggedIn path
            // never shows it.
            showLoader()
            val res = userRepository.loginNewSession(email, pass, fcmToken)
            hideLoader()
            when (res) {
                is Result.Success -> {
                    // Sessions are re-read and each is stored with isActiveSession false before
                    // the new one is saved as active, leaving the new session as the flagged one
                    // among those already stored.
                    val sessions = userRepository.getAllUserSessions()

                    for(data in sessions){
                        data.isActiveSession = false
                        userRepository.storeUserSession(data)
                    }

                    // The success body must be a Session; the cast throws for any other type.
                    val session = res.body as Session
                    session.isActiveSession = true
                    userRepository.storeUserSession(session)

                    // Sessions are reloaded after saving so that updateUserSession sees the new
                    // active flags.
                    val session2 = userRepository.getAllUserSessions()
                    updateUserSession(session2, sharedPrefMgr)
                    screenEvents.value = BaseEvent(MultiUserEvents.OnLoginSuccess(session.profileModel))
                }
                is Result.Error -> showError(parseError(res.errorBody))
            }
        }
    }

    fun loginViaGoogle(token: String, account: Account?) {
        if (!internetConnection.isOnline()) {
            Toast.makeText(AppClass.ctx, AppClass.ctx.getString(R.string.internet_error), Toast.LENGTH_SHORT).show()
            return
        }

        launch {
            val sessions = userRepository.getAllUserSessions()
            // When account is null, equals(null, true) is false for every stored email, so the
            // check passes and the login goes ahead.
            if (sessions.find { it.profileModel.email.equals(account?.name,true) } != null) {
                screenEvents.value = BaseEvent(MultiUserEvents.AlreadyLoggedIn)
                return@launch
            }

            showLoader()
            val res = userRepository.loginNewSessionViaGoogle(token, fcmToken)
            hideLoader()
            when (res) {
                is Result.Success -> {

                    val sessions = userRepository.getAllUserSessions()
                    for(data in sessions){
                        data.isActiveSession = false
                        userRepository.storeUserSession(data)
                    }

                    val session = res.body as Session
                    session.isActiveSession = true
                    userRepository.storeUserSession(session)

                    val session2 = userRepository.getAllUserSessions()
                    updateUserSession(session2, sharedPrefMgr)
                    screenEvents.value = BaseEvent(MultiUserEvents.OnLoginSuccess(session.profileModel))
                }
                is Result.Error -> showError(parseError(res.errorBody))
            }
        }
    }

    fun loginViaFacebook(accessToken: AccessToken?) {

        if (!internetConnection.isOnline()) {
            Toast.makeText(AppClass.ctx, AppClass.ctx.getString(R.string.internet_error), Toast.LENGTH_SHORT).show()
            return
        }

        // Login runs only if the callback gets true, meaning the Graph response carried an email
        // not already stored.
        validateFacebookLoginAttempt(accessToken, isValidated = {
            if(it){
                launch(Dispatchers.Main) {
                    showLoader()
                    val res = userRepository.loginNewSessionViaFacebook(accessToken?.token ?: "", fcmToken)
                    hideLoader()
                    when (res) {
                        is Result.Success -> {

                            val sessions = userRepository.getAllUserSessions()
                            for(data in sessions){
                                data.isActiveSession = false
                                userRepository.storeUserSession(data)
                            }

                            val session = res.body as Session
                            session.isActiveSession = true
                            userRepository.storeUserSession(session)

                            val session2 = userRepository.getAllUserSessions()
                            updateUserSession(session2, sharedPrefMgr)
                            screenEvents.value = BaseEvent(MultiUserEvents.OnLoginSuccess(session.profileModel))
                        }
                        is Result.Error -> showError(parseError(res.errorBody))
                    }
                }
            }
        })
    }

    /**
     * Signing out first clears the cached Google account, so the returned intent offers account
     * choice again. The signOut task is not awaited.
     */
    fun getGoogleLoginIntent(context: Context): Intent {
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        val googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
        googleSignInClient.signOut()
        return googleSignInClient.signInIntent
    }

    /**
     * The Graph request asks only for the email field. isValidated gets false when the response
     * lacks an email or the email matches a stored session ignoring case, and true otherwise.
     */
    fun validateFacebookLoginAttempt(
        accessToken: AccessToken?,
        isValidated: (Boolean) -> Unit
    ) {
        val request = GraphRequest.newMeRequest(
            accessToken
        ) { _, response ->
            // Failed graph responses carry no JSON body
            val json = response?.jsonObject
            // A missing body or missing email reports false without emitting any screen event.
            if(json != null && json.has("email")){
                launch {
                    val sessions = userRepository.getAllUserSessions()
                    // The stored-session lookup runs in a coroutine, so isValidated is called
                    // after this callback has already returned.
                    if (sessions.find { it.profileModel.email.equals(json.getString("email"), true) } != null) {
                        screenEvents.value = BaseEvent(MultiUserEvents.AlreadyLoggedIn)
                        isValidated.invoke(false)
                        return@launch
                    }else{
                        isValidated.invoke(true)
                    }
                }
            }
            else{
                isValidated.invoke(false)
            }
            // The response is logged for every outcome, including failures.
            Applog.e(response.toString())
        }
        val parameters = Bundle()
        parameters.putString("fields", "email")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Cancelling the scope stops pending logins from touching LiveData or the repository after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
