/*
 * Follows poker events through their screens: a player's hand with the wild-card scan, the results
 * opened from an "event completed" push, a completed event's hand reached through History, and the
 * leader board. Hands are checked by reading the resource entry names of the drawables in the
 * visible card slots and comparing them with card names built from the backend's card numbers.
 * Lists are read with a rows helper that keeps only rows holding a given view and returns the
 * chosen TextView texts of each.
 */
package com.android.MischiefMaker

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.MischiefMaker.model.home.Notification
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.ui.home.model.Event
import com.android.MischiefMaker.ui.home.views.LeaderBoardFragment
import com.android.MischiefMaker.ui.home.views.PokerResultFragment
import com.android.MischiefMaker.ui.home.views.ScanQRWildCard
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimationWildcard
import com.android.MischiefMaker.ui.home.views.ViewPokerCard
import com.android.MischiefMaker.ui.home.views.ViewPokerCardHistory
import com.android.MischiefMaker.ui.home.views.ViewPokerCardResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The wild card; the poker hand, the event's results and the leader board. */
class PokerTest : ScanAppTest() {
    /**
     * The eight slot ids, in display order; faces() keeps only the visible ones, so a hand is
     * compared by its shown cards alone.
     */
    private val cardSlots = listOf(R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6, R.id.card7, R.id.card8)

    /** The card faces in the hand's shown slots. */
    private fun FragmentActivity.faces() = cardSlots.map { findViewById<ImageView>(it) }.filter { it.visibility == View.VISIBLE }
        .map { resources.getResourceEntryName(shadowOf(it.drawable).createdFromResId) }

    /**
     * Builds the expected small-face names: [3, 12] becomes card_3_small, card_12_small.
     */
    private fun small(cards: List<Int>) = cards.map { "card_${it}_small" }

    /** The rows of a list as the texts of [ids] in each. */
    private fun FragmentActivity.rows(list: Int, vararg ids: Int): List<List<String>> =
        rows(list).filter { it.findViewById<View>(ids[0]) != null }.map { r -> ids.map { r.findViewById<TextView>(it).text.toString() } }

    @Test
    fun fullHandShowsInLandscapeAndTheWildCardAddsACard() {
        val email = pokerPlayer(stops = 5)
        val home = loginAs(email) as FragmentActivity
        home.openSubEvents("Downtown Poker Run")
        home.tapRow(R.id.subeventRecyclerView, "Harbor Cafe", R.id.qrIconRL)
        // The hand counts as ready once its fragment is on top and the wild-card button is shown.
        await("hand") { home.topFragment() is ViewPokerCard && home.findViewById<View>(R.id.btnGetWildCard).isShown }
        // The shown faces must match the backend's cards for the player, in order.
        assertEquals(small(backend.cards(email, 1)), home.faces())
        assertTrue(home.text(R.id.titleText).startsWith("Rank # ") && home.text(R.id.handName).isNotBlank())
        home.findViewById<View>(R.id.btnGetWildCard).performClick()
        await("wild card scanner") { home.topFragment() is ScanQRWildCard }
        // A refused code shows an error dialog, and "Try Again" returns to scanning before the
        // accepted code is scanned.
        home.scan("WILD-SPRING")
        await("error") { "Invalid wild card code." in dialogTexts() }
        tapDialog("Try Again")
        home.scan("WILD-JOKER")
        await("success") { "Wild card added to your hand." in dialogTexts() }
        tapDialog("ok")
        await("wild card") { home.topFragment() is SelectedCardWithAnimationWildcard && home.findViewById<View>(R.id.selectedCardNext).isShown }
        val cards = backend.cards(email, 1)
        // After the wild card the backend holds six cards. The large card shown is the last of
        // them, named without the _small suffix.
        assertEquals(listOf(6, "card_${cards.last()}"), listOf(cards.size, home.cardShown()))
    }

