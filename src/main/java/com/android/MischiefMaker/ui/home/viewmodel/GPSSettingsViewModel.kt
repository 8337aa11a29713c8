/*
 * Sends the user's GPS on/off flag and range to the server and reports the outcome to observers
 * through obEvents. On success the returned profile JSON is parsed, saved under the "PROFILE"
 * preference, and kept in profile. Error, Exception and thrown failures each emit
 * OnSettingsUpdateFailed. The loader is shown before the request and hidden both after the
 * response and in finally.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.GPSSettingsNavEvents
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.launch

class GPSSettingsViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val gson: Gson,
    private val sharedPrefMgr: SharedPrefMgr
) : BaseViewModel() {

    private val events = MutableLiveData<BaseEvent<GPSSettingsNavEvents>>()
    val obEvents: LiveData<BaseEvent<GPSSettingsNavEvents>> = events

    /**
     * Starts from the profile cached in preferences and is replaced after each successful update.
     */
    var profile = sharedPrefMgr.getProfile()

    ////////////////////////////////////////////////////update profile ////////////////////////

    fun updateProfile(gpsEnable: Boolean, gpsRange: Float) {
        viewModelScope.launch {
            showLoader()
            try {
                val response = userRepository.updateGPSSettings(gpsEnable, gpsRange)
                // The loader is hidden as soon as a response arrives and again in finally, so on
                // the normal path hideLoader runs twice.
                hideLoader()
                when (response) {
                    is Result.Error -> {
                        showError(parseError(response.errorBody))
                        events.value =
                            BaseEvent(GPSSettingsNavEvents.OnSettingsUpdateFailed)
                    }
                    is Result.Success -> {
                        val res = response.body.toString()
                        Log.d(TAG, res)
                        // The raw body is stored only after it parses, so the preference and
                        // profile stay in step.
                        val responseUser = gson.fromJson(res, ProfileModel::class.java)
                        sharedPrefMgr.putString("PROFILE", res)
                        profile = responseUser
                        events.value = BaseEvent(GPSSettingsNavEvents.OnSettingsUpdated)
                    }
                    is Result.Exception -> {
                        // The failure event is posted before the exception is shown.
                        events.value =
                            BaseEvent(GPSSettingsNavEvents.OnSettingsUpdateFailed)
                        showException(response.exception)
                    }
                }.exhaustive
            } catch (e: Exception) {
                // A thrown exception emits the failure event to observers.
                e.printStackTrace()
                events.value = BaseEvent(GPSSettingsNavEvents.OnSettingsUpdateFailed)
            } finally {
                hideLoader()
            }
        }
    }

}
