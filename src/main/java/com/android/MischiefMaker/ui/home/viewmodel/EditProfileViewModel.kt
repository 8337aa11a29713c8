/*
 * Sends an edited profile, made of text fields and optional image files, to the events repository
 * on a main-thread coroutine scope while a loader is shown. On success the returned profile JSON
 * is saved in shared preferences, copied into every active stored user session, and a one-shot
 * PopStack event is emitted. Every failure path reports the problem instead. When the caller asks,
 * a rate-app status is also saved: RATED on success and NOT_SHOW on any failure.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.model.enums.RateAppStatus
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.ui.home.event.EditProfileNavEvent
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.google.gson.Gson
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The view model is its own coroutine scope on the main dispatcher, so its LiveData can be set
 * directly from launched blocks.
 */
@ScreenScope
class EditProfileViewModel @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val sharedPrefMgr: SharedPrefMgr,
    private val gson: Gson,
    private val userRepository: UserRepository,
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    private var _editProfileEvent = MutableLiveData<BaseEvent<EditProfileNavEvent>>()
    var editProfileEvent: LiveData<BaseEvent<EditProfileNavEvent>> = _editProfileEvent

    /**
     * shouldUpdateRateStatus decides only whether RATE_APP_STATUS is written; the upload itself is
     * the same either way.
     */
    fun updateProfile(
        dataMap: Map<String, String>,
        imageMap: MutableMap<String, File>?,
        shouldUpdateRateStatus: Boolean
    ) {
        launch {
            showLoader()
            try{
                eventsRepository.updateUserProfile(dataMap, imageMap).also{
                    hideLoader()
                    when (it) {
                        is Result.Error -> {
                            showError(it.errorBody.parseError())
                            if (shouldUpdateRateStatus) {
                                sharedPrefMgr.putString("RATE_APP_STATUS", RateAppStatus.NOT_SHOW.toString())
                            }
                        }
                        is Result.Success -> {
                            // The response body's string form is stored unchanged and is also
                            // parsed into a ProfileModel for the session records.
                            val userData = it.body.toString()
                            val profileModel = gson.fromJson(userData, ProfileModel::class.java)
                            sharedPrefMgr.putString("PROFILE", userData)
                            if (shouldUpdateRateStatus) {
                                sharedPrefMgr.putString("RATE_APP_STATUS", RateAppStatus.RATED.toString())
                            }
                            // Only sessions flagged active get the new profile; others keep their
                            // stored copy.
                            val accountList = userRepository.getAllUserSessions()
                            accountList.forEach { dbUserData->
                                if (dbUserData.isActiveSession) {
                                    dbUserData.profileModel = profileModel
                                    userRepository.storeUserSession(dbUserData)
                                }
                            }
                            // Wrapping in BaseEvent lets the screen handle the pop only once.
                            _editProfileEvent.setValue(BaseEvent(EditProfileNavEvent.PopStack))
                        }
                        is Result.Exception -> {
                            showException(it.exception)
                            if (shouldUpdateRateStatus) {
                                sharedPrefMgr.putString("RATE_APP_STATUS", RateAppStatus.NOT_SHOW.toString())
                            }
                        }
                    }
                }
            } catch (e: Exception){
                e.printStackTrace()
                showException(e)
                if (shouldUpdateRateStatus) {
                    sharedPrefMgr.putString("RATE_APP_STATUS", RateAppStatus.NOT_SHOW.toString())
                }
            } finally {
                // Runs on every path, so the loader is hidden even after a thrown exception.
                hideLoader()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any running update so it does not write preferences or sessions after the screen
        // is gone.
        cancel()
    }
}
