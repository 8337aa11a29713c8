/*
 * Turns a finished check-in into the next navigation step, posting one event per close call
 * through a read-only LiveData.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.ui.home.event.ScanQRSuccessNavEvent
import javax.inject.Inject

@ScreenScope
class ScanQRSuccessVM @Inject constructor() : BaseViewModel() {
   private var scanQRSuccessEvent = MutableLiveData<BaseEvent<ScanQRSuccessNavEvent>>()
   val obScanQRSuccessEvent: LiveData<BaseEvent<ScanQRSuccessNavEvent>> = scanQRSuccessEvent

   fun close(checkInLocation: CheckInLocation) {
      // The comparison ignores case, so "single" or "SINGLE" both post close with the location.
      // Any other value posts MultipleEvent instead.
      if (checkInLocation.event_has.equals("single", true))
         scanQRSuccessEvent.value =
            BaseEvent(ScanQRSuccessNavEvent.close(checkInLocation))
      else scanQRSuccessEvent.value =
         BaseEvent(ScanQRSuccessNavEvent.MultipleEvent(checkInLocation))
   }

}
