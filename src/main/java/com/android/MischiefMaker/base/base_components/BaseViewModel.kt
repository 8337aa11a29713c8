/*
 * A base view model that exposes navigation, error, exception, success, data-event, ad and
 * first-location streams as LiveData, each backed by a mutable field that only this class or its
 * subclasses write. The helpers wrap values in BaseEvent and post them to _dataEvent, so a screen
 * observing obDataEvent handles loaders, errors and exceptions in one place. Every write uses
 * value, so it must happen on the main thread.
 */
package com.android.MischiefMaker.base.base_components

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.MischiefMaker.model.Ads
import com.android.MischiefMaker.ui.event.BaseDataEvents
import com.android.MischiefMaker.util.Applog

import java.io.IOException

open class BaseViewModel : ViewModel() {
    val TAG = javaClass.name

    /**
     * The getter is public but the setter is protected.
     */
    var _nav_event = MutableLiveData<BaseEvent<Any>>()
        protected set
    var nav_event: LiveData<BaseEvent<Any>> = _nav_event

    protected var _error = MutableLiveData<String>()
    var error: LiveData<String> = _error

    protected var _exception = MutableLiveData<String>()
    var exception: LiveData<String> = _exception

    protected var _success = MutableLiveData<Any>()
    var success: LiveData<Any> = _success

    fun showError(message: Any?) {
        // The message must be a non-null String, or the cast throws.
        _dataEvent.value = BaseEvent(BaseDataEvents.Error(message!! as String))
    }


    protected val _dataEvent = MutableLiveData<BaseEvent<BaseDataEvents>>()
    val obDataEvent: LiveData<BaseEvent<BaseDataEvents>> = _dataEvent

    protected val _loadAd = MutableLiveData<Ads>()
    val loadAd: LiveData<Ads> = _loadAd


    protected val _firstLocation = MutableLiveData<BaseEvent<Location>>()
    val firstLocation: LiveData<BaseEvent<Location>> = _firstLocation


    fun showLoader(progressText: String = "Please Wait!") {
        _dataEvent.value = BaseEvent(BaseDataEvents.ShowLoader(progressText))
    }

    fun hideLoader() {
        _dataEvent.value = BaseEvent(BaseDataEvents.HideLoader)
    }

    protected fun setFirstLocation(location: Location) {
        _firstLocation.value = BaseEvent(location)
    }

    protected fun showException(exception: Exception) {

        // IOExceptions only show a toast and send no event. Other exceptions send their message,
        // or toString when the message is null.
        if (exception is IOException) {
            Applog.toast("Please check your network connection.")
        } else
            _dataEvent.value = BaseEvent(BaseDataEvents.Exception(exception.message ?: exception.toString()))
    }
}
