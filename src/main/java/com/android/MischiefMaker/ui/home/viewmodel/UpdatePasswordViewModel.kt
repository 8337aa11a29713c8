/*
 * Sends a password change to the events repository and reports the result to the screen.
 * updatePassword shows a loader and then maps each Result variant to an error message, an
 * exception display or a success event. The finally block hides the loader however the call ends.
 * Coroutines run on the main dispatcher and are cancelled in onCleared.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.EventsRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.UpdatePassEvent
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class UpdatePasswordViewModel @Inject constructor(
    private val eventsRepository: EventsRepository, private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    protected var _updatePass_event: MutableLiveData<BaseEvent<UpdatePassEvent>> =
        MutableLiveData()
    /**
     * Observers subscribe here, and values are set through _updatePass_event.
     */
    var updatePass_event: LiveData<BaseEvent<UpdatePassEvent>> = _updatePass_event

    fun updatePassword(map: Map<String, String>) {
        launch {
            try {
                showLoader()
                when (val response = eventsRepository.updateUserPassword(map)) {
                    is Result.Error -> {
                        showError(response.errorBody.parseError())
                    }
                    is Result.Success -> {
                        // The success body is turned into text and parsed as a ProfileModel. A
                        // Gson parse failure throws and is handled by the catch below.
                        val profile = gson.fromJson(response.body.toString(), ProfileModel::class.java)
                        _updatePass_event.value =
                            BaseEvent(UpdatePassEvent.ProfileSuccess)
                    }
                    is Result.Exception -> {
                        showException(response.exception)
                    }
                }.exhaustive
            } catch (e: Exception) {
                // A thrown exception is printed and shown to the user.
                e.printStackTrace()
                showException(e)
            } finally {
                // This runs on success, on error, on a returned exception and on a thrown one, so
                // the loader is closed in every case.
                hideLoader()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
