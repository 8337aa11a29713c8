/*
 * Defines a closed set of home-screen navigation and UI events. Cases without data are singleton
 * objects, while cases that need data are classes carrying an Event, EventDetails,
 * CheckInLocation, ProfileModel, Location, URL or message. Because HomeEvent is sealed, a `when`
 * used as an expression over it must cover every case. Adding a case therefore stops each such
 * `when` from compiling until it handles the new case.
 */
package com.android.MischiefMaker.ui.home.event

import android.location.Location
import com.android.MischiefMaker.model.auth.ProfileModel
import com.android.MischiefMaker.model.home.CheckInLocation
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.model.EventDetails

sealed class HomeEvent {

    object DefaultEvent : HomeEvent()
    object ShareFb : HomeEvent()

    object MyEvent : HomeEvent()

    object AvailableEvent : HomeEvent()

    object NotificationList : HomeEvent()

    object MMLocations : HomeEvent()

    object CompletedEvents : HomeEvent()

    object ExpiredEvents : HomeEvent()

    object Logout : HomeEvent()

    object UpdateSession : HomeEvent()

    object PopStack : HomeEvent()

    object Profile : HomeEvent()

    object EditProfile : HomeEvent()

    object LeaderBoard : HomeEvent()

    object SwitchUser : HomeEvent()

    object UpdatePassword : HomeEvent()

    /**
     * This payload and the ones in onEventJoined and onEventLeft are declared var, so a receiver
     * can reassign them after construction.
     */
    class showLokiPointsPopup(var message:String) : HomeEvent()

    class onEventJoined(var event: Event) : HomeEvent()

    class onEventLeft(var event: Event) : HomeEvent()

    /**
     * Several cases pair their payload with a popStack flag; this class only carries the flag, and
     * whatever handles the event decides its effect.
     */
    class ShowCardWithAnimation(val checkInLocation: CheckInLocation, val popStack:Boolean) : HomeEvent()

    object KeyCode : HomeEvent()

    class OpenWelcomeScreen(val checkInLocation: CheckInLocation, val popStack:Boolean) : HomeEvent()

    object OpenDrawer : HomeEvent()

    object LockDrawer : HomeEvent()

    object UnLockDrawer : HomeEvent()

    object ShowCompleteProfile : HomeEvent()

    class PurchaseTicket(val value: Event) : HomeEvent()

    class SubEvent(val value: Event) : HomeEvent()

    class OpenMultipleEventFragment(val checkInLocation: CheckInLocation, val popStack:Boolean) : HomeEvent()

    object RefreshMainList : HomeEvent()

    class OpenEventDetails(val value: Event) : HomeEvent()

    /**
     * Needs both the whole EventDetails and one of its nested Location entries.
     */
    class OpenBlackScanner(val event: EventDetails, val location: EventDetails.Location) :
        HomeEvent()

    object CurrentLocationRequest : HomeEvent()

    object OpenRedScanner : HomeEvent()

    class OpenWildCardScanner(val event: EventDetails, val popStack:Boolean): HomeEvent()

    class PokerResult(val event: Event) : HomeEvent()

    class ShowPokerCardsLandscape(val event: EventDetails, val popStack:Boolean) : HomeEvent()

    class ShowPokerCardsLandscapeHistory(val event: EventDetails, val popStack:Boolean) : HomeEvent()

    class ShowCardAnimationForWildCard(val cardId:String, val popStack:Boolean) : HomeEvent()


    /**
     * currentLocation is nullable, so a handler must allow for an event that arrives with no
     * location.
     */
    class CurrentLocationUpdate(val currentLocation: Location?) : HomeEvent()

    class MyEventSubEvent(val event: Event) : HomeEvent()

    class OpenKeyCodeScanner(val event: Event, val popStack:Boolean): HomeEvent()
    class ProfileSuccess(val profileModel: ProfileModel): HomeEvent()

    class OpenBrowserAction(val urlToOpen:String, val popStack: Boolean): HomeEvent()

    object OpenRateAppPopUp : HomeEvent()
}
