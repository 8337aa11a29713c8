/*
 * Drives the event screens end to end against the backend. EventsAppTest prepares a signed-in
 * activity with location and camera permissions, a fixed last-known GPS fix and a camera. It then
 * offers helpers that lay out lists, read their visible text, wait for fragments and dialogs, and
 * fire the swipe-refresh and QR listeners directly. The test classes build on these to cover
 * joining and filtering, details, ticket packages and payment, key-code activation, leaving, legs
 * and check-ins, and the completed and expired history. Many steps change backend state through
 * api() calls first, then refresh or navigate so the screens show it.
 */
package com.android.MischiefMaker

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.MischiefMaker.ui.home.views.AvailableEventsFragment
import com.android.MischiefMaker.ui.home.views.EventDetailsFragment
import com.android.MischiefMaker.ui.home.views.InfoDialogFragment
import com.android.MischiefMaker.ui.home.views.InvoiceFragment
import com.android.MischiefMaker.ui.home.views.LocationFragment
import com.android.MischiefMaker.ui.home.views.MyEventsFragment
import com.android.MischiefMaker.ui.home.views.PurchaseTicketFragment
import com.android.MischiefMaker.ui.home.views.ScanQRKeyCode
import com.android.MischiefMaker.ui.home.views.SubEventAvailable
import com.android.MischiefMaker.ui.home.views.SubEventCompleted
import com.android.MischiefMaker.ui.home.views.SubEventExpired
import com.android.MischiefMaker.ui.home.views.SubEventsFragment
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.stripe.android.view.PaymentMethodsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Helpers of the event screens' tests: a signed-in phone downtown with a camera, lists and dialogs read as shown. */
abstract class EventsAppTest : AppTest() {
    /**
     * Sets up permissions, location and camera before logging in, so screens that read them on
     * start find them ready. The password defaults to secret12, and HistoryTest passes its own.
     */
    fun home(email: String, password: String = "secret12"): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        // The fix is stamped with the current time and registered below as the GPS provider's last
        // known location.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 28.5421; longitude = -81.3790; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        // Camera id 0 with a default CameraInfo, so camera lookups find exactly one camera.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        return loginAs(email, password) as FragmentActivity
    }

    /**
     * Collects the text of every visible TextView under this view, depth first, in child order.
     * Buttons count because they are TextViews. Hidden subtrees give nothing and blank strings are
     * dropped. For example, a row with a title, an empty label and a Live tag yields [title,
     * Live], so index 0 is the first non-blank visible text.
     */
    fun View.shown(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shown() }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    /**
     * Forces a layout at 1080x6000 px so the RecyclerView binds rows without a real window. It
     * returns an empty list when the id is not in the current hierarchy.
     */
    fun FragmentActivity.rows(list: Int): List<View> {
        val rv = findViewById<RecyclerView>(list) ?: return emptyList()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        // Keeps only children whose view type is not negative and that show some text.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { rv.getChildViewHolder(it).itemViewType >= 0 && it.shown().isNotEmpty() }
    }

    /**
     * Waits until exactly the wanted number of rows are shown, then returns each row's first
     * visible text, which the tests use as its title.
     */
    fun FragmentActivity.titles(list: Int, wanted: Int): List<String> {
        waitUntil("$wanted rows") { rows(list).size == wanted }
        return rows(list).map { it.shown()[0] }
    }

    /**
     * A row matches when one of its visible texts equals the title exactly, not as a substring.
     */
    fun FragmentActivity.row(list: Int, title: String): View {
        waitUntil("row $title") { rows(list).any { title in it.shown() } }
        return rows(list).first { title in it.shown() }
    }

    /**
     * Reified so the fragment type can be checked at run time; its simple name labels the wait.
     */
    inline fun <reified T> FragmentActivity.opens() = waitUntil(T::class.java.simpleName) { topFragment() is T }

    /** The row's scan icon shows the mipmap [image]. */
    fun FragmentActivity.shows(row: View, image: String) =
        shadowOf(row.findViewById<ImageView>(R.id.qrIcon).drawable).createdFromResId == resources.getIdentifier(image, "mipmap", packageName)

    /**
     * Returns the latest dialog only while it is still showing. Once it is dismissed this gives
     * null, so dialogShows is false and press throws.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Matches by substring, unlike row's exact match, and is false when no dialog is showing.
     */
    fun dialogShows(text: String): Boolean = dialog()?.window?.decorView?.shown()?.any { text in it } == true

    /** Taps the latest dialog's positive (ok, yes) or negative button. */
    fun press(positive: Boolean = true) = dialog()!!.findViewById<View>(if (positive) android.R.id.button1 else android.R.id.button2).performClick()

    /**
     * Simulates a swipe by reading SwipeRefreshLayout's private mListener through reflection and
     * calling onRefresh as a drag would. This lets the app's refresh code run.
     */
    fun pull(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Set before the callback, so a test can later check that the app itself turns refreshing
        // off again.
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The camera reads [code]. */
    fun FragmentActivity.scan(code: String) {
        // Delivers the code straight to the reader's registered listener through the private
        // mOnQRCodeReadListener field, with an empty points array, so no camera frame is needed.
        val reader = findViewById<QRCodeReaderView>(R.id.qrDecoderView)
        val listener = QRCodeReaderView::class.java.getDeclaredField("mOnQRCodeReadListener").apply { isAccessible = true }
        (listener.get(reader) as QRCodeReaderView.OnQRCodeReadListener).onQRCodeRead(code, arrayOf())
    }
}

