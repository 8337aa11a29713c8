/*
 * Robolectric tests of checking in by QR scan against the test backend. Before each test,
 * ScanAppTest grants camera and location permissions and sets a fixed GPS fix. It also prepares
 * users on the backend through api(). Its helpers step the main looper until a condition holds,
 * find and tap list rows and dialog buttons, and pass a decoded code straight to the QR reader's
 * listener. CheckInTest logs in through the real login form, reaches a scanner and scans. It then
 * checks both what the screens show and what the backend recorded.
 */
package com.android.MischiefMaker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.ui.home.views.EOTL
import com.android.MischiefMaker.ui.home.views.ScanQRBlack
import com.android.MischiefMaker.ui.home.views.ScanQRKeyCode
import com.android.MischiefMaker.ui.home.views.ScanQRRed
import com.android.MischiefMaker.ui.home.views.ScanQRSuccess
import com.android.MischiefMaker.ui.home.views.SelectedCardWithAnimation
import com.android.MischiefMaker.ui.home.views.SubEventsFragment
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Camera, location and backend helpers for the scan and card screens. */
abstract class ScanAppTest : AppTest() {
    @Before
    fun device() {
        val app = RuntimeEnvironment.getApplication()
        // The camera feature and permissions are set up front, so the scanner and location screens
        // open without a permission prompt.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The fix is stamped with the current time. LocationProvider takes the newest last-known
        // fix across providers, so this one wins over any older fix.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 28.5421; longitude = -81.3790; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
    }

    /** A new user in event 1 (leg 1, activated), checked in at its first [stops] stops. */
    fun pokerPlayer(stops: Int = 0): String = newUser().also { email ->
        api("POST", "api/join", "event_id" to "1", email = email)
        // A second join with leg_id enrolls the user in leg 1 of the same event.
        api("POST", "api/join", "event_id" to "1", "leg_id" to "1", email = email)
        // POKER-ACE is the accepted key; the key-code test shows POKER-KING being refused.
        api("POST", "api/activate", "event_id" to "1", "keycode" to "POKER-ACE", email = email)
        // Stop i uses event location "100i" and token "MM-QR-10i". For example, stops = 1 checks
        // in with event_location_id "1001" and token "MM-QR-101".
        for (i in 1..stops) api("PATCH", "api/check-in", "event_id" to "1", "event_location_id" to "100$i", "token" to "MM-QR-10$i", email = email)
    }

    /** Runs the main looper with the clock moving (popups close after 3 s) until [done]. */
    fun await(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        // The condition is checked before stepping, so one that already holds returns without
        // moving the looper clock. The 20 s limit is wall time, not looper time.
        while (!done()) {
            // Each round advances the looper 100 ms, so a 3 s popup timer runs out after about 30
            // rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (System.nanoTime() > end) throw AssertionError("timed out waiting for $what")
            // The real sleep gives network threads time to reply between looper steps.
            Thread.sleep(20)
        }
    }

    /** The list's rows, once laid out. */
    fun FragmentActivity.rows(list: Int): List<View> = findViewById<RecyclerView>(list)?.run {
        // The 1080 x 6000 box is taller than a screen, so the RecyclerView binds rows further down
        // the list too.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        (0 until childCount).map { getChildAt(it) }
    } ?: emptyList()

    /**
     * Matches when one TextView's whole text equals text, not when text is only part of it.
     */
    fun FragmentActivity.row(list: Int, text: String): View? = rows(list).firstOrNull { text in it.texts() }

    fun FragmentActivity.tapRow(list: Int, text: String, part: Int? = null) {
        // Waits first because rows appear only after network replies. part picks a child of the
        // row to click, such as the QR icon, instead of the row itself.
        await("row $text") { row(list, text) != null }
        row(list, text)!!.let { if (part == null) it else it.findViewById(part) }.performClick()
    }

    /** Home -> my events -> the event's sub-event screen. */
    fun FragmentActivity.openSubEvents(event: String) {
        tapRow(R.id.eventRecyclerView, event)
        // Tapping an event row is expected to bring SubEventsFragment to the top.
        await("sub-events of $event") { topFragment() is SubEventsFragment }
    }

