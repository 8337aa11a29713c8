/*
 * Fetches data for a URL through the repository on the main dispatcher, parses a successful body
 * into a WebViewModel with Gson, caches it in shared preferences, and publishes the outcome as a
 * one-shot event on LiveData. The loader is shown before the request and hidden in the finally
 * block whichever branch runs. Work launched here is cancelled when the ViewModel is cleared.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.datasource.repository.UserRepository
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.extensions.exhaustive
import com.android.MischiefMaker.network.Result
import com.android.MischiefMaker.network.parseError
import com.android.MischiefMaker.ui.home.event.WebViewEvent
import com.android.MischiefMaker.ui.home.model.WebViewModel
import com.android.MischiefMaker.util.sharedPrefrences.SharedPrefMgr
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ScreenScope
class WebViewViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val gson: Gson,
    private val sharedPrefMgr: SharedPrefMgr
) : BaseViewModel(),
    CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Only this class writes the event; observers read it through the LiveData view below.
     */
    protected var _webview_event = MutableLiveData<BaseEvent<WebViewEvent>>()

    var webview_event: LiveData<BaseEvent<WebViewEvent>> = _webview_event

    fun getDataForWebview(loadUrl: String) {

        // Runs on Dispatchers.Main from the delegated scope, so assigning LiveData.value here
        // happens on the main thread, as setValue requires.
        launch {
            try {
                showLoader()
                val networkResult = userRepository.getDataForWebView(
                    loadUrl,
                )

                // exhaustive makes the when cover every Result subtype, so a new subtype fails to
                // compile until it is handled.
                when (networkResult) {
                    is Result.Success -> {
                        // If the body parses to null or has no slug, nothing is stored and
                        // handleResult still posts an event.
                        val dataResponse =
                            gson.fromJson(
                                networkResult.body.toString(),
                                WebViewModel::class.java
                            )
                        // store the data in preferences with the slug as key
                        dataResponse?.slug?.let { sharedPrefMgr.putObject(it, dataResponse) }

                        handleResult(dataResponse)
                    }
                    is Result.Error -> {

                        // Posts no event, so webview_event observers get nothing on an error
                        // response; only showError reacts.
                        showError(parseError(networkResult.errorBody))
                    }
                    is Result.Exception -> {

                        // Posts the event before reporting the exception, so observers see
                        // HandleOtherTypes first.
                        _webview_event.value = BaseEvent(WebViewEvent.HandleOtherTypes)
                        showException(networkResult.exception)

                    }
                }.exhaustive
            } catch (e: Exception) {

                // Also catches failures thrown by the repository call or by Gson parsing in the
                // success branch.
                e.printStackTrace()
                showException(e)
            } finally {
                hideLoader()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any pending request so it cannot post events after clearing.
        cancel()
    }

    /**
     * Maps a parsed model to DecideAndShowPageData and a null parse to HandleOtherTypes.
     */
    private fun handleResult(result: WebViewModel?) {
        if (result != null) {
            _webview_event.value = BaseEvent(
                WebViewEvent.DecideAndShowPageData(
                    result
                )
            )
        } else {
            _webview_event.value = BaseEvent(WebViewEvent.HandleOtherTypes)
        }
    }
}