/** Available events. */
class AvailableEventsTest : EventsAppTest() {
    /**
     * Joining without ticking the agreement shows a dialog and records no join. With it ticked,
     * the event leaves the available list (three rows become two) and appears in My events as
     * Live. backend.joins then maps event 3 to 0.
     */
    @Test
    fun joiningAFreeEventNeedsTheAgreementAndMovesItToMyEvents() {
        val email = newUser()
        val home = home(email)
        home.opens<AvailableEventsFragment>()
        assertEquals(listOf("Downtown Poker Run", "Food Truck Open Night", "Lake Eola Scavenger Hunt"), home.titles(R.id.commonRecyclerView, 3))
        // The info icon opens the info dialog, while tapping the row itself opens the details, as
        // the test below does.
        home.row(R.id.commonRecyclerView, "Lake Eola Scavenger Hunt").findViewById<View>(R.id.llinfoIcon).performClick()
        home.opens<InfoDialogFragment>()
        home.findViewById<View>(R.id.btnJoin).performClick()
        waitUntil("terms dialog") { dialogShows("You need to accept Agreement to join this event.") }
        press()
        // Declining the agreement must leave this user with no joins on the backend.
        assertTrue(backend.joins(email).isEmpty())

        home.findViewById<CheckBox>(R.id.chkBoxTandC).isChecked = true
        home.findViewById<View>(R.id.btnJoin).performClick()
        home.opens<AvailableEventsFragment>()
        assertEquals(mapOf(3 to 0), backend.joins(email))
        assertEquals(listOf("Downtown Poker Run", "Food Truck Open Night"), home.titles(R.id.commonRecyclerView, 2))
        // mEventLLVAE switches to My events, where the joined event's first two texts are its
        // title and the Live tag.
        home.findViewById<View>(R.id.mEventLLVAE).performClick()
        home.opens<MyEventsFragment>()
        assertEquals(listOf("Lake Eola Scavenger Hunt", "Live"), home.row(R.id.eventRecyclerView, "Lake Eola Scavenger Hunt").shown().take(2))
    }

    @Test
    fun pagesFilterAndPullToRefresh() {
        // A page size of two makes the three events need a second page. setPerPage returns the old
        // size, which finally restores even if loading fails.
        val perPage = backend.setPerPage(2)
        val home = try {
            home(newUser()).apply {
                opens<AvailableEventsFragment>()
                // All three rows appear only once both pages have loaded.
                titles(R.id.commonRecyclerView, 3)
            }
        } finally {
            backend.setPerPage(perPage)
        }
        home.findViewById<View>(R.id.tolBarRightIcon).performClick()
        // The scavenger filter leaves just one of the three events.
        home.row(R.id.filterList, "Scavanger Events").performClick()
        assertEquals(listOf("Lake Eola Scavenger Hunt"), home.titles(R.id.commonRecyclerView, 1))

        // Joining that last event through the API and then pulling to refresh must empty the list,
        // show the empty layout and stop the refresh indicator.
        api("POST", "api/join", "event_id" to "3")
        pull(home.findViewById(R.id.pullToRefresh))
        waitUntil("no events") { home.findViewById<View>(R.id.no_events_layout).isShown }
        assertEquals(0, home.rows(R.id.commonRecyclerView).size)
        assertFalse(home.findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing)
    }

