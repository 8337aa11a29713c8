/*
 * Logs the user out through the repository, then either switches to another stored session or
 * wipes local state. With more than one stored session, it deletes the active session, marks
 * another one active and emits UpdateSession. Otherwise it clears the preferences except the email
 * list, deletes all sessions, unsubscribes from a messaging topic and emits Logout. The loader
 * shown at the start is hidden on every return path.
 */
package com.android.MischiefMaker.viewmodel

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.HomeEvent
import com.android.MischiefMaker.util.updateUserSession
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearPrefAndLogoutBlock
    (private val model : HomeViewModel)
{
    suspend fun run()
    {
        if (model.userRepository.getAllUserSessions().size > 1) {
            // Several stored sessions: log out and switch to another stored session
            val recent = model.userRepository.getAllUserSessions()
                .find { session -> !session.isActiveSession }
            val active = model.userRepository.getAllUserSessions()
                .find { session -> session.isActiveSession }
            model.showLoader("")
            val result = model.userRepository.logoutSession(recent, model.fcmToken)
            when (result) {
                is Result.Success -> {
                    if (active != null) {
                        withContext(Dispatchers.Default) {
                            DeleteSessionBlock(model, active).run()
                        }
                    }
                    if (recent != null) {
                        // The flag is set on the found object before the update call, so that call
                        // receives it already marked active.
                        recent.isActiveSession = true
                        withContext(Dispatchers.Default) {
                            UpdateSessionBlock(model, recent).run()
                        }
                        // Sessions are read again after the update, so updateUserSession gets the
                        // stored list rather than the earlier copy.
                        val sessions = model.userRepository.getAllUserSessions()
                        updateUserSession(sessions,model.sharedPrefMgr)
                        model._nav_event.value = BaseEvent(HomeEvent.UpdateSession)
                    } else {
                        // There is no other session to switch to, so the loader is hidden here
                        // because return skips the hideLoader call below.
                        model.hideLoader()
                        return
                    }
                }
                is Result.Error -> {
                    model.showError(parseError(result.errorBody))
                }
            }
            model.hideLoader()
        } else {
            model.showLoader("")
            val result = model.userRepository.logoutSession(null, model.fcmToken)
            when (result) {
                is Result.Success -> {
                    // The email list is read before clear() and written back in the same edit, so
                    // it is the only key kept; if it was absent, the empty default is saved.
                    val emailList =
                        model.sharedPrefMgr.getString("emailList", "")
                    model.sharedPrefMgr.preferences.edit().clear()
                        .putString("emailList", emailList).apply()
                    withContext(Dispatchers.Default) {
                        ClearAllSessionsBlock(model).run()
                    }
                }

                is Result.Error -> {
                    // On failure, return early, leaving preferences, sessions, the topic
                    // subscription and navigation unchanged.
                    model.showError(parseError(result.errorBody))
                    model.hideLoader()
                    return
                }

                else -> {
                    model.hideLoader()
                    return
                }
            }
            // Reached only after a successful logout and local wipe.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("events_android")
            model._nav_event.value = BaseEvent(HomeEvent.Logout)
            model.hideLoader()
        }
    }
}
