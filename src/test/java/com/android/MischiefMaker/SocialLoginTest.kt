/*
 * Drives Google and Facebook sign-in from the login form and from the add-account form under
 * Robolectric. It then checks the screen reached, the saved token and profile, the backend's user
 * record and the stored sessions. Each test taps a provider button and hands the sign-in
 * activity's result back through the activity shadow, so the app's own result handling runs. Tests
 * wait on a condition, or move the main looper's clock, before asserting, because a tap's effects
 * arrive later.
 */
package com.android.MischiefMaker

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.android.MischiefMaker.ui.auth.CompleteProfile
import com.android.MischiefMaker.ui.auth.views.Login
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.ui.home.views.MultiUserLogin
import com.android.MischiefMaker.ui.home.views.SwitchUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Google and Facebook sign-in through the stand-ins. The backend knows one account per provider, so
 * the tests run in name order: the first sign-in makes the account, later ones find it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SocialLoginTest : AppTest() {
    /**
     * Reads every stored session and blocks the test thread until the query returns; test d counts
     * these rows after each added account.
     */
    private fun sessions() = runBlocking { AppClass.appComponent.provideDB().sessionDao().getAll() }

    /**
     * Tests a to c start here, so the provider buttons on Login exist before they are tapped.
     */
    private fun loginForm(): FragmentActivity {
        val auth = launch() as FragmentActivity
        waitUntil("login form") { auth.topFragment() is Login }
        return auth
    }

    /** Taps [button] and answers the sign-in activity it starts with [result]. */
    private fun FragmentActivity.signIn(button: Int, result: Int = Activity.RESULT_OK) {
        findViewById<View>(button).performClick()
        val started = shadowOf(this).nextStartedActivityForResult
        // The same start also waits in the plain started-activity queue. Taking it out means
        // peekNextStartedActivity later reports only what the app starts after sign-in, and test c
        // expects that to be nothing.
        shadowOf(this).nextStartedActivity
        // A cancelled sign-in hands back no account
        shadowOf(this).receiveResult(started.intent, result, started.intent.takeIf { result == Activity.RESULT_OK })
    }

    @Test
    fun a_googleFirstTimeAsksPhoneShowsPointsAndOpensHome() {
        val auth = loginForm()
        auth.signIn(R.id.googleLogin)
        waitUntil("next screen") { shadowOf(auth).peekNextStartedActivity() != null }
        // A new Google account has no phone, so the app must open CompleteProfile next; the cast
        // fails the test on any other screen.
        val screen = follow(auth) as CompleteProfile
        screen.findViewById<TextView>(R.id.phoneNumberET).text = "5550142"
        screen.findViewById<View>(R.id.updateProfile).performClick()
        waitUntil("points popup") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.successMsg)?.isShown == true }
        assertEquals("You have earned 10 Loki points.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.successMsg).text.toString())
        // Moves the main looper's clock on three seconds; the move to HomeActivity checked next is
        // expected only once that time has passed after the points popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(follow(screen) is HomeActivity)
        val user = backend.user("google.user@example.com")
        assertEquals("google", user.provider)
        assertEquals("5550142", user.phone)
        assertEquals("google.user@example.com", AppClass.appComponent.sharedPrefMngr().getProfile()!!.email)
    }

    @Test
    fun b_facebookSignsInAndAsksPhone() {
        val auth = loginForm()
        auth.findViewById<View>(R.id.facebookLogin).performClick()
        val started = shadowOf(auth).nextStartedActivityForResult
        shadowOf(auth).nextStartedActivity
        assertEquals("com.facebook.standin.LOGIN", started.intent.action)
        // Only the low 16 bits are compared, since a start from a fragment may carry extra bits
        // above them; 64206 is LoginManager's 0xface.
        assertEquals(64206, started.requestCode and 0xffff)
        // Passing the started intent back as data hands its token extra to CallbackManager, which
        // then reports success to the app's callback.
        shadowOf(auth).receiveResult(started.intent, Activity.RESULT_OK, started.intent)
        waitUntil("next screen") { shadowOf(auth).peekNextStartedActivity() != null }
        assertTrue(follow(auth) is CompleteProfile)
        assertEquals("facebook", backend.user("facebook.user@example.com").provider)
        assertTrue(AppClass.appComponent.sharedPrefMngr().token.startsWith("Bearer "))
    }

    @Test
    fun c_cancelledSignInsLeaveTheForm() {
        val auth = loginForm()
        // With RESULT_CANCELED, signIn passes no data. The Google result therefore has no account
        // and fails with status 12501, and Facebook's callback gets onCancel.
        auth.signIn(R.id.googleLogin, Activity.RESULT_CANCELED)
        auth.signIn(R.id.facebookLogin, Activity.RESULT_CANCELED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(auth.topFragment() is Login)
        assertEquals(null, shadowOf(auth).peekNextStartedActivity())
        assertEquals("", AppClass.appComponent.sharedPrefMngr().token)
    }

    @Test
    fun d_buttonsOnTheAddAccountFormAddSessions() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = loginAs(newUser()) as FragmentActivity
        fun addWith(button: Int) {
            home.findViewById<View>(R.id.switchUserll).performClick()
            waitUntil("switch user") { home.topFragment() is SwitchUser }
            home.topFragment()!!.requireView().findViewById<View>(R.id.addUser).performClick()
            waitUntil("add account") { home.topFragment() is MultiUserLogin }
            home.signIn(button)
        }
        addWith(R.id.googleLogin)
        waitUntil("google session") { sessions().size == 2 && home.topFragment() !is MultiUserLogin }
        assertEquals("google.user@example.com", sessions().single { it.isActiveSession }.profileModel.email)

        // Adding the same Google account again must show a message instead of a new session; the
        // count of three later confirms that no row was added.
        addWith(R.id.googleLogin)
        waitUntil("message") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("This user is already logged in.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Facebook is tapped in whatever form is on screen after the dialog, with no second trip
        // through switch user.
        home.signIn(R.id.facebookLogin)
        waitUntil("phone asked") { shadowOf(home).peekNextStartedActivity() != null }
        assertTrue(follow(home) is CompleteProfile)
        // The three sessions are the first user, Google and Facebook. Facebook is active and saved
        // as the profile even though its phone is not yet entered.
        assertEquals(3, sessions().size)
        assertEquals("facebook.user@example.com", sessions().single { it.isActiveSession }.profileModel.email)
        assertEquals("facebook.user@example.com", AppClass.appComponent.sharedPrefMngr().getProfile()!!.email)
    }
}
