/*
 * Sends a forgot-password request built from a caller-supplied map and reports the outcome through
 * the base view model's loader, error, exception and success channels. The request runs in a
 * coroutine on the main dispatcher, and onCleared cancels it.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.model.SuccessMsgModel
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MultiUserForgotPassworddViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val gson: Gson
) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * The map goes to the repository as given; no field is checked here.
     */
    fun sendForgotPassword(map: Map<String, String>) {
        launch {

            showLoader()
            val it = userRepository.forgotPasswordProcess(map)
            // The loader is hidden before branching, so it closes for all three Result kinds.
            hideLoader()
            // A success body is converted to a string, parsed with Gson into SuccessMsgModel, and
            // then posted.
            when (it) {
                is Result.Error -> showError(it.errorBody.parseError())
                is Result.Success -> _success.postValue(
                    gson.fromJson(
                        it.body.toString(),
                        SuccessMsgModel::class.java
                    )
                )
                is Result.Exception -> showException(it.exception)
            }.exhaustive
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
