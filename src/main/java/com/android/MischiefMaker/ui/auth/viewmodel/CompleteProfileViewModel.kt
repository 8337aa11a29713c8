/*
 * Backs the screen where a user completes their profile: it sends a phone number to the server,
 * logs the user out, and chooses whether to go to auth or home. Results reach the screen as
 * BaseEvent values posted to events, which the screen reads through the read-only obEvents.
 * fcmToken is filled in later by the Firebase listener in init and is sent with each logout, so a
 * logout made before that listener fires sends an empty token. The loader, errors and exceptions
 * are shown through the BaseViewModel helpers.
 */
package com.android.MischiefMaker.ui.auth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.network.BodyParams
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.auth.event.CompleteProfileEvents
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.android.MischiefMaker.util.updateUserSession
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CompleteProfileViewModel
@Inject
constructor(
    internal var userRepository: UserRepository,
    private var eventsRepository: EventsRepository,
    private var gson: Gson,
    var sharedPrefMgr: SharedPrefMgr
) :
    BaseViewModel() {
    internal val events = MutableLiveData<BaseEvent<CompleteProfileEvents>>()
    val obEvents: LiveData<BaseEvent<CompleteProfileEvents>> get() = events

    internal var fcmToken = ""

    init {
        // The token only arrives in this success callback, so fcmToken stays empty until the
        // callback runs.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result -> fcmToken = result.token }
    }

    fun clearPrefAndLogout() {
        // GlobalScope means this work keeps running after the view model is cleared, and it runs
        // on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            //Logout and delete sesion
            if (userRepository.getAllUserSessions().size <= 1) {
                // With at most one stored session, this is a full logout: the server is called
                // with a null session.
                showLoader("")
                val response = userRepository.logoutSession(null, fcmToken)
                if (response is Result.Success) {
                    val emailList = sharedPrefMgr.getString("emailList", "")
                    // emailList is read before clear() and written back in the same edit, so it is
                    // the only preference that survives logout.
                    sharedPrefMgr.preferences.edit().clear().putString("emailList", emailList).apply()
                    withContext(Dispatchers.Default) { userRepository.clearAllUserSession() }
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("events_android")
                    events.setValue(BaseEvent(CompleteProfileEvents.OnUserLogout))
                } else if (response is Result.Error) showError(parseError(response.errorBody))

                hideLoader()
                return@launch
            }

            //If login with multiple account lets logout select and make other active
            var activeSession = userRepository.getAllUserSessions().find { it.isActiveSession.not() }

            // The names are the reverse of the flags: activeSession holds the first session that
            // is not active, and nonSelectedSession holds the first session that is.
            var nonSelectedSession = userRepository.getAllUserSessions().find { it.isActiveSession == true }
            showLoader("")
            // Take sessions A (active) and B (not active). B is sent to the server for logout. On
            // success, A is deleted, B is marked active and saved, and the shared preferences are
            // updated from the remaining sessions.
            val response = userRepository.logoutSession(activeSession, fcmToken)
            if (response is Result.Success) {
                nonSelectedSession?.let { withContext(Dispatchers.Default) { userRepository.deleteSession(it) } }
                activeSession?.let {
                    it.isActiveSession = true
                    withContext(Dispatchers.Default) { userRepository.updateSession(it) }
                    updateUserSession(userRepository.getAllUserSessions(), sharedPrefMgr)
                }
                events.setValue(BaseEvent(CompleteProfileEvents.OnUserLogout))
            } else if (response is Result.Error) showError(parseError(response.errorBody))
            hideLoader()

        }
    }

    fun decideWhereToGo() {
        // A missing token reads as the default "", so it also leads to ShowAuth.
        if (sharedPrefMgr.getString("AUTH_TOKEN", "") == "")
            events.setValue(BaseEvent(CompleteProfileEvents.ShowAuth))
        else events.setValue(BaseEvent(CompleteProfileEvents.ShowHome))
    }

    fun updateProfile(phone: String) {
        // An empty phone number stops here, before any loader or network call.
        if (phone.isEmpty()) {
            showError(
                "Enter phone number."
            )
            return
        }

        viewModelScope.launch {
            try {
                showLoader()
                // Using when as an expression with exhaustive makes every Result subtype need a
                // branch.
                when (val result = eventsRepository.updateUserProfile(dataMap = BodyParams.completeProfile(phone), imageMap = null)) {
                    is Result.Success -> {
                        hideLoader()
                        // The raw body string is parsed into ProfileModel and also stored as-is
                        // under PROFILE.
                        val it = result.body.toString()
                        val profileModel = gson.fromJson(it, ProfileModel::class.java)
                        sharedPrefMgr.putString("PROFILE", it)
                        events.value = BaseEvent(CompleteProfileEvents.OnProfileUpdated(profileModel))
                    }
                    is Result.Error -> {
                        hideLoader()
                        showError(parseError(result.errorBody))
                    }
                    is Result.Exception -> {
                        hideLoader()
                        showException(result.exception)
                    }
                }.exhaustive

            } catch (e: Exception) {
                // A failure inside the coroutine, such as a Gson parse error, is only printed
                // here, and the screen gets no event.
                e.printStackTrace()
            } finally {
                // The finally block always hides the loader, even when an exception skips the
                // branch's own hideLoader call.
                hideLoader()
            }
        }
    }

}
