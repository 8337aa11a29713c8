/*
 * Two data-free singleton events that show or hide the wild card button.
 */
package com.android.MischiefMaker.ui.home.event

sealed class ViewPokerCardNavEvent {
    object ShowWildCardButton : ViewPokerCardNavEvent()
    object HideWildCardButton : ViewPokerCardNavEvent()
}
