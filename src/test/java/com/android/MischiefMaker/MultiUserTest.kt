/*
 * Robolectric tests of several accounts on one phone: adding a second account from the switch-user
 * screen, switching between stored accounts, and logging out one of two. They also cover rejected
 * additions, sign-up and forgot-password from the add-account form, and the customers list. Each
 * stored account is a session row in the local database. Tests check through active() that exactly
 * one row is active and that the token in shared preferences matches it. Switching or removing an
 * account starts a new HomeActivity, which restarted follows.
 */
package com.android.MischiefMaker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.MischiefMaker.room.session.Session
import com.android.MischiefMaker.ui.home.HomeActivity
import com.android.MischiefMaker.ui.home.views.CustomersFragment
import com.android.MischiefMaker.ui.home.views.MultiUserForgotPasswordd
import com.android.MischiefMaker.ui.home.views.MultiUserLogin
import com.android.MischiefMaker.ui.home.views.MultiUserSignUp
import com.android.MischiefMaker.ui.home.views.SwitchUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Several users on one phone. */
class MultiUserTest : AppTest() {
    private val prefs get() = AppClass.appComponent.sharedPrefMngr()
    private fun sessions(): List<Session> = runBlocking { AppClass.appComponent.provideDB().sessionDao().getAll() }
    /**
     * single throws unless exactly one row is active, so every call also checks that rule.
     */
    private fun active() = sessions().single { it.isActiveSession }

    /**
     * Granted before each test so the app finds location permission already held.
     */
    @Before
    fun grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun FragmentActivity.form(): View = topFragment()!!.requireView()

    private fun FragmentActivity.openSwitchUser(): RecyclerView {
        findViewById<View>(R.id.switchUserll).performClick()
        waitUntil("switch user") { topFragment() is SwitchUser }
        return form().findViewById<RecyclerView>(R.id.switchUserRecyclerView).also {
            // A detached RecyclerView creates its rows only when laid out, so each poll measures
            // and lays it out at 1000 by 2000 before counting children.
            waitUntil("stored accounts") { it.measure(0, 0); it.layout(0, 0, 1000, 2000); it.childCount > 0 }
        }
    }

    private fun FragmentActivity.openAddAccount() {
        openSwitchUser()
        form().findViewById<View>(R.id.addUser).performClick()
        waitUntil("add account") { topFragment() is MultiUserLogin }
    }

    /**
     * Leaves the result to the caller, which waits for the outcome it expects: a new session, a
     * dialog or a toast.
     */
    private fun FragmentActivity.addAccount(email: String, password: String = "secret12") {
        openAddAccount()
        form().findViewById<TextView>(R.id.usernameET_Login).text = email
        form().findViewById<TextView>(R.id.passET_Login).text = password
        form().findViewById<View>(R.id.loginBtn_Login).performClick()
    }

    private fun HomeActivity.restarted(): HomeActivity {
        // Switching or removing an account restarts home; the next started intent is followed into
        // the new HomeActivity.
        waitUntil("restart") { shadowOf(this).peekNextStartedActivity() != null }
        return follow(this) as HomeActivity
    }

    @Test
    fun secondAccountIsAddedListedAndSwitchedTo() {
        val ann = newUser(name = "Ann First")
        val bob = newUser(name = "Bob Second")
        val home = loginAs(ann) as HomeActivity
        // Kept to check that switching back restores the first account's original token rather
        // than a new one.
        val annToken = prefs.token

        home.addAccount(bob)
        waitUntil("back home") { sessions().size == 2 && home.topFragment() !is MultiUserLogin }
        assertEquals(bob, active().profileModel.email)
        assertEquals(active().access_token, prefs.token)
        assertEquals(bob, prefs.getProfile()!!.email)

        val list = home.openSwitchUser()
        // Rows show name then email, in the order the accounts were added, so row 0 is the first
        // account.
        assertEquals(listOf("Ann First", ann, "Bob Second", bob), list.texts())
        list.getChildAt(0).performClick()
        val again = home.restarted()
        assertEquals(annToken, prefs.token)
        assertEquals(ann, prefs.getProfile()!!.email)
        assertEquals(ann, active().profileModel.email)
        // Switching changes which row is active and leaves both sessions stored.
        assertEquals(2, sessions().size)
        assertEquals("Ann First", again.findViewById<TextView>(R.id.drawerProfileNameTV).text.toString())
    }

