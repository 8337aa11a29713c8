/*
 * Covers the home activity's shell after login. Every drawer row and menu entry must land on its
 * fragment or its coming-soon dialog, and logout or a blocked account must clear the token,
 * profile and sessions. The update dialog must follow the backend's version, and the rate popup
 * must appear once and store its answer. Helpers tap a view, let main-looper timers run, then wait
 * for the top fragment to match, and menu lists are laid out by hand so rows can be found by text.
 * The backend version is reset after each test.
 */
package com.android.MischiefMaker

import android.Manifest
import android.os.Looper
import android.view.View
import android.graphics.drawable.BitmapDrawable
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.model.enums.WebViewEnum.*
import com.android.MischiefMaker.ui.auth.AuthenticationActivity
import com.android.MischiefMaker.ui.home.views.*
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The home shell after login. */
class HomeTest : AppTest() {
    /**
     * A getter, so each use goes back to AppClass.appComponent instead of keeping one instance.
     */
    private val prefs get() = AppClass.appComponent.sharedPrefMngr()
    /**
     * Runs the DAO query inside runBlocking so tests can check the stored sessions synchronously.
     */
    private fun sessions() = runBlocking { AppClass.appComponent.provideDB().sessionDao().getAll() }

    /**
     * Puts the backend back to version 1.0 with the flag true, because the update-dialog test
     * changes it.
     */
    @After
    fun resetVersion() = backend.setVersion("1.0", true)

