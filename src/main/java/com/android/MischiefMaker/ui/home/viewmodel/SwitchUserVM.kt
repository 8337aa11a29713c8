/*
 * Keeps the list of stored user sessions and switches the active account to a chosen one. Work
 * runs in coroutines on the main dispatcher, so LiveData values are set directly, and onCleared
 * cancels that scope. switchSession calls logoutSession with the token captured at init. On
 * success it stores the chosen session's access token and profile in shared preferences, then
 * emits a success event.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.room.session.Session
import com.android.MischiefMaker.ui.home.event.SwitchUserEvents
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.google.firebase.iid.FirebaseInstanceId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class SwitchUserVM @Inject constructor(
    var userRepository: UserRepository,
    var sharedPrefMgr: SharedPrefMgr
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {
    val userSessions = MutableLiveData<List<Session>>()
    val obUserSessions: LiveData<List<Session>> = userSessions

    private var fcmToken = ""

    private val events = MutableLiveData<BaseEvent<SwitchUserEvents>>()
    val obEvents: LiveData<BaseEvent<SwitchUserEvents>> = events

    init {
        // The token arrives asynchronously, so switchSession uses whatever fcmToken holds at the
        // moment it runs.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                fcmToken = instanceIdResult.token
            }
        getAllSessions()
    }

    fun getAllSessions() {
        launch {
            // This assigns value rather than calling postValue, which LiveData allows because the
            // coroutine runs on Dispatchers.Main.
            userSessions.value = userRepository.getAllUserSessions()
        }
    }

    override fun onCleared() {
        // Cancels every coroutine launched from this scope, so no repository call finishes after
        // the ViewModel is gone.
        cancel()
        super.onCleared()
    }

    fun updateSession(session: Session) {
        launch {
            userRepository.updateSession(session)
        }
    }

    fun switchSession(session: Session) {
        launch {
            showLoader()
            val response = userRepository.logoutSession(session, fcmToken)
            // The loader is hidden before the branch, so it closes on both success and error.
            hideLoader()
            when (response) {
                is Result.Success -> {
                    // Preferences are written before the event fires, so observers reacting to it
                    // read the new token and profile.
                    sharedPrefMgr.putString("AUTH_TOKEN", session.access_token)
                    sharedPrefMgr.putObject("PROFILE", session.profileModel)
                    events.value = BaseEvent(SwitchUserEvents.onSwitchUserSuccess)
                }
                is Result.Error -> {
                    showError(response.errorBody.parseError())
                }
            }
        }
    }
}
