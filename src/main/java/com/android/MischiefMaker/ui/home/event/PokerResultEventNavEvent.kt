/*
 * A closed set of messages that carry either a list of user poker results, an error string, or one
 * selected result.
 */
package com.android.MischiefMaker.ui.home.event

import com.android.MischiefMaker.ui.home.model.PokerResult

sealed class PokerResultEventNavEvent {
    class NotifyAdapter(val list: ArrayList<PokerResult.UserPokerResult>) :
        PokerResultEventNavEvent()

    class Error(val error: String) : PokerResultEventNavEvent()
    class ViewPokerCardsResult(val result: PokerResult.UserPokerResult) : PokerResultEventNavEvent()
}
