/*
 * Robolectric tests of the notifications list and of push messages handled by FcmService. Backend
 * calls build the notices a user should see. The list is then opened from the drawer, and its rows
 * are found through rows and notice. Each row is checked for its colour by kind and tapped to
 * reach the dialog or screen that kind leads to. The push test feeds messages into the service,
 * reads the system notifications it posts, then launches HomeActivity with each notification's tap
 * intent.
 */
package com.android.MischiefMaker

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.fcm.FcmService
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.ui.home.views.*
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The notifications list and push messages. */
class NotificationsTest : AppTest() {
    private val prefs get() = AppClass.appComponent.sharedPrefMngr()
    /**
     * Advances the main looper's clock, running any work posted with a delay inside that span.
     */
    private fun settle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun home(email: String): FragmentActivity =
        (loginAs(email) as FragmentActivity).also { h -> waitUntil("first screen") { h.topFragment() != null } }

    /** Completes the poker run (event 1, leg 1), which leaves a joined, an activated and a completed notice. */
    private fun completePokerRun() {
        api("POST", "api/join", "event_id" to "1")
        api("POST", "api/join", "event_id" to "1", "leg_id" to "1")
        api("POST", "api/activate", "event_id" to "1", "keycode" to "POKER-ACE")
        // Five check-ins, tokens MM-QR-101 through MM-QR-105, one for each value of l.
        for (l in 101..105) api("PATCH", "api/check-in", "event_id" to "1", "token" to "MM-QR-$l")
    }

    private fun rows(rv: RecyclerView): List<View> {
        // An exact 800-pixel width and unspecified height let the list lay out every item at full
        // size, so rows beyond a screen's height are bound too.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rv.layout(0, 0, 800, rv.measuredHeight)
        // Only children holding a notificationTag view count as notices.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.notificationTag) != null }
    }

    private fun FragmentActivity.notice(tag: String, text: String? = null): View {
        var row: View? = null
        waitUntil("$tag notice") {
            // Rows are rebuilt on every poll, so a notice bound later is still found; text, when
            // given, must also appear in the same row.
            row = rows(findViewById(R.id.commonRecyclerView)).firstOrNull { tag in it.texts() && (text == null || text in it.texts()) }
            row != null
        }
        return row!!
    }

    /**
     * defaultColor reads the colour of the card background's state list for its default state.
     */
    private fun View.colour() = findViewById<CardView>(R.id.rootCardView).cardBackgroundColor.defaultColor

    private fun FragmentActivity.tap(view: View, what: String, lands: () -> Boolean) {
        view.performClick()
        // Two seconds of looper time pass before the landing condition is polled.
        settle()
        waitUntil(what, done = lands)
    }

    @Test
    fun listShowsEachKindPagedAndOpensWhatItPointsAt() {
        val email = newUser()
        val h = home(email)
        completePokerRun()
        repeat(7) {
            api("POST", "api/join", "event_id" to "3")
            // The leave is skipped only on the seventh pass (it = 6), so the user ends joined to
            // event 3.
            if (it < 6) api("DELETE", "api/leave/3")
        }
        h.tap(h.findViewById(R.id.notificationLL), "notifications") { h.topFragment() is NotificationsFragment }
        val list = (h.topFragment() as NotificationsFragment).viewModel
        // 11 notices, 10 a page: the welcome notice comes with the second page.
        waitUntil("both pages") { rows(h.findViewById(R.id.commonRecyclerView)); list.notifications.size == 11 }
        val welcome = h.notice("Announcement", "Welcome to Mischief Maker")
        assertEquals(Color.WHITE, welcome.colour())
        assertEquals(h.getColor(R.color.poker_root_color), h.notice("Update", "Event activated").colour())
        assertEquals(h.getColor(R.color.poker_root_color), h.notice("Result", "Event completed").colour())
        // Colours differ by kind: white for the announcement, the poker colour for the update and
        // the result, and a fixed hex colour for the publish notice.
        assertEquals(Color.parseColor("#eefaff"), h.notice("Publish", "Lake Eola Scavenger Hunt").colour())

        h.tap(welcome.findViewById(R.id.rootCardView), "announcement") {
            "You have earned 10 Loki points for signing up." in ShadowDialog.getLatestDialog()!!.window!!.decorView.texts()
        }
        // button1 is the dialog's positive button and closes the announcement.
        ShadowDialog.getLatestDialog()!!.findViewById<Button>(android.R.id.button1).performClick()

        h.tap(h.notice("Publish", "Lake Eola Scavenger Hunt").findViewById(R.id.rootCardView), "event info") { h.topFragment() is InfoDialogFragment }
        // The publish notice's info dialog offers a button to the event's stops, where the event's
        // name must show.
        assertEquals(View.VISIBLE, h.findViewById<View>(R.id.btnGoToEvent).visibility)
        h.tap(h.findViewById(R.id.btnGoToEvent), "the event's stops") {
            (h.topFragment() as? SubEventsFragment)?.view?.texts()?.contains("Lake Eola Scavenger Hunt") == true
        }
        // Back from the stops returns to the list for the last notice.
        h.onBackPressed()
        settle()
        waitUntil("back to the list") { h.topFragment() is NotificationsFragment }

        h.tap(h.notice("Result", "Event completed").findViewById(R.id.rootCardView), "poker result") { h.topFragment() is PokerResultFragment }
    }

