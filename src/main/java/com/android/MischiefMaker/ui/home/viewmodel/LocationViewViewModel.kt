/*
 * Exposes a stream of location view events as read-only LiveData backed by a mutable LiveData.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.ui.home.event.LocationViewEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LocationViewViewModel  @Inject constructor(

) : BaseViewModel(), CoroutineScope by CoroutineScope(Dispatchers.Main)
{
    /**
     * Each LocationViewEvent is wrapped in BaseEvent, and observers read it through
     * location_view_event below.
     */
    protected var _location_view_event: MutableLiveData<BaseEvent<LocationViewEvent>> =
        MutableLiveData()
    var location_view_event: LiveData<BaseEvent<LocationViewEvent>> = _location_view_event




}