    /** Plays the camera: the code the reader decodes. */
    fun FragmentActivity.scan(code: String) =
        (QRCodeReaderView::class.java.getDeclaredField("mOnQRCodeReadListener").apply { isAccessible = true }
            .get(findViewById(R.id.qrDecoderView)) as QRCodeReaderView.OnQRCodeReadListener).onQRCodeRead(code, arrayOf<PointF>())

    /**
     * Only the latest dialog counts, and only while it is showing, so the text of a dismissed
     * popup no longer matches.
     */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.texts() ?: emptyList()

    fun tapDialog(label: String) {
        // Depth-first search for a TextView whose text equals label, ignoring case; "done" matches
        // "Done".
        fun View.find(): View? = if (this is TextView && text.toString().equals(label, true)) this
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find() } }
        // Throws a NullPointerException if there is no dialog or no such label.
        ShadowDialog.getLatestDialog().window!!.decorView.find()!!.performClick()
    }

    fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The card face shown: the mipmap the card view's background was made from. */
    fun FragmentActivity.cardShown(): String = resources.getResourceEntryName(shadowOf(findViewById<View>(R.id.cardImageView).background).createdFromResId)
}

/** Check in at a location by scanning its code, from a sub-event, the general scanner or the location's event list. */
class CheckInTest : ScanAppTest() {
    /** Logged in as [email], the scanner opened from the poker run's first stop. */
    private fun harborCafeScanner(email: String): FragmentActivity {
        val home = loginAs(email) as FragmentActivity
        home.openSubEvents("Downtown Poker Run")
        // The qrIconRL part of the Harbor Cafe row opens the scanner for that stop.
        home.tapRow(R.id.subeventRecyclerView, "Harbor Cafe", R.id.qrIconRL)
        await("scanner") { home.topFragment() is ScanQRBlack }
        return home
    }

    @Test
    fun scannedQrCodeChecksInAndShowsTheCard() {
        val email = pokerPlayer()
        val home = harborCafeScanner(email)
        home.scan("MM-QR-101")
        // Also waits for the next button to be shown, not only for the fragment to appear.
        await("card") { home.topFragment() is SelectedCardWithAnimation && home.findViewById<View>(R.id.selectedCardNext).isShown }
        // single() fails unless exactly one check-in was recorded.
        val checkIn = backend.checkIns(email).single()
        // Checks two things at once: the check-in is at location 101, and its card is the user's
        // only card in event 1.
        assertEquals(listOf(101, checkIn.card), listOf(checkIn.locationId, backend.cards(email, 1).single()))
        // The card face is the mipmap named card_<id>; card 7 would give card_7.
        assertEquals("card_${checkIn.card}", home.cardShown())
        home.findViewById<View>(R.id.selectedCardNext).performClick()
        await("welcome") { home.topFragment() is ScanQRSuccess }
        assertEquals("Welcome to Harbor Cafe", home.text(R.id.welcomeTitle))
    }

    @Test
    fun wrongCodeShowsTheBackendsErrorAndAwardsNothing() {
        val email = pokerPlayer()
        val home = harborCafeScanner(email)
        home.scan("MM-QR-102")
        await("error") { "Invalid QR code for this location." in dialogTexts() }
        // Joining the two lists checks for no check-in and no card in a single comparison.
        assertEquals(emptyList<Any>(), backend.checkIns(email) + backend.cards(email, 1))
    }

    /** Logged in as [email], who joined the scavenger hunt: its first location scanned, then the poker run tapped in that location's event list. */
    private fun pokerRunFromTheLocationsList(email: String): FragmentActivity {
        // Joining event 3 before logging in puts it among my events.
        api("POST", "api/join", "event_id" to "3", email = email)
        val home = loginAs(email) as FragmentActivity
        home.openSubEvents("Lake Eola Scavenger Hunt")
        home.tapRow(R.id.subeventRecyclerView, "Location 1", R.id.qrIconRL)
        await("scanner") { home.topFragment() is ScanQRBlack }
        home.scan("MM-QR-102")
        // Scanning location 102's code in the scavenger hunt awards 50 Loki points.
        await("points popup") { dialogTexts().any { it.startsWith("You have earned 50 Loki points.") } }
        await("welcome") { home.topFragment() is ScanQRSuccess }
        // The toolbar's right button on the welcome screen opens EOTL for this location.
        home.findViewById<View>(R.id.tolBarRight).performClick()
        await("events on this location") { home.topFragment() is EOTL }
        home.tapRow(R.id.recyclerViewEOTL, "Downtown Poker Run", R.id.rootCardViewEOTL)
        return home
    }

