/*
 * Registers a new account and then signs it in as the active one of several stored user sessions,
 * reporting results to the screen through wrapped events. When the repository accepts the sign-up,
 * a login follows with the same email and password from the form. That login clears the active
 * flag on stored sessions, saves the returned one as active and writes the session list to shared
 * preferences. All work runs in main-thread coroutines that are cancelled when the view model is
 * cleared.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.AppClass
import com.android.MischiefMaker.R
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.network.InternetConnection
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.room.session.Session
import com.android.MischiefMaker.ui.home.event.MultiUserSignupEvents
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.util.updateUserSession
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MultiUserSignUpViewModel @Inject constructor(private val userRepository: UserRepository, private val internetConnection: InternetConnection, private val sharedPrefMgr: SharedPrefMgr, private val gson: Gson) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    val screenEvents = MutableLiveData<BaseEvent<MultiUserSignupEvents>>()
    /**
     * Read-only view for observers, while screenEvents stays writable inside this class.
     */
    val obScreenEvents: LiveData<BaseEvent<MultiUserSignupEvents>> = screenEvents

    /**
     * Set only when the asynchronous instance-id lookup in init succeeds, so a login that starts
     * earlier sends the initial value.
     */
    private var fcmToken = ""


    init {
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
                override fun onSuccess(instanceIdResult: InstanceIdResult) {
                    fcmToken = instanceIdResult.token
                }
            })
    }

    /**
     * The map must hold "email" and "password" keys, because getValue throws if either is missing.
     * When offline, only a toast is shown and no request is made.
     */
    fun signupprocess(map: Map<String, String>, fileMap: Map<String, File>?) {
        if (internetConnection.isOnline()) {
            launch {
                showLoader()
                val result = userRepository.signUpProcess(map, fileMap)
                // The loader is hidden before branching, so the error and exception paths also
                // clear it.
                hideLoader()
                when (result) {
                    is Result.Error -> showError(result.errorBody.parseError())
                    is Result.Success -> {
                        // Starts a second request that checks connectivity again on its own.
                        login(map.getValue("email"), map.getValue("password"))
                    }
                    is Result.Exception -> showException(result.exception)
                }.exhaustive
            }
        } else
            Toast.makeText(
                AppClass.ctx,
                AppClass.ctx.getString(R.string.internet_error),
                Toast.LENGTH_SHORT
            ).show()
    }


    fun login(email: String, pass: String) {
        if (internetConnection.isOnline()) {
            launch {
                showLoader()
                val result = userRepository.loginNewSession(email, pass, fcmToken)
                hideLoader()

                when (result) {
                    is Result.Success -> {
                        // Every stored session is first marked inactive, so the newly stored
                        // session ends up the flagged one.
                        val active = userRepository.getAllUserSessions()
                        active.forEach {
                            it.isActiveSession = false
                            userRepository.storeUserSession(it)
                        }

                        // The cast throws if the success body is not a Session.
                        val session = result.body as Session
                        session.isActiveSession = true
                        userRepository.storeUserSession(session)
                        // The list is read again after storing, so the saved preferences include
                        // the new session.
                        var sessions = userRepository.getAllUserSessions()
                        sessions.updateUserSession(sharedPrefMgr)

                        // Setting value needs the main thread, which the Dispatchers.Main scope
                        // provides.
                        screenEvents.value =
                            BaseEvent(MultiUserSignupEvents.OnLoginSuccess(session.profileModel))

                    }
                    is Result.Error -> showError(result.errorBody.parseError())
                    is Result.Exception -> showException(result.exception)
                }
            }
        } else
            Toast.makeText(
                AppClass.ctx,
                AppClass.ctx.getString(R.string.internet_error),
                Toast.LENGTH_SHORT
            ).show()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the scope's running coroutines, so no sign-up or login result is delivered after
        // the view model is cleared.
        cancel()
    }

}