    /** The "event completed" push opens the ended event's results, also when its event carries no type; a row opens that player's cards. */
    @Test
    fun resultsRankThePlayersHandsAndShowTheirCards() {
        loginAs("ann@example.com", "annpass1")
        // Builds the ended event for the push, typed as a poker event.
        val event = Event(id = "5", name = "Spring Poker Classic", type = "poker_event", user_id = backend.user("ann@example.com").id)
        val push = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra(HomeActivity.KEY_INTENT_NOTIFICATION_MODEL, Notification("Event completed", null, "event_completed", event))
        // Starting HomeActivity with the notification in its intent is how the push reaches the
        // app here.
        val home = Robolectric.buildActivity(HomeActivity::class.java, push).setup().get()
        // Waits until the last expected row is bound, so all three rows can be read together.
        await("results") { home.topFragment() is PokerResultFragment && home.row(R.id.pokerResultRecyclerView, "Ben Ortiz") != null }
        // Rows come in rank order as name and hand; a player with no hand shows DNF.
        assertEquals(listOf(listOf("Ann Rivers", "Full House"), listOf("Cara Nguyen", "Two Pair"), listOf("Ben Ortiz", "DNF")),
            home.rows(R.id.pokerResultRecyclerView, R.id.userName, R.id.hand))
        // Tapping a row's card icon opens that player's cards with their rank and hand name.
        home.tapRow(R.id.pokerResultRecyclerView, "Cara Nguyen", R.id.resultPokerCard)
        await("cards") { home.topFragment() is ViewPokerCardResult }
        assertEquals(listOf("Rank # 2", "Two Pair"), listOf(home.text(R.id.titleText), home.text(R.id.handName)))
        // The same push again, but its event has no type; it must still open the results.
        val untyped = Notification("Event completed", null, "event_completed", Event(id = "5", name = "Spring Poker Classic", user_id = event.user_id))
        val again = Robolectric.buildActivity(HomeActivity::class.java, Intent(push).putExtra(HomeActivity.KEY_INTENT_NOTIFICATION_MODEL, untyped)).setup().get()
        await("results of the untyped push") { again.topFragment() is PokerResultFragment }
    }

    @Test
    fun completedEventShowsTheHandFromHistory() {
        val home = loginAs("ann@example.com", "annpass1") as FragmentActivity
        // The path runs from History through Completed Events to the event's sub-event QR icon,
        // which shows the stored hand.
        home.tapRow(R.id.recycler_view, "History")
        home.tapRow(R.id.recycler_view, "Completed Events")
        home.tapRow(R.id.completed_event_recyclerView, "Spring Poker Classic")
        home.tapRow(R.id.subeventRecyclerView, "Harbor Cafe", R.id.qrIconRL)
        await("hand") { home.topFragment() is ViewPokerCardHistory }
        assertEquals(listOf("Rank # 1", "Full House"), listOf(home.text(R.id.titleText), home.text(R.id.handName)))
        assertEquals(small(backend.cards("ann@example.com", 5)), home.faces())
    }

    @Test
    fun leaderBoardRanksEveryPlayerByPointsPageByPage() {
        // The ten new users, added to the named players, let the wait below require at least 13
        // rows.
        repeat(10) { newUser() }
        val home = loginAs("cara@example.com", "carapass1") as FragmentActivity
        home.findViewById<View>(R.id.lokiPointsLL).performClick()
        await("leader board") { home.topFragment() is LeaderBoardFragment }
        await("every player") { home.rows(R.id.leaderBoardRecyclerView, R.id.userName).size >= 13 }
        val rows = home.rows(R.id.leaderBoardRecyclerView, R.id.userName, R.id.txtLokiPoints)
        // The points column is parsed as integers and must equal its own descending sort, so ties
        // may appear in any order.
        val points = rows.map { it[1].toInt() }
        assertEquals(points.sortedDescending(), points)
        // The logged-in player's row must show the same points as the backend holds for that
        // player.
        assertEquals(backend.user("cara@example.com").lokiPoints, rows.single { it[0] == "Cara Nguyen" }[1].toInt())
        assertTrue(rows.map { it[0] }.containsAll(listOf("Ann Rivers", "Ben Ortiz")))
    }
}