    @Test
    fun logoutWithTwoAccountsRemovesTheActiveOneAndSwitchesToTheOther() {
        val ann = newUser()
        val bob = newUser()
        val home = loginAs(ann) as HomeActivity
        home.addAccount(bob)
        waitUntil("second account") { sessions().size == 2 && home.topFragment() !is MultiUserLogin }

        home.findViewById<View>(R.id.logoutLL).performClick()
        // Advances the looper two seconds so the logout's delayed work runs before the restart is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        home.restarted()
        // Logout removes only the active second account; the first becomes the single active
        // session and its token goes back into shared preferences.
        assertEquals(ann, sessions().single().profileModel.email)
        assertTrue(sessions().single().isActiveSession)
        assertEquals(sessions().single().access_token, prefs.token)
    }

    @Test
    fun accountOnThePhoneOrWrongPasswordKeepsTheCurrentUser() {
        val ann = newUser()
        val bob = newUser()
        val home = loginAs(ann) as HomeActivity
        val annToken = prefs.token

        home.addAccount(ann)
        // An email that already has a session here is refused with a dialog, and the form stays
        // open for the next attempt.
        waitUntil("message") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("This user is already logged in.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        home.form().findViewById<TextView>(R.id.usernameET_Login).text = bob
        home.form().findViewById<TextView>(R.id.passET_Login).text = "wrong-one"
        home.form().findViewById<View>(R.id.loginBtn_Login).performClick()
        waitUntil("error") { ShadowToast.getTextOfLatestToast() == "The user credentials were incorrect." }
        // The short sleep and idle let callbacks still pending after the toast run, so the checks
        // below see the final state: the first account's token, one session, and still the
        // add-account form.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(annToken, prefs.token)
        assertEquals(ann, sessions().single().profileModel.email)
        assertTrue(home.topFragment() is MultiUserLogin)
    }

    @Test
    fun signUpAndForgotPasswordFromTheAddAccountForm() {
        val ann = newUser()
        val home = loginAs(ann) as HomeActivity
        home.openAddAccount()
        home.form().findViewById<View>(R.id.forgetPassLL).performClick()
        waitUntil("forgot password") { home.topFragment() is MultiUserForgotPasswordd }
        home.form().findViewById<TextView>(R.id.usernameET_Login).text = ann
        home.form().findViewById<View>(R.id.submitForgetPass).performClick()
        waitUntil("confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // The backend has recorded a reset request for this email; the confirmation's OK then
        // returns to the add-account form.
        assertTrue(backend.passwordResets().contains(ann))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("add account") { home.topFragment() is MultiUserLogin }

        home.form().findViewById<View>(R.id.sign_up).performClick()
        waitUntil("sign up") { home.topFragment() is MultiUserSignUp }
        // nanoTime keeps the sign-up email unique per run.
        val cleo = "cleo-${System.nanoTime()}@example.com"
        val form = home.form()
        form.findViewById<TextView>(R.id.usernameET_SignUp).text = "Cleo New"
        form.findViewById<TextView>(R.id.contact_SignUp).text = "5550123"
        form.findViewById<TextView>(R.id.emailET_SignUp).text = cleo
        form.findViewById<TextView>(R.id.passET_SignUp).text = "secret12"
        form.findViewById<TextView>(R.id.confirm_passET_SignUp).text = "secret12"
        form.findViewById<View>(R.id.signUpBtn).performClick()
        waitUntil("points popup") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.successMsg)?.isShown == true }
        assertEquals("You have earned 10 Loki points.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.successMsg).text.toString())
        // Three seconds of looper time let the popup's delayed step run, after which neither form
        // is on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(home.topFragment() !is MultiUserSignUp && home.topFragment() !is MultiUserLogin)
        assertEquals("Cleo New", backend.user(cleo).fullname)
        assertEquals(cleo, active().profileModel.email)
        // Signing up adds a session for the new user and makes it the active one, beside the first
        // account.
        assertEquals(2, sessions().size)
    }

    @Test
    fun customersListsThePlacesTheBackendReturns() {
        val lm = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only a last known fix is planted here; the permission comes from grantLocation.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 28.5421; longitude = -81.3790; time = System.currentTimeMillis()
        })
        val home = loginAs(newUser()) as HomeActivity
        home.findViewById<View>(R.id.mMNetworkLL).performClick()
        waitUntil("customers") { home.topFragment() is CustomersFragment }
        val list = home.form().findViewById<RecyclerView>(R.id.customer_recyclerView)
        // Waits on the adapter's item count, since child rows exist only after the 5000-pixel-tall
        // layout below.
        waitUntil("rows") { list.adapter!!.itemCount >= 6 }
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        // The first row must show the first place the backend returns, and the others must appear
        // among the rows.
        assertEquals("Harbor Cafe", list.texts().first())
        assertTrue(list.texts().containsAll(listOf("Eola Books", "Lakeside Bikes")))
    }
}
