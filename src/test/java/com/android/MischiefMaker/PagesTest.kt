/*
 * Drives a logged-in user's home screen under Robolectric and checks the information pages, the
 * event attachment viewers, joining and leaving an event, sharing and the advert. Each test starts
 * from home(), which logs in and waits for the events list. The helpers then click views, run the
 * main looper forward and poll with waitUntil until the expected fragment or view state appears.
 * The menu helper lays out the side menu's list itself and opens a group only when the wanted row
 * is not yet shown. Several tests read back what the backend recorded, such as joins, users and
 * saved files, to confirm that the app's requests reached it.
 */
package com.android.MischiefMaker

import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.extensions.replaceFragment
import com.android.MischiefMaker.model.enums.WebViewEnum
import com.android.MischiefMaker.ui.home.views.*
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Information pages and viewers, share, adverts. */
class PagesTest : AppTest() {
    /**
     * Runs the main-looper tasks that fall due within [seconds] of simulated time, so posted
     * delays and pending UI work complete. The default of two seconds is also the pause that the
     * tap helper takes after each click.
     */
    private fun settle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Logs in as [email], a new user by default, and returns only once the events list fragment is
     * on top, so callers can look up its rows at once.
     */
    private fun home(email: String = newUser()): FragmentActivity =
        (loginAs(email) as FragmentActivity).also { h -> waitUntil("events list") { h.topFragment() is AvailableEventsFragment } }

    /**
     * Clicks [view], lets two simulated seconds pass, then polls until [lands] holds; [what]
     * labels the wait.
     */
    private fun FragmentActivity.tap(view: View, what: String, lands: () -> Boolean) {
        view.performClick()
        settle()
        waitUntil(what, done = lands)
    }

    private fun FragmentActivity.row(list: Int, text: String): View = waitRow(findViewById(list), text)

    /**
     * Each poll measures the list at exactly 800 px wide with an unbounded height and lays it out
     * at the measured height. This makes the recycler view attach its rows as children that can be
     * searched, even though nothing has laid out the test's window.
     */
    private fun waitRow(rv: RecyclerView, text: String): View {
        var row: View? = null
        waitUntil("row $text") {
            rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            rv.layout(0, 0, 800, rv.measuredHeight)
            // Takes the first attached child whose texts() contain [text]; null keeps the poll
            // going.
            row = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { text in it.texts() }
            row != null
        }
        // row is set on the poll that ended the wait.
        return row!!
    }

    /**
     * Clicks the [group] heading only when [row] is not already among the list's children, so a
     * group that is already open is not clicked a second time. It then waits for [row], clicks it
     * and settles.
     */
    private fun FragmentActivity.menu(group: String, row: String) {
        val rv = findViewById<RecyclerView>(R.id.recycler_view_info)
        if ((0 until rv.childCount).none { row in rv.getChildAt(it).texts() }) waitRow(rv, group).performClick()
        waitRow(rv, row).performClick()
        settle()
    }