    @Test
    fun detailsShowTheEventAndItsLocations() {
        val home = home(newUser())
        home.opens<AvailableEventsFragment>()
        home.row(R.id.commonRecyclerView, "Lake Eola Scavenger Hunt").performClick()
        home.opens<EventDetailsFragment>()
        // The whole list of texts serves as the failure message if a label is missing.
        val texts = home.topFragment()!!.requireView().shown()
        assertTrue(texts.toString(), texts.containsAll(listOf("Lake Eola Scavenger Hunt", "Locations", "Tickets")))
        home.findViewById<View>(R.id.txtLocations).performClick()
        home.opens<SubEventAvailable>()
        assertEquals(listOf("Location 1", "Location 2", "Location 3"), home.titles(R.id.subeventRecyclerView, 3))

        // The system recreates the activity here: back returns to the details with their event.
        val again = recreateAndGoBack()
        // After recreation, the details must come back with their event, and Locations must still
        // open from them.
        again.opens<EventDetailsFragment>()
        assertTrue(again.topFragment()!!.requireView().shown().contains("Lake Eola Scavenger Hunt"))
        again.findViewById<View>(R.id.txtLocations).performClick()
        again.opens<SubEventAvailable>()
    }
}

/** Buy a ticket. */
class TicketTest : EventsAppTest() {
    /**
     * Food Truck Open Night lists two ticket packages, and the group package row shows its $18
     * price.
     */
    @Test
    fun aPaidEventListsItsPackages() {
        val home = home(newUser())
        home.opens<AvailableEventsFragment>()
        home.row(R.id.commonRecyclerView, "Food Truck Open Night").performClick()
        home.opens<EventDetailsFragment>()
        home.findViewById<View>(R.id.txtTickets).performClick()
        home.opens<PurchaseTicketFragment>()
        assertEquals(listOf("Single ticket", "Group of four"), home.titles(R.id.commonRecyclerView, 2))
        assertTrue(home.row(R.id.commonRecyclerView, "Group of four").shown().contains("$18"))
    }

    /**
     * Event 4 is joined through the API, and its paid/free tag in My events offers card activation
     * at $5.5. The first payment attempt must be refused and the second must activate the event.
     */
    @Test
    fun theStandInLeavesTheEventUnpaidAndAPaidCardActivatesIt() {
        val email = newUser()
        val home = home(email)
        home.opens<AvailableEventsFragment>()
        api("POST", "api/join", "event_id" to "4")
        home.findViewById<View>(R.id.mEventLLVAE).performClick()
        home.opens<MyEventsFragment>()
        home.row(R.id.eventRecyclerView, "Food Truck Open Night").findViewById<View>(R.id.txtTagPaidFree).performClick()
        waitUntil("activation dialog") { dialogShows("Pay $5.5 With Credit Card") }
        dialog()!!.findViewById<View>(R.id.btnPayCC)!!.performClick()
        home.opens<InvoiceFragment>()
        val invoice = home.topFragment()!!.requireView().shown()
        // Worked total: $5 plus 10% gives $0.50 and a total of $5.50, the amount the dialog shows
        // as $5.5.
        assertTrue(invoice.toString(), invoice.containsAll(listOf("$5", "10%", "$0.50", "$5.50")))

        // One payment attempt: proceed launches the payment-methods picker for a result, checked
        // by class name. The test feeds back RESULT_OK with the intent that answer builds from the
        // launch intent, then confirms the follow-up dialog.
        fun pay(answer: (Intent) -> Intent) {
            home.findViewById<View>(R.id.proceed).performClick()
            val picker = shadowOf(home).nextStartedActivityForResult
            assertEquals(PaymentMethodsActivity::class.java.name, picker.intent.component!!.className)
            shadowOf(home).receiveResult(picker.intent, android.app.Activity.RESULT_OK, answer(picker.intent))
            waitUntil("confirm") { dialogShows("Are you sure you want to proceed?") }
            press()
        }
        // Builds the picker activity from the launch intent and returns the result intent it holds
        // right after setup, with no card picked by the test. The app must show the refusal toast
        // and leave event 4 inactive.
        pay { val stand = Robolectric.buildActivity(PaymentMethodsActivity::class.java, it).setup().get(); shadowOf(stand).resultIntent }
        waitUntil("refusal") { ShadowToast.getTextOfLatestToast() == "Payment was not completed: the card was not charged." }
        assertFalse(backend.activated(email, 4))

        // Returns a selected_payment JSON carrying a card id. This attempt activates event 4 and
        // turns its row Live.
        pay { Intent().putExtra("selected_payment", "{\"id\":\"pm_card_visa\"}") }
        home.opens<MyEventsFragment>()
        assertTrue(backend.activated(email, 4))
        assertTrue(home.row(R.id.eventRecyclerView, "Food Truck Open Night").shown().contains("Live"))
    }
}

