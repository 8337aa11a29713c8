/*
 * Chooses which popup or screen follows a check-in, based on its loki and event points, and posts
 * that choice as a BaseEvent on LiveData for the screen to observe.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.ui.home.event.SelectedCardWithAnimationNavEvent

import javax.inject.Inject

@ScreenScope
class SelectedCardWithAnimationVM @Inject constructor() : BaseViewModel() {

    private val selectedCardWithAnimationEvent = MutableLiveData<BaseEvent<SelectedCardWithAnimationNavEvent>>()

    var obSelectedCardWithAnimationEvent: LiveData<BaseEvent<SelectedCardWithAnimationNavEvent>> = selectedCardWithAnimationEvent

    /**
     * The combined case is tested first, so the later branches see only single conditions. The
     * threshold of 50 is inclusive, and zero or negative event points count as none. For example,
     * loki 60 with event 5 gives ThresholdAndEvent, and loki 50 with event 0 gives OnlyThreshold.
     * Loki 49 with event 3 gives OnlyEvent, and loki 49 with event 0 gives WelcomeScreen.
     */
    fun checkThresholdLokiPointsPopup(model: CheckInLocation) {
        if (model.loki_points >= 50  && model.event_points > 0) {
            selectedCardWithAnimationEvent.value = BaseEvent(SelectedCardWithAnimationNavEvent.ShowThresholdAndEventPopup(model))
        }
        else if (model.loki_points >= 50) {
            selectedCardWithAnimationEvent.value = BaseEvent(SelectedCardWithAnimationNavEvent.ShowOnlyThresholdPopup(model))
        }
        else if (model.event_points > 0) {
            selectedCardWithAnimationEvent.value = BaseEvent(SelectedCardWithAnimationNavEvent.ShowOnlyEventPopup(model))
        }
        else {
            selectedCardWithAnimationEvent.value = BaseEvent(SelectedCardWithAnimationNavEvent.ShowWelcomeScreen(model))
        }
    }

}