    @Test
    fun informationPagesShowTheBackendsContent() {
        val h = home()
        // Each triple holds the menu row, the header the page then shows, and a phrase from that
        // page's content. The content is checked through the WebView shadow's last
        // loadDataWithBaseURL call, so these pages are loaded as data rather than by address.
        for ((row, header, text) in listOf(
            Triple("About", "About Us", "Events, poker runs and scavenger hunts"),
            Triple("Help", "Help", "scan the QR code at each stop"),
            Triple("Terms of Service", "Terms and Conditions", "Play fair and respect the venues."),
            Triple("Privacy Notice", "Privacy Policy", "We keep your profile and check-ins"))) {
            h.menu("Information", row)
            waitUntil(row) { h.findViewById<TextView>(R.id.headerText)?.text?.toString() == header }
            assertTrue(shadowOf(h.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data.contains(text))
        }
        // The FAQ page, unlike the four above, loads an address on the backend. The test fetches
        // that address with its own OkHttp client to check that the served page carries the
        // expected question.
        h.menu("Information", "FAQs")
        waitUntil("FAQ page") { h.topFragment() is FaqFragment }
        val url = shadowOf(h.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertTrue(url, url.startsWith(backend.url()))
        val page = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().body()!!.string()
        assertTrue(page.contains("How do I get a card?"))

        // An image of the page that fails leaves the page shown; only a failed page swaps in the not-found layout.
        val web = h.findViewById<WebView>(R.id.webview)
        // Builds a bare GET request for the page address, or for /logo.png appended to it when
        // [mainFrame] is false. Only isForMainFrame differs between the two error calls below.
        fun request(mainFrame: Boolean) = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url + (if (mainFrame) "" else "/logo.png"))
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The page is reported finished before either error arrives, so the sub-resource error is
        // checked against a page that has already been shown.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        shadowOf(web).webViewClient.onReceivedError(web, request(false), null)
        assertEquals(View.VISIBLE, web.visibility)
        shadowOf(web).webViewClient.onReceivedError(web, request(true), null)
        assertEquals(View.GONE, web.visibility)
        assertTrue(h.findViewById<View>(R.id.noWebPageFoundRR).isShown)

        // A page type with no address shows the not-found layout.
        (h as androidx.appcompat.app.AppCompatActivity).replaceFragment(WebViewFragment.newInstance(WebViewEnum.INFO_POPUP_PDF), R.id.main_container, true)
        waitUntil("no page") { h.topFragment() is WebViewFragment && h.findViewById<View>(R.id.noWebPageFoundRR).isShown }
    }

    /**
     * The system recreates the activity under a screen opened from the menu, and back returns to the page. The viewers come
     * back over an event dialog that closes them, as it has no event; the FAQ page comes back with its address.
     */
    @Test
    fun pagesComeBackWithTheirAddressAfterTheActivityIsRecreated() {
        // h is a var because recreateAndGoBack returns a new activity; every lookup after a
        // recreation must use that instance.
        var h = home()
        // Opens About over the current screen, recreates the activity, goes back, and waits until
        // [shown] holds for whatever screen the system restored.
        fun recreatedUnderAbout(page: String, shown: () -> Boolean) {
            h.menu("Information", "About")
            waitUntil("about over the $page") { h.topFragment() is WebViewFragment }
            h = recreateAndGoBack()
            waitUntil("$page again", done = shown)
        }
        // The image viewer is opened from the event's info dialog. After the round trip, the
        // dialog is what remains on top.
        h.tap(h.row(R.id.commonRecyclerView, "Lake Eola Scavenger Hunt").findViewById(R.id.llinfoIcon), "info dialog") { h.topFragment() is InfoDialogFragment }
        h.tap(h.findViewById(R.id.event_image), "image viewer") { h.topFragment() is ImageViewer }
        recreatedUnderAbout("image viewer") { h.topFragment() is InfoDialogFragment }
        // OK closes the dialog and returns to the events list before the next event is tried.
        h.tap(h.findViewById(R.id.btnOk), "events") { h.topFragment() is AvailableEventsFragment }

        h.tap(h.row(R.id.commonRecyclerView, "Downtown Poker Run").findViewById(R.id.llinfoIcon), "info dialog") { h.topFragment() is InfoDialogFragment }
        h.tap(h.findViewById(R.id.event_pdf), "pdf viewer") { h.topFragment() is PDFViewer }
        recreatedUnderAbout("pdf viewer") { h.topFragment() is InfoDialogFragment }
        h.tap(h.findViewById(R.id.btnOk), "events") { h.topFragment() is AvailableEventsFragment }

        h.menu("Information", "FAQs")
        waitUntil("FAQ page") { h.topFragment() is FaqFragment }
        recreatedUnderAbout("FAQ page") { h.topFragment() is FaqFragment }
        // The restored FAQ page keeps both its header and a backend address in its WebView.
        assertEquals("FAQs", h.findViewById<TextView>(R.id.headerText).text.toString())
        assertTrue(shadowOf(h.findViewById<WebView>(R.id.webview)).lastLoadedUrl.startsWith(backend.url()))
    }

    @Test
    fun eventInfoJoinsOnceTheAgreementIsAcceptedAndLeaves() {
        val email = newUser()
        val h = home(email)
        // The lookup and tap go through the events row's info icon, which opens the dialog holding
        // the join button.
        h.tap(h.row(R.id.commonRecyclerView, "Lake Eola Scavenger Hunt").findViewById(R.id.llinfoIcon), "join dialog") { h.topFragment() is InfoDialogFragment }
        // A join tapped without the agreement box checked only shows a message dialog; the backend
        // records no join for the user.
        h.tap(h.findViewById(R.id.btnJoin), "agreement message") {
            ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains("You need to accept Agreement to join this event.") == true
        }
        assertTrue(backend.joins(email).isEmpty())
        // The message dialog is dismissed so that the next getLatestDialog check does not see it
        // again.
        ShadowDialog.getLatestDialog()!!.dismiss()
        h.findViewById<CheckBox>(R.id.chkBoxTandC).isChecked = true
        // With the box checked, the same button sends the join, and the backend then holds exactly
        // one join for the user, keyed 3.
        h.tap(h.findViewById(R.id.btnJoin), "joined") { backend.joins(email).keys == setOf(3) }

        // The joined event now appears in the user's own events list. Its info icon opens the same
        // dialog, this time with the leave button shown.
        h.tap(h.findViewById(R.id.homeLL), "my events") { h.topFragment() is MyEventsFragment }
        val mine = h.row(R.id.eventRecyclerView, "Lake Eola Scavenger Hunt")
        h.tap(mine.findViewById(R.id.llinfoIconMyEvents), "leave dialog") { h.topFragment() is InfoDialogFragment }
        assertEquals(View.VISIBLE, h.findViewById<View>(R.id.btnLeave).visibility)
        // Leaving must both clear the backend's joins and close the dialog.
        h.tap(h.findViewById(R.id.btnLeave), "left") { backend.joins(email).isEmpty() && h.topFragment() !is InfoDialogFragment }
    }

    @Test
    fun eventAttachmentsOpenInTheImageAndPdfViewers() {
        val h = home()
        h.tap(h.row(R.id.commonRecyclerView, "Lake Eola Scavenger Hunt").findViewById(R.id.llinfoIcon), "info dialog") { h.topFragment() is InfoDialogFragment }
        h.tap(h.findViewById(R.id.event_image), "image viewer") { h.topFragment() is ImageViewer }
        val img = h.findViewById<ImageView>(R.id.img)
        // The wait lasts until the picture has loaded into the view as a bitmap, since the pinch
        // needs an image to scale.
        waitUntil("picture") { img.drawable is BitmapDrawable }
        pinch(img)
        // Reads the horizontal scale from the view's image matrix. A value above 1.2 means the
        // pinch zoomed the picture in rather than leaving it at its fitted size.
        val scale = FloatArray(9).also { img.imageMatrix.getValues(it) }[Matrix.MSCALE_X]
        assertTrue("zoomed in: $scale", scale > 1.2f)
        h.tap(h.findViewById(R.id.back), "back to the dialog") { h.topFragment() is InfoDialogFragment }
        // OK closes the dialog. settle() lets the events list return before the next row is looked
        // up.
        h.findViewById<View>(R.id.btnOk).performClick()
        settle()

        h.tap(h.row(R.id.commonRecyclerView, "Downtown Poker Run").findViewById(R.id.llinfoIcon), "info dialog") { h.topFragment() is InfoDialogFragment }
        h.tap(h.findViewById(R.id.event_pdf), "pdf viewer") { h.topFragment() is PDFViewer }
        // The attached PDF counts as shown once the viewer has loaded both of its pages.
        waitUntil("pdf pages") { h.topFragment()!!.requireView().findViewById<PDFView>(R.id.pdfView).pageCount == 2 }
        h.tap(h.findViewById(R.id.back), "back to the dialog") { h.topFragment() is InfoDialogFragment }

        // The agreement link opens the waiver, a PDF page that the downloader saves before showing it.
        val terms = h.findViewById<TextView>(R.id.textTandC)
        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single().onClick(terms)
        settle()
        waitUntil("waiver") { h.topFragment() is WebViewFragment && h.topFragment()!!.requireView().findViewById<PDFView>(R.id.pdfView).pageCount == 2 }
        // A byte-for-byte comparison with the served file proves that the downloader saved the
        // whole waiver under the cache directory before showing it.
        assertTrue(File(h.cacheDir, "waiver/rules.pdf").readBytes().contentEquals(File("stubs/backend/data/files/rules.pdf").readBytes()))
    }

    @Test
    fun leavingTheWaiverWhileItDownloadsKeepsTheAppRunning() {
        val h = home()
        h.tap(h.row(R.id.commonRecyclerView, "Lake Eola Scavenger Hunt").findViewById(R.id.llinfoIcon), "info dialog") { h.topFragment() is InfoDialogFragment }
        val terms = h.findViewById<TextView>(R.id.textTandC)
        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single().onClick(terms)
        // The app's tasks one at a time, until the waiver's download has started: then back at once.
        val looper = shadowOf(Looper.getMainLooper())
        // A real-time limit of 20 seconds, since the loop below advances no simulated time.
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        // The as? cast keeps the loop going while another fragment is still on top. It ends as
        // soon as the waiver page's PDF view is visible.
        while ((h.topFragment() as? WebViewFragment)?.view?.findViewById<View>(R.id.pdfView)?.visibility != View.VISIBLE) {
            assertTrue("download started", System.nanoTime() < end)
            // Running one queued task at a time stops the app at the exact moment its PDF view
            // appears. When the queue is empty, a 5 ms sleep lets background threads post their
            // work.
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        // executePendingTransactions pops the page at once, so the page is already gone when the
        // download's answer is delivered.
        h.onBackPressed()
        h.supportFragmentManager.executePendingTransactions()
        // The download ends in real time, after the page is gone; then its answer reaches the app.
        waitUntil("pdf saved") { File(h.cacheDir, "waiver/rules.pdf").exists() }
        // settle() delivers the download's answer; the assertion message lists the fragments if
        // something other than the dialog ends on top.
        settle()
        assertTrue(h.supportFragmentManager.fragments.toString(), h.topFragment() is InfoDialogFragment)
    }

    /** Two fingers moving apart across the view. */
    private fun pinch(view: View) {
        // t is the shared down time; each event is stamped t plus its own offset in milliseconds.
        val t = SystemClock.uptimeMillis()
        fun ev(dt: Long, action: Int, vararg xs: Float): MotionEvent {
            // One finger pointer per x value, with ids 0, 1 and so on, all at y = 200.
            val ids = xs.indices.map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val at = xs.map { x -> MotionEvent.PointerCoords().apply { this.x = x; y = 200f; pressure = 1f; size = 1f } }
            return MotionEvent.obtain(t, t + dt, action, xs.size, ids.toTypedArray(), at.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        // POINTER_DOWN with index 1 shifted into the pointer-index bits marks the second finger
        // landing.
        val second = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        view.dispatchTouchEvent(ev(0, MotionEvent.ACTION_DOWN, 300f))
        view.dispatchTouchEvent(ev(10, second, 300f, 400f))
        // Ten moves 20 ms apart, each spreading the fingers 15 px further apart. By i = 10 they
        // are at 150 and 550, so their distance grows from 100 px to 400 px.
        for (i in 1..10) view.dispatchTouchEvent(ev(10L + 20 * i, MotionEvent.ACTION_MOVE, 300f - 15 * i, 400f + 15 * i))
        // The second finger lifts at its final position, then the first finger lifts.
        view.dispatchTouchEvent(ev(240, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150f, 550f))
        view.dispatchTouchEvent(ev(250, MotionEvent.ACTION_UP, 150f))
    }

    @Test
    fun shareSendsTheStoreLinkToFacebookOrItsSharerPage() {
        val h = home()
        val link = "https://play.google.com/store/apps/details?id=com.mischiefmaker"
        h.tap(h.findViewById(R.id.shareLL), "share screen") { h.topFragment() is ShareFragment }
        // With no app answering ACTION_SEND for text/plain, the click opens the sharer page as
        // ACTION_VIEW, with the store link appended unencoded as u.
        h.findViewById<View>(R.id.shareFbLL).performClick()
        val browser = shadowOf(h).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=$link", browser.dataString)

        // Registers a resolver entry for ACTION_SEND with text/plain under the package name
        // asserted below. The next click then sends the link to that package as EXTRA_TEXT.
        val facebook = ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.facebook.katana"; name = "Share" }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), facebook)
        h.findViewById<View>(R.id.shareFbLL).performClick()
        val send = shadowOf(h).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.facebook.katana", send.`package`)
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun advertFromTheBackendShowsAndOpensItsLocationPage() {
        val email = newUser()
        val h = home(email)
        val ad = h.findViewById<ImageView>(R.id.ImgAdverts)
        // Waits until the advert is on screen with a loaded bitmap, so the click reaches an advert
        // that came from the backend.
        waitUntil("advert") { ad.isShown && ad.drawable is BitmapDrawable }
        ad.performClick()
        // settle(0) runs only the tasks already due, without advancing the clock.
        settle(0)
        val url = shadowOf(h).nextStartedActivity.dataString
        // The expected scanner_id is the user's backend id as text, Base64 without line breaks,
        // then URI-encoded. For an id of 42, "42" becomes NDI= and then NDI%3D.
        val id = android.net.Uri.encode(android.util.Base64.encodeToString(backend.user(email).id.toString().toByteArray(), android.util.Base64.NO_WRAP))
        // Either of two adverts may be shown, so the pattern accepts event 101 with advert 1 or
        // event 103 with advert 2. \Q and \E match the id literally.
        assertTrue(url, Regex("""//qr-event/(101\?scanner_id=\Q$id\E&ads=true&advertisement_id=1|103\?scanner_id=\Q$id\E&ads=true&advertisement_id=2)""").containsMatchIn(url))
    }
}