/** My events, activation, leaving, sub-events and legs. */
class MyEventsTest : EventsAppTest() {
    /**
     * Waits for the available list, joins each given event id through the API, and only then opens
     * My events so that screen fetches the joins.
     */
    private fun myEvents(email: String, vararg events: Int): FragmentActivity {
        val home = home(email)
        home.opens<AvailableEventsFragment>()
        events.forEach { api("POST", "api/join", "event_id" to "$it") }
        home.findViewById<View>(R.id.mEventLLVAE).performClick()
        home.opens<MyEventsFragment>()
        return home
    }

    /**
     * A wrong key code leaves event 1 inactive and shows the backend's error in a dialog. The
     * error is dismissed with the negative button, and the correct code then activates the event.
     * The Live row shows the 06:00 PM start.
     */
    @Test
    fun aKeyCodeActivatesTheEventAndAWrongOneShowsTheBackendsError() {
        val email = newUser()
        val home = myEvents(email, 1)
        home.row(R.id.eventRecyclerView, "Downtown Poker Run").findViewById<View>(R.id.txtTagPaidFree).performClick()
        home.opens<ScanQRKeyCode>()
        home.scan("ACE-POKER")
        waitUntil("error") { dialogShows("Invalid key code.") }
        assertFalse(backend.activated(email, 1))
        press(false)
        home.scan("POKER-ACE")
        waitUntil("success") { dialogShows("Event activated successfully.") }
        assertTrue(backend.activated(email, 1))
        press()
        home.opens<MyEventsFragment>()
        // Poker rows show the event's start time, not its end.
        assertTrue(home.row(R.id.eventRecyclerView, "Downtown Poker Run").shown().containsAll(listOf("Live", "06:00 PM")))
    }

    /**
     * Leaving through the info dialog returns to My events, shows the empty layout and removes the
     * join on the backend.
     */
    @Test
    fun leavingAnEventRemovesIt() {
        val email = newUser()
        val home = myEvents(email, 3)
        home.row(R.id.eventRecyclerView, "Lake Eola Scavenger Hunt").findViewById<View>(R.id.llinfoIconMyEvents).performClick()
        home.opens<InfoDialogFragment>()
        home.findViewById<View>(R.id.btnLeave).performClick()
        home.opens<MyEventsFragment>()
        waitUntil("no events") { home.findViewById<View>(R.id.no_events_layout).isShown }
        assertTrue(backend.joins(email).isEmpty())
    }

    /**
     * Joins event 1, activates it through the API with its key code, and opens its sub-events. The
     * five Leg 1 stops are checked in order so each test starts from a known list.
     */
    private fun subEvents(email: String): FragmentActivity {
        val home = myEvents(email, 1)
        api("POST", "api/activate", "event_id" to "1", "keycode" to "POKER-ACE")
        home.row(R.id.eventRecyclerView, "Downtown Poker Run").performClick()
        home.opens<SubEventsFragment>()
        assertEquals(listOf("Harbor Cafe", "Eola Books", "Thornton Park Tap", "Church Street Deli", "Parramore Art Space"), home.titles(R.id.subeventRecyclerView, 5))
        return home
    }

    /**
     * Opens the custom spinner, taps the leg's row in its list, and waits until the spinner's text
     * shows that leg.
     */
    private fun FragmentActivity.pickLeg(leg: String) {
        findViewById<View>(R.id.layout_spinner).performClick()
        row(R.id.recycler_view_spinner_items, leg).performClick()
        waitUntil("leg $leg") { findViewById<TextView>(R.id.layout_spinner).text == leg }
    }

    /**
     * Leg 2 replaces Harbor Cafe with Lakeside Bikes and lists the other four stops in reverse
     * order. Choosing it records 1 to 2, relabels the button Change Leg and disables it until
     * another leg is picked, and that leg is then recorded.
     */
    @Test
    fun aLegIsChosenFromTheSpinnerAndChanged() {
        val email = newUser()
        val home = subEvents(email)
        val button = home.findViewById<TextView>(R.id.btnChooseLeg)
        assertEquals("Leg 1", home.findViewById<TextView>(R.id.layout_spinner).text)
        assertEquals("Choose Leg", button.text)
        home.pickLeg("Leg 2")
        assertEquals(listOf("Lakeside Bikes", "Parramore Art Space", "Church Street Deli", "Thornton Park Tap", "Eola Books"), home.titles(R.id.subeventRecyclerView, 5))
        button.performClick()
        waitUntil("leg joined") { backend.joins(email) == mapOf(1 to 2) }
        waitUntil("change leg") { button.text == "Change Leg" && !button.isEnabled }
        home.pickLeg("Leg 1")
        // Picking a leg other than the joined one must enable the button again.
        assertTrue(button.isEnabled)
        button.performClick()
        waitUntil("leg changed") { backend.joins(email) == mapOf(1 to 1) }
    }

