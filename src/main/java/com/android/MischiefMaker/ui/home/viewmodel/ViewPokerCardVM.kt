/*
 * Decides whether the wild card button is shown for an event and reports the choice as a
 * navigation event. decideAndShowWildCard posts nothing unless all its preconditions hold, so
 * observers may receive no event at all.
 */
package com.android.MischiefMaker.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.MischiefMaker.base.base_components.BaseEvent
import com.android.MischiefMaker.base.base_components.BaseViewModel
import com.android.MischiefMaker.di.scope.ScreenScope
import com.android.MischiefMaker.extensions.isNotEquals
import com.android.MischiefMaker.extensions.lastElement
import com.android.MischiefMaker.ui.home.event.ViewPokerCardNavEvent
import com.android.MischiefMaker.ui.home.model.EventDetails
import com.android.MischiefMaker.ui.home.model.EventStatus
import com.android.MischiefMaker.ui.home.model.EventType
import javax.inject.Inject

@ScreenScope
class ViewPokerCardVM @Inject constructor() : BaseViewModel() {
    private var viewPokerCardEvent = MutableLiveData<BaseEvent<ViewPokerCardNavEvent>>()
    val obViewPokerCardEvent: LiveData<BaseEvent<ViewPokerCardNavEvent>> = viewPokerCardEvent
    fun decideAndShowWildCard(event: EventDetails) {
        event.let {
            // The preconditions are a poker event matched by type name in any case, payment info
            // whose hasWildcard is "yes", and a last location whose cardId converts to an Int.
            if (it.type.equals(EventType.POKER_EVENT.name, true)
                && it.lokiPointAndPayment?.hasWildcard.equals("yes", true) == true
            ) {
                it.locations?.let { locs ->
                    locs.lastElement()?.let { loc ->
                        loc.cardId?.toInt()?.let { _ ->
                            if (it.status?.isNotEquals(EventStatus.COMPLETED.name, true) == true) {
                                // For example, a status other than COMPLETED with wildCardId null,
                                // empty or "0" posts Show and returns. A wildCardId of "12", a
                                // COMPLETED status or a null status falls through to Hide.
                                if (it.wildCardId.isNullOrEmpty() || it.wildCardId.toString().equals("0", true)) {
                                    viewPokerCardEvent.value =
                                        BaseEvent(ViewPokerCardNavEvent.ShowWildCardButton)
                                    return
                                }
                            }
                            viewPokerCardEvent.value =
                                BaseEvent(ViewPokerCardNavEvent.HideWildCardButton)
                        }
                    }
                }
            }
        }
    }
}