    /** The welcome screen of a location in several events lists them; tapping one checks in there with this device's location. */
    @Test
    fun thresholdPopupThenOtherEventsOnTheLocationCheckInFromTheList() {
        // Here the poker run's first stop is already checked in.
        // checkInFromTheListShowsTheBackendsRefusal runs the same path with no stop checked in,
        // and the backend refuses it.
        val email = pokerPlayer(stops = 1)
        val home = pokerRunFromTheLocationsList(email)
        // The two spaces before the event name match the app's message exactly.
        await("congratulations") { "You have successfully scanned this location for  Downtown Poker Run." in dialogTexts() }
        tapDialog("Done")
        await("card") { home.topFragment() is SelectedCardWithAnimation }
        // drop(1) skips the setup check-in. What remains are the scan in event 3 and the list
        // check-in in event 1, both at location 102.
        assertEquals(listOf(3 to 102, 1 to 102), backend.checkIns(email).drop(1).map { it.eventId to it.locationId })
        // Two cards in event 1: one from the setup stop and one from the list check-in.
        assertEquals(2, backend.cards(email, 1).size)
    }

    @Test
    fun checkInFromTheListShowsTheBackendsRefusal() {
        val email = pokerPlayer()
        pokerRunFromTheLocationsList(email)
        await("refusal") { ShadowToast.getTextOfLatestToast() == "Please check in location accordingly" }
        // Only the scavenger hunt scan is recorded; the refused poker run check-in leaves no
        // trace.
        assertEquals(listOf(3 to 102), backend.checkIns(email).map { it.eventId to it.locationId })
    }

    @Test
    fun generalScannerAwardsPointsAndOpensTheLocationPage() {
        val email = newUser()
        api("POST", "api/join", "event_id" to "3", email = email)
        val home = loginAs(email) as FragmentActivity
        await("my events") { home.row(R.id.eventRecyclerView, "Lake Eola Scavenger Hunt") != null }
        // Points are read before scanning, so the +50 is checked against this baseline.
        val points = backend.user(email).lokiPoints
        // qRLL opens ScanQRRed, the general scanner, which is not tied to a stop.
        home.findViewById<View>(R.id.qRLL).performClick()
        await("scanner") { home.topFragment() is ScanQRRed }
        home.scan("https://www.events-host.example/qr-event/102")
        await("points popup") { dialogTexts().any { it.startsWith("You have earned 50 Loki points.") } }
        await("browser") { shadowOf(home).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // The scanned URL is opened with a scanner_id query parameter appended.
        assertTrue(shadowOf(home).nextStartedActivity.dataString!!.startsWith("https://www.events-host.example/qr-event/102?scanner_id="))
        assertEquals(points + 50, backend.user(email).lokiPoints)
    }

    @Test
    fun scannedKeyCodeActivatesTheEventAndAWrongOneCanBeRetried() {
        val email = newUser()
        api("POST", "api/join", "event_id" to "1", email = email)
        val home = loginAs(email) as FragmentActivity
        // Tapping the txtTagPaidFree part of an event that is not yet activated opens the key code
        // scanner.
        home.tapRow(R.id.eventRecyclerView, "Downtown Poker Run", R.id.txtTagPaidFree)
        await("key code scanner") { home.topFragment() is ScanQRKeyCode }
        home.scan("POKER-KING")
        await("error") { "Invalid key code." in dialogTexts() }
        // The wrong key leaves the event unactivated on the backend.
        assertTrue(!backend.activated(email, 1))
        // After Try Again, scanning continues on the same screen, so the second code goes to the
        // same reader.
        tapDialog("Try Again")
        home.scan("POKER-ACE")
        await("success") { "Event activated successfully." in dialogTexts() }
        assertTrue(backend.activated(email, 1))
    }
}