    @Test
    fun locationsShowTheirScanStateAndCardsAfterARefreshAndOpenTheMap() {
        val email = newUser()
        val home = subEvents(email)
        // Tapping the second location's scan icon before the first is checked in brings up the
        // check-in order warning.
        home.rows(R.id.subeventRecyclerView)[1].findViewById<View>(R.id.qrIconRL).performClick()
        waitUntil("sequence") { dialogShows("Please check in location accordingly") }
        press()

        home.findViewById<View>(R.id.btnChooseLeg).performClick()
        waitUntil("leg joined") { backend.joins(email) == mapOf(1 to 1) }
        // Checks in the first location through the API with its QR token. After a refresh, that
        // row shows the small image of the one card the backend records, and the leg button is
        // hidden.
        api("PATCH", "api/check-in", "event_id" to "1", "token" to "MM-QR-101")
        pull(home.findViewById(R.id.pullToRefresh))
        val card = backend.cards(email, 1).single()
        // The expected mipmap name is card_<card>_small, built from the backend's card value.
        waitUntil("card shown") { home.shows(home.rows(R.id.subeventRecyclerView)[0], "card_${card}_small") }
        assertFalse(home.findViewById<View>(R.id.btnChooseLeg).isShown)

        // Tapping a checked-in location's row opens LocationFragment.
        home.rows(R.id.subeventRecyclerView)[0].performClick()
        home.opens<LocationFragment>()
    }
}

/** History. */
class HistoryTest : EventsAppTest() {
    /**
     * The five stops, in the order both history screens list them.
     */
    private val stops = listOf("Harbor Cafe", "Eola Books", "Thornton Park Tap", "Church Street Deli", "Parramore Art Space")

    /**
     * Logs in as an existing backend account and goes through the drawer to History and then the
     * given entry. It expects one past event showing 06:00 PM, then opens that event.
     */
    private fun pastEvent(email: String, password: String, entry: String, list: Int): FragmentActivity {
        val home = home(email, password)
        // Opens without animation, so the drawer's rows can be tapped straight away.
        home.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerLayout).openDrawer(android.view.Gravity.START, false)
        // Tapping History expands the group, and its entries then appear as rows of the same list.
        home.row(R.id.recycler_view, "History").performClick()
        home.row(R.id.recycler_view, entry).performClick()
        assertEquals(listOf("Spring Poker Classic"), home.titles(list, 1))
        assertTrue(home.row(list, "Spring Poker Classic").shown().contains("06:00 PM"))
        home.row(list, "Spring Poker Classic").performClick()
        return home
    }

    /**
     * Each row's image is card_<card>, without the _small suffix used on live sub-events, matched
     * to the backend's cards for event 5 in row order.
     */
    @Test
    fun completedEventsOpenTheirSubEventsWithTheCards() {
        val home = pastEvent("ann@example.com", "annpass1", "Completed Events", R.id.completed_event_recyclerView)
        home.opens<SubEventCompleted>()
        assertEquals(stops, home.titles(R.id.subeventRecyclerView, 5))
        val rows = home.rows(R.id.subeventRecyclerView)
        backend.cards("ann@example.com", 5).forEachIndexed { i, card -> assertTrue(home.shows(rows[i], "card_$card")) }
    }

    @Test
    fun expiredEventsOpenTheirSubEvents() {
        val home = pastEvent("ben@example.com", "benpass1", "Expired Events", R.id.expired_event_recyclerView)
        home.opens<SubEventExpired>()
        assertEquals(stops, home.titles(R.id.subeventRecyclerView, 5))
        val rows = home.rows(R.id.subeventRecyclerView)
        // The expired event has only three cards, so only the first three of the five rows are
        // checked.
        assertEquals(3, backend.cards("ben@example.com", 5).size)
        backend.cards("ben@example.com", 5).forEachIndexed { i, card -> assertTrue(home.shows(rows[i], "card_$card")) }
    }
}