    /**
     * Grants only the location permissions, logs in, and waits until some fragment is on top.
     */
    private fun home(email: String = newUser(name = "Hugo Home")): FragmentActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return (loginAs(email) as FragmentActivity).also { h -> waitUntil("first screen") { h.topFragment() != null } }
    }

    /** Lets the app's timers (drawer close, delayed navigation) run. */
    private fun settle(seconds: Long = 3) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The lands check receives the top fragment after three seconds of timers. Passing { true }
     * just settles the screen when the tap opens a dialog instead.
     */
    private fun FragmentActivity.tap(id: Int, lands: (Fragment?) -> Boolean) {
        findViewById<View>(id).performClick()
        settle()
        waitUntil("screen after tapping ${resources.getResourceEntryName(id)}") { lands(topFragment()) }
    }

    /**
     * Measures at 800 px wide with unbounded height so every row gets created, then returns the
     * first row whose texts include the given text. It throws if no row does.
     */
    private fun FragmentActivity.menuRow(list: Int, text: String): View {
        val rv = findViewById<RecyclerView>(list)
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rv.layout(0, 0, 800, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in it.texts() }
    }

    /**
     * Taps the group row only while the entry is missing among the list's current children. If the
     * entry is already shown, the group is not tapped again.
     */
    private fun FragmentActivity.tapMenu(list: Int, group: String, row: String, lands: (Fragment?) -> Boolean) {
        if ((0 until findViewById<RecyclerView>(list).childCount).none { row in findViewById<RecyclerView>(list).getChildAt(it).texts() })
            menuRow(list, group).performClick()
        menuRow(list, row).performClick()
        settle()
        waitUntil("screen after $row") { lands(topFragment()) }
    }

    private fun latestDialogText(): List<String> = ShadowDialog.getLatestDialog()!!.window!!.decorView.texts()

    /**
     * Requires the latest dialog to be the coming-soon notice, taps its positive button, and lets
     * one second of timers run.
     */
    private fun dismissComingSoon() {
        assertTrue(latestDialogText().contains("This feature will be available soon."))
        ShadowDialog.getLatestDialog()!!.findViewById<Button>(android.R.id.button1).performClick()
        settle(1)
    }

    /** An account whose sign-up carried a picture (the backend's event.png). */
    private fun newUserWithPicture(name: String): String {
        val email = "pic-${System.nanoTime()}@example.com"
        val png = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), java.io.File("stubs/backend/data/files/event.png").readBytes())
        val form = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("username", name)
            .addFormDataPart("email", email).addFormDataPart("phone", "5550100").addFormDataPart("password", "secret12")
            .addFormDataPart("password_confirmation", "secret12").addFormDataPart("image", "me.png", png).build()
        val reply = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.url() + "api/register").post(form).build()).execute()
        assertTrue(reply.isSuccessful)
        return email
    }

    @Test
    fun drawerShowsProfileAndEveryRowOpensItsScreen() {
        val email = newUserWithPicture("Hugo Home")
        val h = home(email)
        // Glide fits the uploaded picture to the 56dp view; the placeholder is 48px.
        waitUntil("profile picture") { (h.findViewById<ImageView>(R.id.navProfileImage).drawable as? BitmapDrawable)?.bitmap?.width == 56 }
        assertEquals("Hugo Home", h.findViewById<TextView>(R.id.drawerProfileNameTV).text.toString())
        assertEquals(email, h.findViewById<TextView>(R.id.drawerProfileEmailTV).text.toString())
        // The points label must match this user's lokiPoints on the backend.
        assertEquals(backend.user(email).lokiPoints.toString(), h.findViewById<TextView>(R.id.lokiPointsValue).text.toString())

        h.tap(R.id.homeLL) { it is MyEventsFragment }
        h.tap(R.id.availableEventsLL) { it is AvailableEventsFragment }
        h.tap(R.id.notificationLL) { it is NotificationsFragment }
        h.tap(R.id.mMNetworkLL) { it is CustomersFragment }
        h.tap(R.id.shareLL) { it is ShareFragment }
        h.tap(R.id.drawerProfileLL) { it is ProfileFragment }
        h.tap(R.id.lokiPointsLL) { it is LeaderBoardFragment }
        h.tap(R.id.switchUserll) { it is SwitchUser }
        h.tap(R.id.homeLL) { it is MyEventsFragment }
        h.tap(R.id.settingsLL) { it is GPSSettings }
        // Message board and friends open the coming-soon dialog rather than a fragment, so lands
        // accepts anything and the dialog is checked next.
        h.tap(R.id.messageBoardLL) { true }
        dismissComingSoon()
        h.tap(R.id.friendsLL) { true }
        dismissComingSoon()
        h.tap(R.id.rateAppll) { true }
        // Cancelling the rate dialog must store NOT_SHOW under RATE_APP_STATUS.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btnCancel).performClick()
        assertEquals("NOT_SHOW", prefs.getString("RATE_APP_STATUS", ""))

        h.tapMenu(R.id.recycler_view, "History", "Completed Events") { it is CompletedEventsFragment }
        h.tapMenu(R.id.recycler_view, "History", "Expired Events") { it is ExpiredEventsFragment }
        h.tapMenu(R.id.recycler_view, "History", "Loki Points") { true }
        dismissComingSoon()
        // All four pages open WebViewFragment and are told apart by its type.
        for ((page, type) in listOf("About" to ABOUT, "Help" to HELP, "Terms of Service" to TERMS_OF_SERVICE, "Privacy Notice" to PRIVACY_NOTICE))
            h.tapMenu(R.id.recycler_view_info, "Information", page) { it is WebViewFragment && it.type == type }
        h.tapMenu(R.id.recycler_view_info, "Information", "FAQs") { it is FaqFragment }
    }

    /**
     * Logout must finish home and start AuthenticationActivity. It clears the token, profile and
     * sessions but keeps the emailList preference.
     */
    @Test
    fun logoutClearsPreferencesAndSessionsAndReturnsToLogin() {
        val h = home()
        prefs.putString("emailList", "kept@example.com")
        h.tap(R.id.logoutLL) { true }
        waitUntil("authentication") { shadowOf(h).peekNextStartedActivity()?.component?.className == AuthenticationActivity::class.java.name }
        assertTrue(h.isFinishing)
        assertEquals("", prefs.token)
        assertNull(prefs.getProfile())
        assertEquals("kept@example.com", prefs.getString("emailList", ""))
        assertTrue(sessions().isEmpty())
    }

    @Test
    fun blockedUsersTokenDropsItsSessionAndHomeLogsOut() {
        val email = newUser()
        val h = home(email)
        // After the block, the next screen's request must lead back to authentication with the
        // sessions and token cleared.
        backend.block(email)
        h.tap(R.id.notificationLL) { it is NotificationsFragment }
        waitUntil("authentication") { shadowOf(h).peekNextStartedActivity()?.component?.className == AuthenticationActivity::class.java.name }
        assertTrue(sessions().isEmpty())
        assertEquals("", prefs.token)
    }

    /**
     * Versions 2.0 with true and 1.0 with false must show no update dialog. Versions 1.1 and 1.0.1
     * with false must each show one, and the last must be a new dialog, so a three-part version is
     * compared too.
     */
    @Test
    fun updateDialogShowsOnlyWhenTheBackendHasANewerReleaseVersion() {
        val h = home()
        backend.setVersion("2.0", true)
        h.tap(R.id.notificationLL) { it is NotificationsFragment }
        backend.setVersion("1.0", false)
        h.tap(R.id.lokiPointsLL) { it is LeaderBoardFragment }
        assertTrue(ShadowDialog.getShownDialogs().none { "Kindly update the app from Google Play Store." in it.window!!.decorView.texts() })
        backend.setVersion("1.1", false)
        h.tap(R.id.notificationLL) { it is NotificationsFragment }
        waitUntil("update dialog") { "Kindly update the app from Google Play Store." in latestDialogText() }
        // Kept after dismissal so the next wait can require a different dialog.
        val first = ShadowDialog.getLatestDialog()!!.apply { dismiss() }
        backend.setVersion("1.0.1", false)
        h.tap(R.id.lokiPointsLL) { it is LeaderBoardFragment }
        waitUntil("update dialog for a three-part version") {
            ShadowDialog.getLatestDialog() !== first && "Kindly update the app from Google Play Store." in latestDialogText()
        }
    }

    /**
     * Counts shown dialogs that contain a rating bar, that is, rate popups so far.
     */
    private fun ratePopups() = ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.ratingBar) != null }

    /**
     * With RATE_APP_STATUS set to ONCE_EVENT_COMPLETED, the next home screen must show the rate
     * popup. A 4-star rating reaches both the backend and the stored profile as 4.0 and turns the
     * status to RATED.
     */
    @Test
    fun ratePopupShowsOnceAnEventIsCompletedAndItsAnswerIsStored() {
        val email = newUser()
        val h = home(email)
        prefs.putString("RATE_APP_STATUS", "ONCE_EVENT_COMPLETED")
        // My events asks for the profile, then (no joined events) moves on to the available ones
        h.tap(R.id.homeLL) { it is MyEventsFragment || it is AvailableEventsFragment }
        waitUntil("rate popup") { ShadowDialog.getLatestDialog()?.findViewById<RatingBar>(R.id.ratingBar)?.isShown == true }
        val popup = ShadowDialog.getLatestDialog()!!
        popup.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        popup.findViewById<View>(R.id.btnSubmit).performClick()
        waitUntil("rating stored") { backend.user(email).rating == "4.0" && prefs.getProfile()?.rating == "4.0" }
        assertEquals("RATED", prefs.getString("RATE_APP_STATUS", ""))

        // Rated once: a later completed event asks no more.
        val asked = ratePopups()
        prefs.putString("RATE_APP_STATUS", "ONCE_EVENT_COMPLETED")
        h.tap(R.id.lokiPointsLL) { it is LeaderBoardFragment }
        h.tap(R.id.homeLL) { it is MyEventsFragment || it is AvailableEventsFragment }
        // Compared with the earlier count, because the first popup stays in the shown-dialog list.
        assertEquals(asked, ratePopups())
    }
}