    /** One push message; a second passes between messages, as each notice is numbered by the time it came. */
    private fun push(service: FcmService, action: String, data: String = "", title: String = action) {
        // The title defaults to the action, and data carries a JSON string naming the target
        // event.
        service.onMessageReceived(RemoteMessage(mapOf("title" to title, "body" to "about $action", "click_action" to action, "data" to data)))
        settle(1)
    }

    @Test
    fun pushMessagesPostNotificationsThatOpenTheirScreens() {
        val email = newUser()
        val h = home(email)
        // Login sent this device's Firebase instance token to the backend as the user's push
        // token.
        assertEquals(FirebaseInstanceId.getInstance().instanceId.result!!.token, backend.user(email).fcm)
        val id = backend.user(email).id
        val fcm = Robolectric.setupService(FcmService::class.java)
        val system = h.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val manager = shadowOf(system)

        // While the list is open, a push refreshes it with the backend's new notice.
        h.tap(h.findViewById(R.id.notificationLL), "notifications") { h.topFragment() is NotificationsFragment }
        h.notice("Announcement")
        api("POST", "api/join", "event_id" to "3")
        // With the list open, the event_details push makes it show the backend's new publish
        // notice without reopening the list.
        push(fcm, "event_details", """{"id":"3","type":"scavenger_hunt","name":"Lake Eola Scavenger Hunt"}""")
        h.notice("Publish", "Lake Eola Scavenger Hunt")

        for (a in listOf("general", "event_cancel", "event_reminder", "event_update", "silent_notification", "silent_ads")) push(fcm, a)
        push(fcm, "event_completed", """{"id":"1","user_id":"$id","type":"event_completed","created_at":"2026-01-01 10:00:00"}""", "Results are in")
        val posted = manager.allNotifications
        // Eight pushes give six titles: the two silent actions post nothing, and sorting both
        // sides makes the check ignore posting order.
        assertEquals(listOf("event_details", "general", "event_cancel", "event_reminder", "event_update", "Results are in").sorted(),
            posted.map { it.extras.getString("android.title") }.sorted())
        // Every posted notification uses one channel, registered under the app's channel name.
        assertTrue(posted.all { it.channelId == h.getString(R.string.fcm_channel_id) })
        assertEquals(h.getString(R.string.fcm_channel_name), system.getNotificationChannel(h.getString(R.string.fcm_channel_id)).name)

        fun open(title: String): FragmentActivity {
            // The content intent's saved intent is what a tap would deliver; launching
            // HomeActivity with it must land on the matching screen.
            val tap = shadowOf(posted.single { it.extras.getString("android.title") == title }.contentIntent).savedIntent
            return Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get().also { settle() }
        }
        open("event_details").let { a -> waitUntil("event info") { a.topFragment() is InfoDialogFragment } }
        open("Results are in").let { a -> waitUntil("poker result") { a.topFragment() is PokerResultFragment } }
    }
}
